/*
 * Holds an RPC service section named by the caller and writes it to a WelmerenConfigIni. ENABLE,
 * ONSTART, BASEPORT and DEBUGLEVEL are kept as strings in the inherited items map, with ENABLE
 * starting as "1" and the rest empty. saveObjectIni keeps or drops the whole section depending on
 * whether ENABLE has any text. It then writes each registered key, or removes it when empty.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniRPCService;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniRPCService extends ServerIniSection implements IServerIniRPCService {

	public IniRPCService(final String name) {

		super(name);

		this.items.put("ENABLE", "1");

		this.items.put("ONSTART", "");

		this.items.put("BASEPORT", "");

		this.items.put("DEBUGLEVEL", "");

		getDefaultKeys();

	}

	public IniRPCService(final String p_name, final IniSection p_inisection) {

		super(p_name, p_inisection);

	}

	@Override
	public List<String> getDefaultKeys() {

		this.defaultKeys.add("ENABLE");

		this.defaultKeys.add("ONSTART");

		this.defaultKeys.add("BASEPORT");

		this.defaultKeys.add("DEBUGLEVEL");

		return this.defaultKeys;

	}

	@Override
	public void setEnable(final String enable) {

		this.items.put("ENABLE", enable);

	}

	@Override
	public void setEnable(final boolean enable) {

		// Maps the boolean to "1"/"0", the same form that isEnable tests.
		this.items.put("ENABLE", (enable ? "1" : "0"));

	}

	@Override
	public void setOnStart(final String onStart) {

		this.items.put("ONSTART", onStart);

	}

	@Override
	public void setBasePort(final String basePort) {

		this.items.put("BASEPORT", basePort);

	}

	@Override
	public void setDebugLevel(final String debugLevel) {

		this.items.put("DEBUGLEVEL", debugLevel);

	}

	@Override
	public String getEnable() {

		return this.items.get("ENABLE");

	}

	@Override
	public boolean isEnable() {

		String enable = getEnable();

		// Only "1" reads as enabled; null and empty short-circuit to false before equals runs.
		return ((enable == null) || (enable.length() == 0)) ? false : (enable.equals("1"));

	}

	@Override
	public String getOnStart() {

		return this.items.get("ONSTART");

	}

	@Override
	public String getBasePort() {

		return this.items.get("BASEPORT");

	}

	@Override
	public String getDebugLevel() {

		return this.items.get("DEBUGLEVEL");

	}

	@Override
	public void saveObjectIni(WelmerenConfigIni p_iniObject) {

		String tempValue;

		// Any non-empty ENABLE, including "0", keeps the section. For example, ENABLE "0" with
		// BASEPORT empty writes ENABLE=0 and removes BASEPORT.
		if (getEnable().length() > 0) {

			for (int i = 0; i < defaultKeys.size(); i++) {

				tempValue = items.get(defaultKeys.get(i));

				if ((tempValue == null) || (tempValue.length() == 0)) {

					p_iniObject.removeProperty(this.getName(), defaultKeys.get(i));

				} else {

					p_iniObject.setStringProperty(this.getName(), defaultKeys.get(i), tempValue);

				}

			}

		} else {

				// An empty ENABLE drops the whole section along with every key in it.
				p_iniObject.removeSection(this.getName());

		}

	}
}
