/*
 * Models one web-module section of the server INI, named by the caller, as string values in the
 * inherited items map. The name-only constructor seeds ENABLE to "1" and nine other keys to empty
 * strings, then registers all ten in defaultKeys. Setters and getters read and write those entries
 * directly. saveObjectIni later writes each registered key that has a non-empty value and removes
 * the rest, so an empty string means the key is absent from the file.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniWebModules;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniWebModules extends ServerIniSection implements IServerIniWebModules {

    public IniWebModules(String name) {
        super(name);
        items.put("ENABLE", "1");
        items.put("ENVIRONMENT", "");
        items.put("RESPONSEJOB", "");
        items.put("DEFAULTPAGE", "");
        items.put("INSTANCENAME", "");
        items.put("PREPAREIN", "");
        items.put("NAMESPACE", "");
        items.put("URLLOCATION", "");
        items.put("TRACE", "");
        items.put("PATH", "");
        this.getDefaultKeys();
    }

    /**
     * Passes the name and existing section to the superclass; unlike the name-only constructor, it
     * seeds no items and registers no keys here.
     */
    public IniWebModules(String name, IniSection section) {
        super(name, section);
        
    }

    @Override
    public List<String> getDefaultKeys() {
        // The order of these keys is the order in which saveObjectIni sets or removes them.
        defaultKeys.add("ENABLE");
        defaultKeys.add("ENVIRONMENT");
        defaultKeys.add("RESPONSEJOB");
        defaultKeys.add("DEFAULTPAGE");
        defaultKeys.add("INSTANCENAME");
        defaultKeys.add("PREPAREIN");
        defaultKeys.add("NAMESPACE");
        defaultKeys.add("URLLOCATION");
        defaultKeys.add("TRACE");
        defaultKeys.add("PATH");
        return defaultKeys;
    }

    @Override
    public void setDefaultPage(String value) {
        this.items.put("DEFAULTPAGE", value);
    }

    @Override
    public void setEnable(String value) {
        this.items.put("ENABLE", value);
    }
    
    @Override
    public void setEnable(boolean value) {
        // Stores true as "1" and false as "0", matching the string isEnable compares against.
        items.put("ENABLE", (value)? "1" : "0");
    }


    @Override
    public void setEnvironment(String value) {
        this.items.put("ENVIRONMENT", value);
    }

    @Override
    public void setResponseJob(String value) {
        this.items.put("RESPONSEJOB", value);
    }
    
    @Override
    public void setInstanceName(String value) {
        this.items.put("INSTANCENAME", value);
    }

    @Override
    public void setPrepareIn(String value) {
        this.items.put("PREPAREIN", value);
    }

    @Override
    public void setNameSpace(String value) {
        this.items.put("NAMESPACE", value);
    }

    @Override
    public void setURLLocation(String value) {
        this.items.put("URLLOCATION", value);
    }

    @Override
    public void setTrace(String value) {
        this.items.put("TRACE", value);
    }

    @Override
    public void setPath(String value) {
        this.items.put("PATH", value);
    }

    @Override
    public String getDefaultPage() {
        return this.items.get("DEFAULTPAGE");
    }

    @Override
    public String getEnable() {
        return this.items.get("ENABLE");
    }
    
    @Override
    public boolean isEnable() {
    	// Only the exact string "1" counts as enabled; null, empty, "0", "true" or " 1" all give
    	// false.
    	String enable = this.getEnable();
    	if((enable != null)&&(enable.length() != 0))
    	{
    		return enable.equals("1");
    	}
    	return false;
    }

    @Override
    public String getPath() {
        return this.items.get("PATH");
    }

    @Override
    public String getEnvironment() {
        return this.items.get("ENVIRONMENT");
    }

    @Override
    public String getResponseJob() {
        return this.items.get("RESPONSEJOB");
    }
    
    @Override
    public String getInstanceName() {
        return this.items.get("INSTANCENAME");
    }

    @Override
    public String getPrepareIn() {
        return this.items.get("PREPAREIN");
    }

    @Override
    public String getNameSpace() {
        return this.items.get("NAMESPACE");
    }

    @Override
    public String getURLLocation() {
        return this.items.get("URLLOCATION");
    }

    @Override
    public String getTrace() {
        return this.items.get("TRACE");
    }

	@Override
	public void saveObjectIni(WelmerenConfigIni iniObject) {
		// Keys not in defaultKeys are never written, even if they were put into items. A null or
		// empty value removes the key from the section instead of writing a blank entry.
		for (int i = 0; i < defaultKeys.size(); i++) {
			String value = items.get(defaultKeys.get(i));
			if ((value != null) && (value.length() != 0)) {
				iniObject.setStringProperty(this.getName(), defaultKeys.get(i), value);
			} else {
				iniObject.removeProperty(this.getName(), defaultKeys.get(i));
			}
		}
	}
}
