/*
 * Holds the TOPCONNECT section. The no-argument constructor seeds five values under the item keys
 * "Server", "Database", "Alias", "TOPApi" and "CONTYPE", and registers the upper-case names in
 * defaultKeys. Getters and setters use the item keys. saveObjectIni writes the section only while
 * the server value is non-empty, and otherwise removes the section.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniTopConnect;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniTopConnect extends ServerIniSection implements IServerIniTopConnect {

	/**
	 * Always uses the fixed name TOPCONNECT; the two-argument constructor accepts any name and
	 * relies on the superclass to fill items from the section.
	 */
	public IniTopConnect() {
		super("TOPCONNECT");
		items.put("Server", "");
		items.put("Database", "");
		items.put("Alias", "");
		items.put("TOPApi", "");
		items.put("CONTYPE", "");
		getDefaultKeys();
	}

	public IniTopConnect(String name, IniSection section) {
		super(name, section);
	}

	public List<String> getDefaultKeys() {
		defaultKeys.add("SERVER");
		defaultKeys.add("DATABASE");
		defaultKeys.add("ALIAS");
		defaultKeys.add("TOPAPI");
		defaultKeys.add("CONTYPE");
		return defaultKeys;
	}

	public String getAlias() {
		return items.get("Alias");
	}

	public String getDatabase() {
		return items.get("Database");
	}

	public String getServer() {
		return items.get("Server");
	}

	public String getTOPApi() {
		return items.get("TOPApi");
	}

	public String getConType() {
		return items.get("CONTYPE");
	}

	public void setAlias(String value) {
		items.put("Alias", value);
	}

	public void setDatabase(String value) {
		items.put("Database", value);
	}

	public void setServer(String value) {
		items.put("Server", value);
	}

	public void setTOPApi(String value) {
		items.put("TOPApi", value);
	}

	public void setConType(String value) {
		items.put("CONTYPE", value);
	}

	public void saveObjectIni(WelmerenConfigIni iniObject) {
		// The server value gates the whole section: an empty server removes it entirely, and a
		// null server throws here. Inside the loop, values are looked up by the defaultKeys names.
		if (getServer().length() > 0) {
			for (int i = 0; i < defaultKeys.size(); i++) {
				String value = items.get(defaultKeys.get(i));
				if (value != null && value.length() != 0) {
					iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
				} else {
					iniObject.removeProperty(getName(), defaultKeys.get(i));
				}
			}
		} else {
			iniObject.removeSection(getName());
		}
	}

}
