/*
 * Models an ini section whose ten default keys (MAIN, ENVIRONMENT, INSTANCES, NPARMS and others)
 * are kept as strings in items. The section can also hold optional TYPE, ONSTART, ONCONNECT and
 * ONEXIT keys and numbered PARM1, PARM2, … keys. NPARMS sets how many PARMn keys getParmsList
 * reads back. saveObjectIni writes the section to a WelmerenConfigIni only when MAIN is non-empty
 * and removes it otherwise.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniJobs;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.ArrayList;
import java.util.List;

public class IniJobs extends ServerIniSection implements IServerIniJobs {
	public IniJobs(String name) {
		super(name);
		this.items.put("MAIN","");
		this.items.put("ENVIRONMENT","");
		this.items.put("INSTANCES","");
		this.items.put("NPARMS", "");
		this.items.put("EMPFIL", "");
		this.items.put("CCODEMP", "");
		this.items.put("CCODFIL", "");
		this.items.put("CJOBNAME", "");
		this.items.put("NSLEEPTIME", "");
		this.items.put("NTIMEOUT", "");
		getDefaultKeys();
	}
	
	public IniJobs(String name, IniSection section) {
		super(name, section);
	}

	public List<String> getDefaultKeys()
	{
		defaultKeys.add("MAIN");
		defaultKeys.add("ENVIRONMENT");
		defaultKeys.add("INSTANCES");
		defaultKeys.add("NPARMS");
		defaultKeys.add("EMPFIL");
		defaultKeys.add("CCODEMP"); 
		defaultKeys.add("CCODFIL"); 
		defaultKeys.add("CJOBNAME"); 
		defaultKeys.add("NSLEEPTIME"); 
		defaultKeys.add("NTIMEOUT"); 
		return defaultKeys;
	}

	public String getAdvplFunc(){
		return this.items.get("MAIN");
	}

	public String getType() {
		// TYPE, ONSTART, ONCONNECT and ONEXIT are not default keys; saveObjectIni writes them
		// separately.
		return this.items.get("TYPE");
	}

	public String getEnvironment() {
		return this.items.get("ENVIRONMENT");
	}

	public String getInstances() {
		return this.items.get("INSTANCES");
	}

	public String getParms(){
		return this.items.get("NPARMS");
	}
	
	/**
	 * Reads PARM1..PARMn where n is NPARMS; a null or empty NPARMS gives an empty list, as does
	 * zero or a negative count. E.g. NPARMS "2" returns the values of PARM1 and PARM2, with null
	 * for a missing one. A non-numeric NPARMS makes Integer.parseInt throw NumberFormatException.
	 */
	public List<String> getParmsList() {
		List<String> retParms = new ArrayList<String>();

		if (this.getParms() != null) {
			int parms = Integer.parseInt(this.getParms() != null && this.getParms().length() > 0 ? this.getParms() : "0");
		
			for (int i = 0; i < parms; i++) {
				retParms.add(this.items.get("PARM" + (i + 1)));
			}
		
			return retParms;
		}
		
		return retParms;
	}

	
	public String getCodEmp() {
		return this.items.get("CCODEMP");
	}

	
	public String getCodFil() {
		return this.items.get("CCODFIL");
	}

	
	public String getJobName() {
		return this.items.get("CJOBNAME");
	}

	
	public String getSleepTime() {
		return this.items.get("NSLEEPTIME");
	}

	
	public String getTimeOut() {
		return this.items.get("NTIMEOUT");
	}

	
	public void setAdvplFunc(String value) {
		this.items.put("MAIN", value);
	}

	
	public void setType(String value) {
		this.items.put("TYPE", value);
	}

	public void setOnStart(String value){
		this.items.put("ONSTART", value);
	}

	public void setOnConnect(String value){
		this.items.put("ONCONNECT", value);
	}

	public void setOnExit(String value){
		this.items.put("ONEXIT", value);
	}

	
	public void setEnvironment(String value) {
		this.items.put("ENVIRONMENT", value);
	}

	
	public void setInstances(String value) {
		this.items.put("INSTANCES", value);
	}

	
	public void setParms(String value) {
		this.items.put("NPARMS", value);
	}


	/**
	 * Writes PARM1..PARMn in list order but leaves NPARMS and any higher-numbered PARM keys as
	 * they are, so setParms must also get the list size for getParmsList to read the same entries
	 * back.
	 */
	public void setParmsList(List<String> value) {
		for (int i = 0; i < value.size(); i++) {
			this.items.put("PARM" + (i + 1), value.get(i));
		}
	}
	
	
	public void setCodEmp(String value) {
		this.items.put("CCODEMP", value);
	}
	
	
	public void setCodFil(String value) {
		this.items.put("CCODFIL", value);
	}
	
	
	public void setJobName(String value) {
		this.items.put("CJOBNAME", value);
	}


	
	public void setSleepTime(String value) {
		this.items.put("NSLEEPTIME", value);
	}

	
	public void setTimeOut(String value) {
		this.items.put("NTIMEOUT", value);
	}

	public void setEmpFil(String value){
		this.items.put("EMPFIL", value);
	}
	
	
	public String getEmpFil(){
		return this.items.get("EMPFIL");
	}

	
	public void saveObjectIni(WelmerenConfigIni iniObject){
		
		// MAIN decides whether the section exists: an empty MAIN removes it whole, and MAIN must
		// be present, since length() is called on it.
		if (getAdvplFunc().length() > 0){
			String value;
			for (int i = 0; i < defaultKeys.size(); ++i){
				value = items.get(defaultKeys.get(i));
				if (value != null && value.length() != 0){
					iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
				}else{
					iniObject.removeProperty(getName(), defaultKeys.get(i));
				}
			}
			// These keys are handled only if present in items: a non-empty value is written, an
			// empty one removed, and an absent key leaves the ini as it was.
			for (String key : new String[] {"TYPE", "ONSTART", "ONCONNECT", "ONEXIT"}) {
				value = items.get(key);
				if (value != null && value.length() != 0) {
					iniObject.setStringProperty(getName(), key, value);
				} else if (value != null) {
					iniObject.removeProperty(getName(), key);
				}
			}
			
			// PARMn keys are written only when NPARMS parses to a positive number; this method
			// never removes PARM keys, so stored ones above the current count stay in the ini.
			if ((this.getParms() != null) && (this.getParms().length() > 0)) {
				if(Integer.parseInt(this.getParms()) > 0) {
					List<String> parms = this.getParmsList();
					
					for (int i = 0; i < parms.size(); ++i) {
							iniObject.setStringProperty(this.getName(), "PARM"+(i+1), parms.get(i));
					}
				}
			}
		}else{
			iniObject.removeSection(getName());
		}
	}
}
