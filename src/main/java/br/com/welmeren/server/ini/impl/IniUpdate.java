/*
 * Holds the UPDATE section of the server INI as string values in the inherited items map, read and
 * written through ENABLE, PATHWINDOWS and PATHLINUX getters and setters. saveObjectIni copies each
 * key listed in defaultKeys into a WelmerenConfigIni, and drops the whole section when it is
 * disabled and has no paths.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniUpdate;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniUpdate extends ServerIniSection implements IServerIniUpdate {
	public IniUpdate() {
		super("UPDATE");
		items.put("ENABLE", "1");
		items.put("PATHWINDOWS", "");
		items.put("PATHLINUX", "");
		// Fills defaultKeys, the list saveObjectIni walks; each call appends the three keys again.
		this.getDefaultKeys();
	}

	public IniUpdate(String name, IniSection section) {
		super(name, section);
	}

	@Override
	public List<String> getDefaultKeys() {
		defaultKeys.add("ENABLE");
		defaultKeys.add("PATHWINDOWS");
		defaultKeys.add("PATHLINUX");
		return defaultKeys;
	}
	
	@Override
	public String getEnable(){
		return items.get("ENABLE");
	}

	@Override
	public String getPathWindows() {
		return items.get("PATHWINDOWS");
	}

	@Override
	public String getPathLinux() {
		return items.get("PATHLINUX");
	}

	@Override
	public void setEnable(String value) {
		items.put("ENABLE", value);
	}

	@Override
	public void setPathWindows(String value) {
		items.put("PATHWINDOWS", value);
	}

	@Override
	public void setPathLinux(String value) {
		items.put("PATHLINUX", value);
	}


	@Override
	public void saveObjectIni(WelmerenConfigIni iniObject) {
			for (int i = 0; i < defaultKeys.size(); i++) {
				String value = items.get(defaultKeys.get(i));
				if ((value != null) && (value.length() != 0)) {
					iniObject.setStringProperty(this.getName(), defaultKeys.get(i), value);
				} else {
					iniObject.removeProperty(this.getName(), defaultKeys.get(i));
				}
			}
			
			// Runs after the per-key loop. Example: ENABLE "0" with both paths empty removes the
			// whole section, including the ENABLE=0 just written. ENABLE "1" with empty paths
			// keeps only ENABLE=1.
			if(getEnable().equalsIgnoreCase("0"))
			{
				if(getPathWindows().isEmpty() && getPathLinux().isEmpty())
				{
					iniObject.removeSection(getName());
				}
			}
	}
}
