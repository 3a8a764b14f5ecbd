/*
 * Holds the SERVICE section of the server INI, with NAME and DISPLAYNAME as string entries in the
 * inherited items map. saveObjectIni writes the section only while a display name is set, and
 * otherwise removes it from the WelmerenConfigIni.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniWindowsService;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniWindowsService extends ServerIniSection implements IServerIniWindowsService {

	public IniWindowsService() {
		super("SERVICE");
		items.put("NAME", "");
		items.put("DISPLAYNAME", "");
		this.getDefaultKeys();
	}

	public IniWindowsService(String name, IniSection section) {
		super(name, section);
	}

	@Override
	public List<String> getDefaultKeys() {
		defaultKeys.add("NAME");
		defaultKeys.add("DISPLAYNAME");
		return defaultKeys;
	}
	
	@Override
	public String getDisplayName(){
		return this.items.get("DISPLAYNAME");
	}
	
	@Override
	public String getNameService(){
		return this.items.get("NAME");
	}

	@Override
	public void setDisplayName(String value){
		items.put("DISPLAYNAME", value);
	}
	
	@Override
	public void setNameService(String value){
		items.put("NAME", value);
	}

	@Override
	public void saveObjectIni(WelmerenConfigIni iniObject) {
		// DISPLAYNAME alone decides whether the section survives. With NAME "svc" and DISPLAYNAME
		// "", the whole section is removed and NAME is not saved.
		if(this.getDisplayName().length() > 0)
		{
			for (int i = 0; i < defaultKeys.size(); i++) {
				String value = items.get(defaultKeys.get(i));
				if ((value != null) && (value.length() != 0)) {
					iniObject.setStringProperty(this.getName(), defaultKeys.get(i), value);
				} else {
					iniObject.removeProperty(this.getName(), defaultKeys.get(i));
				}
			}
		}
		else
		{
			iniObject.removeSection(getName());
		}
	}
}
