/*
 * Keeps the LockServer settings as strings in the inherited items map and writes them to a
 * WelmerenConfigIni section. A no-argument instance starts with every value empty. The boolean
 * setters store "1" or "0", and the boolean getters test for "1", so an empty value reads as
 * false. saveObjectIni writes each key listed in defaultKeys and never removes the section itself.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniLockServer;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniLockServer extends ServerIniSection implements IServerIniLockServer {

	public IniLockServer() {

		super("LockServer");

		this.items.put("ENABLE", "");

		this.items.put("SERVER", "");

		this.items.put("PORT", "");

		this.items.put("MESSAGELOG", "");

		// Registers the four keys that saveObjectIni writes.
		getDefaultKeys();

	}

	public IniLockServer(final String p_name, final IniSection p_inisection) {

		super(p_name, p_inisection);

	}

	@Override
	public List<String> getDefaultKeys() {
		this.defaultKeys.add("ENABLE");

		this.defaultKeys.add("SERVER");

		this.defaultKeys.add("PORT");

		this.defaultKeys.add("MESSAGELOG");

		return this.defaultKeys;

	}

	@Override
	public void setEnable(boolean enable) {

		this.items.put("ENABLE", enable ? "1" : "0");

	}

	@Override
	public void setServer(String server) {

		this.items.put("SERVER", server);

	}

	@Override
	public void setPort(String port) {

		this.items.put("PORT", port);

	}

	@Override
	public void setMessageLog(boolean messageLog) {

		this.items.put("MESSAGELOG", messageLog ? "1" : "0");

	}

	@Override
	public boolean getEnable() {

		// Only the exact string "1" counts as enabled; "" or "true" give false.
		return this.items.get("ENABLE").equals("1");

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
	public boolean getMessageLog() {

		return this.items.get("MESSAGELOG").equals("1");

	}

	@Override
	public void saveObjectIni(WelmerenConfigIni p_iniObject) {

		String tempValue;

		for (int i = 0; i < defaultKeys.size(); i++) {

			tempValue = items.get(defaultKeys.get(i));

			// With the empty defaults, every key is removed; unlike some other sections, nothing
			// here deletes the whole section.
			if ((tempValue == null) || (tempValue.length() == 0)) {

				p_iniObject.removeProperty(this.getName(), defaultKeys.get(i));

			} else {

				p_iniObject.setStringProperty(this.getName(), defaultKeys.get(i), tempValue);

			}

		}

	}
}
