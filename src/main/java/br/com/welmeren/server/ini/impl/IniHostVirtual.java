/*
 * Models an ini section with six default keys (ENABLE, ENVIRONMENT, RESPONSEJOB, DEFAULTPAGE,
 * INSTANCENAME, PATH) stored as strings in items. The name constructor starts ENABLE at "1" and
 * the rest empty, and the getters and setters read and write items directly. saveObjectIni writes
 * the section to a WelmerenConfigIni or, when ENABLE is empty, drops it entirely.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniHostVirtual;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniHostVirtual extends ServerIniSection implements IServerIniHostVirtual{
	public IniHostVirtual(String name){
		super(name);
		this.items.put("ENABLE", "1");
		this.items.put("ENVIRONMENT", "");
		this.items.put("RESPONSEJOB", "");
		this.items.put("DEFAULTPAGE", "");
		this.items.put("INSTANCENAME", "");
		this.items.put("PATH", "");
		getDefaultKeys();
	}
	
	public IniHostVirtual(String name, IniSection section){
		super(name, section);
	}
	
	public List<String> getDefaultKeys(){
		defaultKeys.add("ENABLE");
		defaultKeys.add("ENVIRONMENT");
		defaultKeys.add("RESPONSEJOB");
		defaultKeys.add("DEFAULTPAGE");
		defaultKeys.add("INSTANCENAME");
		defaultKeys.add("PATH");
		return defaultKeys;
	}
	
	public void setDefaultPage(String value){
		items.put("DEFAULTPAGE", value);
	}
	
	public void setEnable(String value){
		items.put("ENABLE", value);
	}
	
	/**
	 * Stores "1" or "0", both non-empty, so saveObjectIni keeps the section in either case.
	 */
	public void setEnable(boolean value){
		items.put("ENABLE", value ? "1" : "0");
	}
	
	public void setEnvironment(String value){
		items.put("ENVIRONMENT", value);
	}
	
	public void setResponseJob(String value){
		items.put("RESPONSEJOB", value);
	}
	
	public void setInstanceName(String value){
		items.put("INSTANCENAME", value);
	}
	
	public void setPath(String value){
		items.put("PATH", value);
	}
	
	public String getDefaultPage(){
		return items.get("DEFAULTPAGE");
	}
	
	public String getEnable(){
		return items.get("ENABLE");
	}
	
	/**
	 * Null or empty counts as disabled; otherwise only the exact string "1" is enabled, so "0" or
	 * "true" give false.
	 */
	public boolean isEnable() {
		String enable = getEnable();
		if (enable == null || enable.length() == 0){
			return false;
		}
		return (enable.equals("1"));
	}
	
	public String getPath()	{
		return this.items.get("PATH");
	}
	
	public String getEnvironment()	{
		return this.items.get("ENVIRONMENT");
	}
	
	public String getResponseJob(){
		return this.items.get("RESPONSEJOB");
	}
	
	public String getInstanceName(){
		return this.items.get("INSTANCENAME");
	}
	
	public void saveObjectIni(WelmerenConfigIni iniObject) {
		// An empty ENABLE removes the whole section instead of writing any key; ENABLE must be
		// present, since length() is called on its value.
		if (getEnable().length() > 0){
			String value;
			for (int i = 0; i < defaultKeys.size(); ++i){
				value = items.get(defaultKeys.get(i));
				if (value != null && value.length() != 0){
					iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
				}else{
					iniObject.removeProperty(getName(), defaultKeys.get(i));
				}
			}
			}else {
				iniObject.removeSection(getName());
			}		
	}
}
