/*
 * Models one ini section with eight fixed keys (PATH, ENABLE, PORT, CANACCEPTANONYMOUS, RPCENV,
 * CHECKPASSWORD, GETUSERPATH, CHECKUSEROPER), which are listed in the inherited defaultKeys and
 * kept as strings in the inherited items map next to any other keys the section holds. Accessors
 * read and write items directly. getUnknowKeys and setUnknowKeys handle the keys outside
 * defaultKeys. saveObjectIni pushes the current values to a WelmerenConfigIni and removes empty
 * ones there.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniFTP;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IniFTP extends ServerIniSection implements IServerIniFTP{
	/**
	 * Seeds each default key with an empty value, so until a setter runs, saveObjectIni removes
	 * these keys from the ini instead of writing blanks.
	 */
	public IniFTP(String name){
		super(name);
		items.put("PATH", "");
		items.put("ENABLE", "");
		items.put("PORT", "");
		items.put("CANACCEPTANONYMOUS", "");
		items.put("RPCENV", "");
		items.put("CHECKPASSWORD", "");
		items.put("GETUSERPATH", "");
		items.put("CHECKUSEROPER", "");
	
		// Called here by this constructor; for the section-copying constructor the superclass
		// constructor calls this override, so the list is filled once either way.
		getDefaultKeys();
	}
	
	public IniFTP(String name, IniSection section){
		super(name, section);
	}
	
	/**
	 * Blanks each default key that exists in items and leaves absent default keys absent and all
	 * other keys untouched; a later saveObjectIni then removes those default keys from the ini.
	 */
	public void clearProperties(){
		for(int i = 0; i < defaultKeys.size(); i++)
			if(items.get(defaultKeys.get(i)) != null)
				items.put(defaultKeys.get(i), "");
	}
	
	/**
	 * Appends to defaultKeys rather than replacing it, so each extra call lists every key again
	 * and saveObjectIni then processes each key once more.
	 */
	public List<String> getDefaultKeys(){
		defaultKeys.add("PATH");
		defaultKeys.add("ENABLE");
		defaultKeys.add("PORT");
		defaultKeys.add("CANACCEPTANONYMOUS");
		defaultKeys.add("RPCENV");
		defaultKeys.add("CHECKPASSWORD");
		defaultKeys.add("GETUSERPATH");
		defaultKeys.add("CHECKUSEROPER");
		return defaultKeys;
	}
	
	public String getPath(){
		return items.get("Path");
	}
	
	public void setPath(String value){
		items.put("Path",value);
	}
	
	public String getEnabled(){
		return items.get("Enable");
	}
	
	public void setEnabled(String value){
		items.put("Enable",value);
	}
	
	public String getPort(){
		return items.get("Port");
	}
	
	public void setPort(String value){
		items.put("Port",value);
	}
	
	public String getCanAcceptAnonymous(){
		return items.get("CanAcceptAnonymous");
	}
	
	public void setCanAcceptAnonymous(String value){
		items.put("CanAcceptAnonymous",value);
	}
	
	public String getRPCEnv(){
		return items.get("RPCEnv");
	}
	
	public void setRPCEnv(String value){
		items.put("RPCEnv",value);
	}
	
	public String getCheckPassword(){
		return items.get("CheckPassword");
	}
	
	public void setCheckPassword(String value){
		items.put("CheckPassword",value);
	}
	
	public String getGetUserPath(){
		return items.get("GetUserPath");
	}
	
	public void setGetUserPath(String value){
		items.put("GetUserPath",value);
	}
	
	public String getCheckUserOper(){
		return items.get("CheckUserOper");
	}
	
	public void setCheckUserOper(String value){
		items.put("CheckUserOper",value);
	}

	/**
	 * Builds a new map of the entries whose keys are not in defaultKeys; List.contains compares
	 * with equals, so only exact key matches count as default.
	 */
	public HashMap<String, String> getUnknowKeys(){
		String valueKey;
		HashMap<String, String> keysRet = new HashMap<String, String>();
		for(String key : items.keySet()){			
			valueKey = items.get(key);
			if (!defaultKeys.contains(key))
				keysRet.put(key, valueKey);
		}
		return keysRet;
	}
	
	/**
	 * Copies each entry into items, overwriting equal keys and keeping the rest; a key that is
	 * also a default key just gets its value replaced.
	 */
	public void setUnknowKeys(HashMap<String, String> value){
		String valueKey;
		for(String key : value.keySet()){
			valueKey = value.get(key);
			items.put(key, valueKey);
		}
	}
	
	/**
	 * Keys are collected first and removed in a second loop, because removing entries from a
	 * standard Java map while iterating its key set breaks that iteration; each removed key is
	 * also deleted from this section in the ini.
	 */
	public void removeAllSpecialKeys(WelmerenConfigIni iniObject){		
		ArrayList<String> delKeys = new ArrayList<String>();
		for(String key : items.keySet()) {
			if(!defaultKeys.contains(key))
				delKeys.add(key);
		}
		for(int i=0; i<delKeys.size(); i++)	{
			items.remove(delKeys.get(i));
			iniObject.removeProperty(getName(), delKeys.get(i));	
		}
	}
	
	public void saveObjectIni(WelmerenConfigIni iniObject){
		String value;
		
		// A default key whose value is null or empty is removed from the ini instead of written,
		// e.g. PORT set to "" deletes any PORT already stored for this section.
		for (int i = 0; i < defaultKeys.size(); ++i){
			value = items.get(defaultKeys.get(i));
			if (value != null && value.length() != 0){
				iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
			}else{
				iniObject.removeProperty(getName(), defaultKeys.get(i));
			}
		}

	    HashMap<String, String> keys = getUnknowKeys();
	    for (String ukey : keys.keySet()){
	    	// An empty value removes the key and any other value is written; the value must not be
	    	// null, since length() is called on it directly.
	    	if (keys.get(ukey).length() == 0){
	    		iniObject.removeProperty(getName(), ukey);
	    	}else{
	    		iniObject.setStringProperty(getName(), ukey, keys.get(ukey));
	    	}
	    }
	}
}
