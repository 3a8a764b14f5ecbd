/*
 * Keeps the ONSTART section, whose JOBS value decides whether the section is written at all. JOBS
 * is the only entry in defaultKeys. REFRESHRATE can be set and read through the items map, but
 * saveObjectIni never writes it.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniOnStart;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniOnStart extends ServerIniSection implements IServerIniOnStart {

	public IniOnStart() {

		super("ONSTART");

		this.items.put("JOBS", "");

		getDefaultKeys();

	}

	public IniOnStart(final String p_name, final IniSection p_inisection) {

		super(p_name, p_inisection);

	}

	@Override
	public List<String> getDefaultKeys() {

		this.defaultKeys.add("JOBS");

		return this.defaultKeys;

	}

	@Override
	public String getJobs() {

		return this.items.get("JOBS");

	}

	public String getRefreshRate() {

		return this.items.get("REFRESHRATE");

	}

	@Override
	public void setJobs(final String jobs) {

		this.items.put("JOBS", jobs);

	}

	public void setRefreshRate(final String refreshRate) {

		this.items.put("REFRESHRATE", refreshRate);

	}

	@Override
	public void saveObjectIni(WelmerenConfigIni p_iniObject) {

		String tempValue;

		// A non-empty JOBS writes the section; an empty one, which is the constructor default,
		// deletes the whole section from the file.
		if (getJobs().length() > 0) {

			for (int i = 0; i < defaultKeys.size(); i++) {

				tempValue = items.get(defaultKeys.get(i));

				if ((tempValue == null) || (tempValue.length() == 0)) {

					p_iniObject.removeProperty(this.getName(), defaultKeys.get(i));

				} else {

					p_iniObject.setStringProperty(this.getName(), defaultKeys.get(i), tempValue);

				}

			}

		} else {

			p_iniObject.removeSection(this.getName());

		}

	}
}
