/*
 * Models an ini section, named "HTTP" by the no-argument constructor, with nineteen default keys
 * held as strings in items. The name constructor seeds ENABLE with "0" and every other default key
 * empty, then fills defaultKeys. Accessors read or write single keys, and a few convert values:
 * ENABLE and SENHAP as "1"/"0" flags, INSTANCES as a "min,max" pair. saveObjectIni writes
 * non-empty default keys, removes empty ones and may then drop the whole section.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniHttp;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniHttp extends ServerIniSection implements IServerIniHttp{
	public IniHttp(){
		// Delegates to the name constructor, so both constructors seed the same defaults.
		this("HTTP");
	}
	
	public IniHttp(String name){
		super(name);
		this.items.put("ENABLE","0");
		this.items.put("SESSIONTIMEOUT","");
		this.items.put("PATH","");
		this.items.put("ENVIRONMENT","");
		this.items.put("INSTANCENAME","");
		this.items.put("RESPONSEJOB","");
		this.items.put("DEFAULTPAGE","");
		this.items.put("PORT","");
		this.items.put("INSTANCES","");
		this.items.put("UPLOADPATH","");
		this.items.put("CACHE-CONTROL","");
		this.items.put("DISABLEPATH","");
		this.items.put("PRAGMA","");
		this.items.put("RPCENV","");
		this.items.put("RPCSERVER","");
		this.items.put("RPCTIMEOUT","");
		this.items.put("SENHAP","");
		this.items.put("SENHAPPORT","");
		this.items.put("SENHAPSERVER","");
	
		getDefaultKeys();
	}
	
	public IniHttp(String name, IniSection section){
		super(name, section);
	}
	
	public List<String> getDefaultKeys(){
		defaultKeys.add("ENABLE");
		defaultKeys.add("SESSIONTIMEOUT");
		defaultKeys.add("PATH");
		defaultKeys.add("ENVIRONMENT");
		defaultKeys.add("INSTANCENAME");
		defaultKeys.add("RESPONSEJOB");
		defaultKeys.add("DEFAULTPAGE");
		defaultKeys.add("PORT");
		defaultKeys.add("INSTANCES");
		defaultKeys.add("UPLOADPATH");
		defaultKeys.add("CACHE-CONTROL");
		defaultKeys.add("DISABLEPATH");
		defaultKeys.add("PRAGMA");
		defaultKeys.add("RPCENV");
		defaultKeys.add("RPCSERVER");
		defaultKeys.add("RPCTIMEOUT");
		defaultKeys.add("SENHAP");
		defaultKeys.add("SENHAPPORT");
		defaultKeys.add("SENHAPSERVER");
		return defaultKeys;
	}
	
	public void setEnable(String value){
		items.put("ENABLE", value);
	}
	
	public void setEnable(boolean value){
		this.setEnable(value ? "1" : "0");
	}
	
	public void setSessionTimeout(String value){
		items.put("SESSIONTIMEOUT", value);
	}
	
	public void setPath(String value){
		items.put("PATH", value);
	}
	
	public void setUploadPath(String value) {
		items.put("UPLOADPATH", value);
	}
	
	public void setEnvironment(String value) {
		items.put("ENVIRONMENT", value);
	}
	
	public void setInstanceName(String value){
		items.put("INSTANCENAME", value);
	}
	
	/**
	 * Joins the two values with a comma, e.g. ("2", "5") gives "2,5"; String.valueOf turns a null
	 * argument into the text "null".
	 */
	public void setInstances(String valueMin, String valueMax){
		items.put("INSTANCES",String.valueOf(valueMin)+","+String.valueOf(valueMax));
	}
	
	public void setResponseJob(String value){
		items.put("RESPONSEJOB", value);
	}
	
	public void setDefaultPage(String value){
		items.put("DEFAULTPAGE", value);
	}
	
	public void setPort(String value){
		items.put("PORT", value);
	}
	
	public String getEnable(){
		return items.get("ENABLE");
	}
	
	public boolean isEnable(){
		// Only the exact string "1" counts as enabled; ENABLE must be present, since equals is
		// called on its value.
		return (getEnable().equals("1"));
	}
	
	public String getSessionTimeout(){
		return this.items.get("SESSIONTIMEOUT");
	}
	
	public String getPath(){
		return this.items.get("PATH");
	}
	
	public String getEnvironment() {
		return this.items.get("ENVIRONMENT");
	}
	
	public String getInstanceName(){
		return this.items.get("INSTANCENAME");
	}
	
	public String[] getInstances(){
		String instances = this.items.get("INSTANCES");
		String[] ret;
		
		// A value that is blank after trimming yields the pair {"1","1"}; otherwise it is split on
		// commas, so "2,5" gives {"2","5"} and "3" gives a one-element array. INSTANCES must be
		// present, as trim is called on it.
		if (instances.trim().equals("")) {
			ret = new String[] {"1","1"};
		} else {
			ret =instances.split(",");
		}
		
		return ret;
	}
	
	public String getResponseJob(){
		return this.items.get("RESPONSEJOB");
	}
	
	public String getDefaultPage(){
		return this.items.get("DEFAULTPAGE");
	}
	
	public String getPort(){
		return this.items.get("PORT");
	}
	
	public String getUploadPath() {
		return this.items.get("UPLOADPATH");
	}
	
	public String getCacheControl() {
		return this.items.get("CACHE-CONTROL");
	}

	public void setCacheControl(String value) {
		this.items.put("CACHE-CONTROL", value);
	}

	public String getDisablePath() {
		return this.items.get("DISABLEPATH");
	}

	public void setDisablePath(String value) {
		this.items.put("DISABLEPATH", value);
	}

	public String getPragma() {
		return this.items.get("PRAGMA");
	}

	public void setPragma(String value) {
		this.items.put("PRAGMA", value);
	}

	public String getRPCEnv() {
		return this.items.get("RPCENV");
	}

	public void setRPCEnv(String value) {
		this.items.put("RPCENV", value);
	}

	public String getRPCServer() {
		return this.items.get("RPCSERVER");
	}

	public void setRPCServer(String value) {
		this.items.put("RPCSERVER", value);
	}

	public String getRPCTimeOut() {
		return this.items.get("RPCTIMEOUT");
	}

	public void setRPCTimeOut(String value) {
		this.items.put("RPCTIMEOUT", value);
	}

	public boolean isSenhaP() {
		// Null-safe: a missing SENHAP reads as false, and only "1" reads as true.
		if (this.items.get("SENHAP") !=null && this.items.get("SENHAP").equals("1")) {
			return true;
		}
		return false;
	}

	public void setSenhaP(boolean value) {
		this.items.put("SENHAP", value? "1" : "0");
	}

	public String getSenhaPPort() {
		return this.items.get("SENHAPPORT");
	}

	public void setSenhaPPort(String value) {
		this.items.put("SENHAPPORT",value);
	}

	public String getSenhaPServer() {
		return this.items.get("SENHAPSERVER");
	}

	public void setSenhaPServer(String value) {
		this.items.put("SENHAPSERVER",value);
	}

	public void saveObjectIni(WelmerenConfigIni iniObject){
		String value;
		for (int i = 0; i < defaultKeys.size(); ++i){
			value = items.get(defaultKeys.get(i));
			if (value != null && value.length() != 0){
				iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
			}else{
				iniObject.removeProperty(getName(), defaultKeys.get(i));
			}
		}
		
		// Runs only when ENABLE is non-empty. ENABLE is itself a default key, so the loop finds it
		// non-blank unless it holds only whitespace, e.g. " ". Only in that case, and with every
		// other default key blank too, is the section removed, after the properties above were
		// already written.
		if (getEnable().length() > 0){
			boolean eraseSection = true;
			for (String key: defaultKeys){
				value = items.get(key);
			if ((value != null) && (!(value.trim().isEmpty())))	{
				eraseSection = false;
				break;
				}
			}
			if (eraseSection)
				iniObject.removeSection(getName());
		}
	}
}
