/*
 * Keeps proxy settings as strings in the inherited items map and writes them to a
 * WelmerenConfigIni section, named Proxy unless the caller names it. The settings are an enable
 * flag, server, port, user, password and a no-proxy list. Setters replace map entries, and the
 * boolean setEnable goes through the string one. saveObjectIni first writes or removes each
 * registered key, then deletes the section when nothing in it is in use.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniProxy;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniProxy extends ServerIniSection implements IServerIniProxy {

	public IniProxy() {

		// Delegates so that both constructors share the same defaults: ENABLE "0" and everything
		// else empty.
		this("Proxy");

	}

	public IniProxy(final String p_name) {

		super(p_name);

		this.items.put("ENABLE", "0");

		this.items.put("SERVER", "");

		this.items.put("PORT", "");

		this.items.put("USER", "");

		this.items.put("PASSWORD", "");

		this.items.put("NOPROXYFOR", "");

		getDefaultKeys();

	}

	public IniProxy(final String p_name, final IniSection p_inisection) {

		super(p_name, p_inisection);

	}

	@Override
	public List<String> getDefaultKeys() {

		this.defaultKeys.add("ENABLE");

		this.defaultKeys.add("SERVER");

		this.defaultKeys.add("PORT");

		this.defaultKeys.add("USER");

		this.defaultKeys.add("PASSWORD");

		this.defaultKeys.add("NOPROXYFOR");

		return this.defaultKeys;

	}

	@Override
	public void setEnable(final String enable) {

		this.items.put("ENABLE", enable);

	}

	@Override
	public void setEnable(final boolean enable) {

		// Goes through the string setter, so both overloads store the same "1"/"0" form.
		setEnable(enable ? "1" : "0");

	}

	@Override
	public void setServer(final String server) {

		this.items.put("SERVER", server);

	}

	@Override
	public void setPort(final String port) {

		this.items.put("PORT", port);

	}

	@Override
	public void setUser(final String user) {

		this.items.put("USER", user);

	}

	@Override
	public void setPassword(final String password) {

		this.items.put("PASSWORD", password);

	}

	@Override
	public void setNoProxyFor(final String noProxyFor) {

		this.items.put("NOPROXYFOR", noProxyFor);

	}

	@Override
	public String getEnable() {

		return this.items.get("ENABLE");

	}

	@Override
	public boolean isEnable() {

		// Exact match on "1"; "0", "" and any other text give false.
		return this.getEnable().equals("1");

	}

	@Override
	public String getServer() {

		return this.items.get("SERVER");

	}

	@Override
	public String getPort() {

		return this.items.get("PORT");

	}

	@Override
	public String getUser() {

		return this.items.get("USER");

	}

	@Override
	public String getPassword() {

		return this.items.get("PASSWORD");

	}

	@Override
	public String getNoProxyFor() {

		return this.items.get("NOPROXYFOR");

	}

	@Override
	public void saveObjectIni(WelmerenConfigIni p_iniObject) {

		String tempValue;

		for (int i = 0; i < defaultKeys.size(); i++) {

			tempValue = items.get(defaultKeys.get(i));

			// Empty values are removed, but a value made only of spaces has a length above zero
			// and is written.
			if ((tempValue == null) || (tempValue.length() == 0)) {

				p_iniObject.removeProperty(this.getName(), defaultKeys.get(i));

			} else {

				p_iniObject.setStringProperty(this.getName(), defaultKeys.get(i), tempValue);

			}

		}

		// Blank here means empty after trim, so a section whose values are only spaces is written
		// by the loop and then deleted. For example, the defaults (ENABLE "0", all else empty)
		// remove the section, while setting PORT to "8080" keeps it.
		if ((getEnable().equals("0") || getEnable().trim().isEmpty())
				&& getServer().trim().isEmpty()
				&& getPort().trim().isEmpty()
				&& getUser().trim().isEmpty()
				&& getPassword().trim().isEmpty()
				&& getNoProxyFor().trim().isEmpty()) {

			p_iniObject.removeSection(this.getName());

		}
	}
}
