/*
 * Holds the license-server settings as strings in the inherited items map and writes them to a
 * WelmerenConfigIni section. Built without arguments, it starts with SHOWSTATUS 0, ENABLE 1 and
 * PORT 8000. saveObjectIni walks the defaultKeys list, so only keys that getDefaultKeys registered
 * are written.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniLicenseServer;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public final class IniLicenseServer extends ServerIniSection implements IServerIniLicenseServer {

	public IniLicenseServer() {

		super("LICENSESERVER");

		this.items.put("SHOWSTATUS", "0");

		this.items.put("ENABLE", "1");

		this.items.put("PORT", "8000");

		// Fills defaultKeys, which saveObjectIni iterates; each call appends the three keys again.
		getDefaultKeys();

	}

	public IniLicenseServer(String p_name, IniSection p_inisection) {

		super(p_name, p_inisection);

	}

	@Override
	public List<String> getDefaultKeys() {

		this.defaultKeys.add("SHOWSTATUS");

		this.defaultKeys.add("ENABLE");

		this.defaultKeys.add("PORT");

		return this.defaultKeys;

	}

	@Override
	public String getPort() {

		return this.items.get("PORT");

	}

	@Override
	public String getEnable() {

		return this.items.get("ENABLE");

	}

	@Override
	public String getShowStatus() {

		return this.items.get("SHOWSTATUS");

	}

	@Override
	public void setPort(final String port) {

		this.items.put("PORT", port);

	}

	@Override
	public void setEnable(final String enable) {

		this.items.put("ENABLE", enable);

	}

	@Override
	public void setShowStatus(final String showStatus) {

		this.items.put("SHOWSTATUS", showStatus);

	}

	@Override
	public void saveObjectIni(WelmerenConfigIni p_iniObject) {

		String tempValue;

		for (int i = 0; i < defaultKeys.size(); i++) {

			tempValue = items.get(defaultKeys.get(i));

			// A null or empty value drops the key from the file instead of writing an empty entry.
			if ((tempValue == null) || (tempValue.length() == 0)) {

				p_iniObject.removeProperty(this.getName(), defaultKeys.get(i));

			} else {

				p_iniObject.setStringProperty(this.getName(), defaultKeys.get(i), tempValue);

			}

		}

		// Runs after the loop, so an idle section is deleted outright. With ENABLE 0, SHOWSTATUS 0
		// and PORT "", LICENSESERVER is removed even though the loop has just written the first
		// two keys.
		if ((getEnable().equals("0")) && (getShowStatus().equals("0")) && (getPort().isEmpty())) {

			p_iniObject.removeSection(this.getName());

		}

	}
}
