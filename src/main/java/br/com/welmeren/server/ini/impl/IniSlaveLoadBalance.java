/*
 * Holds one named section with the keys TYPE, SERVER, PORT and CONNECTIONS. Because the section
 * name comes from the caller, several instances can describe differently named sections.
 * saveObjectIni writes each registered key that has a non-empty value and removes the key
 * otherwise.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniSlaveLoadBalance;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniSlaveLoadBalance extends ServerIniSection implements IServerIniSlaveLoadBalance {

	/**
	 * Seeds the four keys as empty strings and then registers them, so a save made before any
	 * setter is called removes all four keys from the named section.
	 */
	public IniSlaveLoadBalance(String name) {
		super(name);
		items.put("TYPE", "");
		items.put("SERVER", "");
		items.put("PORT", "");
		items.put("CONNECTIONS", "");
		getDefaultKeys();
	}

	/**
	 * This constructor seeds no values and registers no keys of its own; the superclass builds the
	 * state from the given section.
	 */
	public IniSlaveLoadBalance(String name, IniSection section) {
		super(name, section);
	}

	public List<String> getDefaultKeys() {
		defaultKeys.add("TYPE");
		defaultKeys.add("SERVER");
		defaultKeys.add("PORT");
		defaultKeys.add("CONNECTIONS");
		return defaultKeys;
	}

	public void setType(String value) {
		items.put("TYPE", value);
	}

	public void setServer(String value) {
		items.put("SERVER", value);
	}

	public void setPort(String value) {
		items.put("PORT", value);
	}

	public void setConnections(String value) {
		items.put("CONNECTIONS", value);
	}

	public String getType() {
		return items.get("TYPE");
	}

	public String getServer() {
		return items.get("SERVER");
	}

	public String getPort() {
		return items.get("PORT");
	}

	public String getConnections() {
		return items.get("CONNECTIONS");
	}

	public void saveObjectIni(WelmerenConfigIni iniObject) {
		for (int i = 0; i < defaultKeys.size(); i++) {
			String value = items.get(defaultKeys.get(i));
			// A null value and an empty value are treated the same, and both remove the key, so
			// clearing a field through its setter deletes it from the ini.
			if (value != null && value.length() != 0) {
				iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
			} else {
				iniObject.removeProperty(getName(), defaultKeys.get(i));
			}
		}
	}

}
