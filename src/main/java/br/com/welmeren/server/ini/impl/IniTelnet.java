/*
 * Holds one named Telnet section. The constructor seeds only ENABLE, ENVIRONMENT and MAIN, but
 * registers five keys, adding PORT and TERMINAL_TYPE. The two unseeded keys stay null until their
 * setters run, so saveObjectIni removes them from the ini unless they have been given a value.
 * Their getters turn null into an empty string.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniTelnet;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniTelnet extends ServerIniSection implements IServerIniTelnet {

	public IniTelnet(String name) {
		super(name);
		items.put("ENABLE", "");
		items.put("ENVIRONMENT", "");
		items.put("MAIN", "");
		getDefaultKeys();
	}

	/**
	 * Seeds nothing and registers no keys here; the superclass builds the state from the given
	 * section.
	 */
	public IniTelnet(String name, IniSection section) {
		super(name, section);
	}

	public List<String> getDefaultKeys() {
		defaultKeys.add("ENABLE");
		defaultKeys.add("ENVIRONMENT");
		defaultKeys.add("MAIN");
		defaultKeys.add("PORT");
		defaultKeys.add("TERMINAL_TYPE");
		return defaultKeys;
	}

	public String getEnable() {
		return items.get("ENABLE");
	}

	public void setEnable(String value) {
		items.put("ENABLE", value);
	}

	public String getEnvironment() {
		return items.get("ENVIRONMENT");
	}

	public void setEnvironment(String value) {
		items.put("ENVIRONMENT", value);
	}

	public String getMain() {
		return items.get("MAIN");
	}

	public void setMain(String value) {
		items.put("MAIN", value);
	}

	/**
	 * A missing TERMINAL_TYPE returns "" instead of null, since the no-name constructor never
	 * seeds that key.
	 */
	public String getTerminalType() {
		String sRet = items.get("TERMINAL_TYPE");
		sRet = sRet != null ? sRet : "";
		return sRet;
	}

	public void setTerminalType(String value) {
		items.put("TERMINAL_TYPE", value);
	}

	/**
	 * Same null-to-empty conversion for PORT, which is registered but not seeded by the
	 * constructor.
	 */
	public String getPorta() {
		String sRet = items.get("PORT");
		sRet = sRet != null ? sRet : "";
		return sRet;
	}

	public void setPorta(String value) {
		items.put("PORT", value);
	}

	/**
	 * Null and empty values both remove the key, so PORT and TERMINAL_TYPE disappear from the ini
	 * unless they were set to a non-empty value.
	 */
	public void saveObjectIni(WelmerenConfigIni iniObject) {
		for (int i = 0; i < defaultKeys.size(); i++) {
			String value = items.get(defaultKeys.get(i));
			if (value != null && value.length() != 0) {
				iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
			} else {
				iniObject.removeProperty(getName(), defaultKeys.get(i));
			}
		}
	}

}
