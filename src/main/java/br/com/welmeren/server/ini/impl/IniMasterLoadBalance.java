/*
 * Holds SERVERS and MASTERCONNECTION under the ServerNetwork section name and writes them to a
 * WelmerenConfigIni. Only SERVERS is registered in defaultKeys, so saveObjectIni writes or removes
 * SERVERS alone. MASTERCONNECTION lives only in the items map, and this class never writes it.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniMasterLoadBalance;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniMasterLoadBalance extends ServerIniSection implements IServerIniMasterLoadBalance {

	public IniMasterLoadBalance() {

		super("ServerNetwork");

		// SERVERS starts at "0", so a fresh instance writes SERVERS=0 rather than removing the
		// key.
		this.items.put("SERVERS", "0");

		this.items.put("MASTERCONNECTION", "");

		getDefaultKeys();

	}

	public IniMasterLoadBalance(final String p_name, final IniSection p_inisection) {

		super(p_name, p_inisection);

	}

	@Override
	public List<String> getDefaultKeys() {

		this.defaultKeys.add("SERVERS");

		return this.defaultKeys;

	}

	@Override
	public void setServers(final String servers) {

		this.items.put("SERVERS", servers);

	}

	@Override
	public void setMasterConnection(final String masterConnection) {

		this.items.put("MASTERCONNECTION", masterConnection);

	}

	@Override
	public String getServers() {

		return this.items.get("SERVERS");

	}

	@Override
	public String getMasterConnection() {

		return this.items.get("MASTERCONNECTION");

	}

	@Override
	public void saveObjectIni(WelmerenConfigIni p_iniObject) {

		String tempValue;

		for (int i = 0; i < defaultKeys.size(); i++) {

			tempValue = items.get(defaultKeys.get(i));

			// An empty SERVERS, for example after setServers(""), removes the key from the
			// section.
			if ((tempValue == null) || (tempValue.length() == 0)) {

				p_iniObject.removeProperty(this.getName(), defaultKeys.get(i));

			} else {

				p_iniObject.setStringProperty(this.getName(), defaultKeys.get(i), tempValue);

			}

		}

	}
}
