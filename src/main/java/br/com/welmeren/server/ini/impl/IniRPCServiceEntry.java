/*
 * Holds one RPC service entry section named by the caller and writes it to a WelmerenConfigIni.
 * ENABLE, TIMEOUT, PORT, ENVIRONMENT and SERVICECLASS are kept as strings in the inherited items
 * map. ENABLE starts as "1" and can be set as raw text or as a boolean mapped to "1"/"0". Unlike
 * the service and port-mapper sections, saveObjectIni never deletes the section; it only writes or
 * removes single keys.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniRPCServiceEntry;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniRPCServiceEntry extends ServerIniSection implements IServerIniRPCServiceEntry {

	public IniRPCServiceEntry(final String name) {

		super(name);

		this.items.put("ENABLE", "1");

		this.items.put("TIMEOUT", "");

		this.items.put("PORT", "");

		this.items.put("ENVIRONMENT", "");

		this.items.put("SERVICECLASS", "");

		// Registers the five keys that saveObjectIni walks; keys outside this list are not
		// written.
		getDefaultKeys();

	}

	public IniRPCServiceEntry(final String p_name, final IniSection p_inisection) {

		super(p_name, p_inisection);

	}

	@Override
	public List<String> getDefaultKeys() {

		this.defaultKeys.add("ENABLE");

		this.defaultKeys.add("TIMEOUT");

		this.defaultKeys.add("PORT");

		this.defaultKeys.add("ENVIRONMENT");

		this.defaultKeys.add("SERVICECLASS");

		return this.defaultKeys;

	}

	@Override
	public void setEnable(final String enable) {

		this.items.put("ENABLE", enable);

	}

	@Override
	public void setEnable(final boolean enable) {

		// Stores "1" or "0", so isEnable reads the value back the same way.
		this.items.put("ENABLE", (enable ? "1" : "0"));

	}

	@Override
	public void setTimeout(final String timeout) {

		this.items.put("TIMEOUT", timeout);

	}

	@Override
	public void setPort(final String port) {

		this.items.put("PORT", port);

	}

	@Override
	public void setEnvironment(final String environment) {

		this.items.put("ENVIRONMENT", environment);

	}

	@Override
	public void setServiceClass(final String serviceClass) {

		this.items.put("SERVICECLASS", serviceClass);

	}

	@Override
	public String getEnable() {

		return this.items.get("ENABLE");

	}

	@Override
	public boolean isEnable() {

		String enable = getEnable();

		// Null or empty gives false without calling equals; otherwise only "1" counts as enabled.
		return ((enable == null) || (enable.length() == 0)) ? false : (enable.equals("1"));

	}

	@Override
	public String getTimeout() {

		return this.items.get("TIMEOUT");

	}

	@Override
	public String getPort() {

		return this.items.get("PORT");

	}

	@Override
	public String getEnvironment() {

		return this.items.get("ENVIRONMENT");

	}

	@Override
	public String getServiceClass() {

		return this.items.get("SERVICECLASS");

	}

	@Override
	public void saveObjectIni(WelmerenConfigIni p_iniObject) {

		String tempValue = null;

		for (int i = 0; i < defaultKeys.size(); i++) {

			tempValue = items.get(defaultKeys.get(i));

			// An empty ENABLE only removes that key and leaves the other values in the section.
			// With the defaults, only ENABLE=1 is written and the other four keys are removed.
			if ((tempValue == null) || (tempValue.length() == 0)) {

				p_iniObject.removeProperty(this.getName(), defaultKeys.get(i));

			} else {

				p_iniObject.setStringProperty(this.getName(), defaultKeys.get(i), tempValue);

			}

		}

	}
}
