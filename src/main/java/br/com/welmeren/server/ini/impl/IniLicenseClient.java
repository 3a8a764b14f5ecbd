/*
 * Models the "LICENSECLIENT" ini section with the two default keys SERVER and PORT, which the
 * default constructor seeds empty. saveObjectIni writes both keys when SERVER is set and otherwise
 * removes the whole section from the WelmerenConfigIni.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniLicenseClient;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public final class IniLicenseClient extends ServerIniSection implements IServerIniLicenseClient{

	public IniLicenseClient(){
		super("LICENSECLIENT");
		this.items.put("SERVER", "");
		this.items.put("PORT", "");
		getDefaultKeys();
	}
	
	public IniLicenseClient(String name, IniSection section){
		super(name, section);
	}
	
	public List<String> getDefaultKeys(){
		defaultKeys.add("SERVER");
		defaultKeys.add("PORT");
		return defaultKeys;
	}
	
	public String getPort(){

		// Reads the "PORT" default key, the same one saveObjectIni writes.
		return this.items.get("PORT");
	}
	
	public String getServer(){
		return this.items.get("SERVER");
	}
	
	public void setPort(String value){
		this.items.put("PORT",value);
	}
	
	public void setServer(String value){
		this.items.put("SERVER",value);
	}
	
	public void saveObjectIni(WelmerenConfigIni iniObject){
		
		// Checks the "SERVER" default key, which the default constructor initialises to an empty value.
		if (getServer().length() > 0){
			// With SERVER set, an empty PORT is removed rather than written; with SERVER empty, a
			// set PORT is dropped along with the section.
			String value;
			for (int i = 0; i < defaultKeys.size(); ++i){
				value = items.get(defaultKeys.get(i));
				if (value != null && value.length() != 0){
					iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
				}else{
					iniObject.removeProperty(getName(), defaultKeys.get(i));
				}
			}
		}else{
			iniObject.removeSection(getName());
		}
	}
}
