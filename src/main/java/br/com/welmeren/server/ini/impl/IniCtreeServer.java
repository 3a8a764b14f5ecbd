/*
 * Keeps the server name, user ID and password of the "CTREESERVER" section in the inherited items
 * map, and saveObjectIni writes them to a WelmerenConfigIni object. The no-arg constructor seeds
 * each key with an empty string and registers it in defaultKeys, the list that saveObjectIni
 * walks. The other constructor only hands the name and section to the superclass.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniCtreeServer;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniCtreeServer extends ServerIniSection implements
		IServerIniCtreeServer {

	private static final String CTUSERID = "CTUSERID";
	private static final String CTUSERPASS = "CTUSERPASS";
	private static final String CTSERVERNAME = "CTSERVERNAME";
	private static final String CTREESERVER = "CTREESERVER";

	/**
	 * Empty strings make the getters return "" rather than null for a section built from scratch.
	 */
	public IniCtreeServer() {
		super(CTREESERVER);
		items.put(CTUSERID, "");
		items.put(CTUSERPASS, "");
		items.put(CTSERVERNAME, "");

		getDefaultKeys();
	}

	public IniCtreeServer(final String name, final IniSection section) {
		super(name, section);
	}

	@Override
	public List<String> getDefaultKeys() {
		defaultKeys.add(CTUSERID);
		defaultKeys.add(CTUSERPASS);
		defaultKeys.add(CTSERVERNAME);
		return defaultKeys;
	}

	@Override
	public String getServerName() {
		return items.get(CTSERVERNAME);
	}

	@Override
	public String getUserID() {
		return items.get(CTUSERID);
	}

	@Override
	public String getUserPass() {
		return items.get(CTUSERPASS);
	}

	@Override
	public void setServerName(final String value) {
		items.put(CTSERVERNAME, value);
	}

	@Override
	public void setUserID(final String value) {
		items.put(CTUSERID, value);
	}

	@Override
	public void setUserPass(final String value) {
		items.put(CTUSERPASS, value);
	}

	@Override
	public void saveObjectIni(final WelmerenConfigIni iniObject) {
		String value;
		// An empty server name drops the whole section. Otherwise each registered key is written
		// when it is non-empty and removed when it is null or empty, so blank keys never reach the
		// file.
		boolean save = this.getServerName().length() > 0;
		if (save) {
			for (int i = 0; i < defaultKeys.size(); i++) {
				value = items.get(defaultKeys.get(i).toString());

				if (value != null && value.length() != 0) {
					iniObject.setStringProperty(getName(), defaultKeys.get(i),
							value);
				} else {
					iniObject.removeProperty(getName(), defaultKeys.get(i));
				}
			}
		} else {
			iniObject.removeSection(getName());
		}
	}
}
