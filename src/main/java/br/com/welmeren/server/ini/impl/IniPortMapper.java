/*
 * Holds the settings of a port-mapper section whose name the caller supplies and writes them to a
 * WelmerenConfigIni. ENABLE starts as "1" and the other four values start empty; ENABLE can be set
 * as a raw string or as a boolean mapped to "1"/"0". saveObjectIni keys off ENABLE: an empty
 * ENABLE deletes the section, otherwise each registered key is written or, when empty, removed.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniPortMapper;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniPortMapper extends ServerIniSection implements IServerIniPortMapper {

	public IniPortMapper(final String name) {

		super(name);

		this.items.put("ENABLE", "1");

		this.items.put("TIMEOUT", "");

		this.items.put("PORT", "");

		this.items.put("ENVIRONMENT", "");

		this.items.put("RPCSERVER", "");
		
		// Registers the five keys that saveObjectIni walks, in this order.
		getDefaultKeys();

	}

	public IniPortMapper(final String p_name, final IniSection p_inisection) {

		super(p_name, p_inisection);
		
	}

	@Override
	public List<String> getDefaultKeys() {

		this.defaultKeys.add("ENABLE");

		this.defaultKeys.add("TIMEOUT");

		this.defaultKeys.add("PORT");

		this.defaultKeys.add("ENVIRONMENT");

		this.defaultKeys.add("RPCSERVER");

		return this.defaultKeys;

	}

	@Override
	public void setEnable(final String enable) {

		// Stores the text as given, so values other than "1" and "0" are kept and written
		// unchanged.
		this.items.put("ENABLE", enable);

	}

	@Override
	public void setEnable(final boolean enable) {

		this.items.put("ENABLE", (enable ? "1" : "0"));

	}

	@Override
	public void setTimeout(final String timeout) {

		this.items.put("TIMEOUT", timeout);

	}

	@Override
	public void setEnvironment(final String environment) {

		this.items.put("ENVIRONMENT", environment);

	}

	@Override
	public void setPort(final String port) {

		this.items.put("PORT", port);

	}

	@Override
	public void setRPCServer(final String rpcServer) {

		this.items.put("RPCSERVER", rpcServer);

	}

	@Override
	public String getEnable() {

		return this.items.get("ENABLE");

	}

	@Override
	public boolean isEnable() {

		String enable = getEnable();

		// Null, empty and any text other than "1" all read as disabled, so "0", "yes" and "" give
		// false.
		return ((enable == null) || (enable.length() == 0)) ? false : (enable.equals("1"));

	}

	@Override
	public String getTimeout() {

		return this.items.get("TIMEOUT");

	}

	@Override
	public String getEnvironment() {

		return this.items.get("ENVIRONMENT");

	}

	@Override
	public String getRPCServer() {

		return this.items.get("RPCSERVER");

	}

	@Override
	public String getPort() {

		return this.items.get("PORT");

	}

	@Override
	public void saveObjectIni(WelmerenConfigIni p_iniObject) {

		String tempValue;

		// Whether ENABLE has text, not its value, decides: "0" keeps the section and writes
		// ENABLE=0, while "" removes the whole section.
		if (getEnable().length() > 0) {

			for (int i = 0; i < defaultKeys.size(); i++) {

				tempValue = items.get(defaultKeys.get(i));

				// Empty TIMEOUT, PORT, ENVIRONMENT or RPCSERVER entries are removed, so the
				// section holds only the values that are set.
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
