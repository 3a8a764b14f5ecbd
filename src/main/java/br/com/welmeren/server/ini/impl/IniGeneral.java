/*
 * Models the ini section named "General", whose one default key CANACCEPTFSREMOTE stores a flag as
 * "1" or "0". The whole items map also serves as its set of unknown keys, and saveObjectIni writes
 * it back to a WelmerenConfigIni.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniGeneral;
import br.com.welmeren.server.ini.IServerIniUnknow;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.IniServerHashMap;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.Iterator;
import java.util.List;

public class IniGeneral extends ServerIniSection implements IServerIniGeneral, IServerIniUnknow{
	
	public IniGeneral()
	{
		super("General");
		items.put("CANACCEPTFSREMOTE","");
		getDefaultKeys();
	}
	
	public IniGeneral(String name, IniSection section){
		super(name, section);
	}
	
	public List<String> getDefaultKeys(){
		defaultKeys.add("CANACCEPTFSREMOTE");
		return defaultKeys;
	}
	
	public void setCanAcceptFSRemote(boolean value){
		items.put("CANACCEPTFSREMOTE", value ? "1" : "0");
	}
	
	public boolean getCanAcceptFSRemote()
	{
		// True only for exactly "1"; the key must be present because equals is called on the
		// looked-up value, and setUnknowKeys can replace the map with one that lacks it.
		return items.get("CANACCEPTFSREMOTE").equals("1");
	}
		
	public void saveObjectIni(WelmerenConfigIni iniObject){
		
		// Writes every entry, default or not, and removes those with an empty value; values must
		// not be null in this loop, unlike the default-key loop below, which treats null as empty.
		if(items.size() > 0){
			Iterator<String> iterator = items.keySet().iterator();
	        while (iterator.hasNext()){
	        	String key = iterator.next();
	        	String value = items.get(key);
	        	if(value.length() == 0)
	        		iniObject.removeProperty(getName(), key);
	        	else
	        		iniObject.setStringProperty(getName(), key, value);
	        }
		}
        
		String value;
		for (int i = 0; i < defaultKeys.size(); ++i){
			value = items.get(defaultKeys.get(i));
			if (value != null && value.length() != 0){
				iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
			}else{
				iniObject.removeProperty(getName(), defaultKeys.get(i));
			}
		}
	}
	
	/**
	 * Returns the live items map itself, so changes made by the caller alter this section
	 * directly.
	 */
	public IniServerHashMap getUnknowKeys(){
		return items;
	}
	
	/**
	 * Replaces the whole map, including the CANACCEPTFSREMOTE entry, which the new map must carry
	 * for getCanAcceptFSRemote to work.
	 */
	public void setUnknowKeys(IniServerHashMap value){
		items = value;
	}
}
