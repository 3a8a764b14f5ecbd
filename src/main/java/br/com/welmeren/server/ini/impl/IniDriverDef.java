/*
 * Holds one driver-definition section, named by the caller, with PORT, TYPE and INACTIVETIMEOUT
 * entries in the inherited items map. The name-only constructor seeds the three upper-case keys
 * with empty strings and registers them in defaultKeys. The getters and setters address these
 * entries by mixed-case names such as "Port". saveObjectIni keys on the port: when it is empty the
 * section is removed, and otherwise each registered key is written if non-empty or removed.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniDriverDef;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniDriverDef extends ServerIniSection implements
		IServerIniDriverDef {

	public IniDriverDef(final String name) {
		super(name);

		items.put("PORT", "");
		items.put("TYPE", "");
		items.put("INACTIVETIMEOUT", "");

		getDefaultKeys();
	}

	public IniDriverDef(final String name, final IniSection section) {
		super(name, section);
	}

	@Override
	public List<String> getDefaultKeys() {
		defaultKeys.add("PORT");
		defaultKeys.add("TYPE");
		defaultKeys.add("INACTIVETIMEOUT");
		return defaultKeys;
	}

	@Override
	public String getPort() {
		return items.get("Port");
	}

	@Override
	public String getType() {
		return items.get("Type");
	}

	@Override
	public String getInactiveTimeOut() {
		return items.get("InactiveTimeOut");
	}

	@Override
	public void setPort(final String value) {
		this.items.put("Port", value);
	}

	@Override
	public void setType(final String value) {
		this.items.put("Type", value);
	}

	@Override
	public void setInactiveTimeOut(final String value) {
		this.items.put("InactiveTimeOut", value);
	}

	@Override
	public void saveObjectIni(final WelmerenConfigIni iniObject) {
		String value;
		// getPort must return non-null, since its length is read before anything is written.
		boolean save = getPort().length() > 0;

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
