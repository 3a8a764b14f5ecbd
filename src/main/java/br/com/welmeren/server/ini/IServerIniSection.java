/*
 * Base contract shared by the named INI section views. It covers a name, keyed items added and
 * removed by key, comments, default keys and unknown keys, and saving into a WelmerenConfigIni.
 */
package br.com.welmeren.server.ini;

import java.util.List;
import java.util.Map;

public interface IServerIniSection {

	public String getName();
	
	public void setName(String nameSection);

	public void addItem(String key, String value);

	public void removeItem(String key);

	public IniServerHashMap getItems();
	
	public String[] getComments();
	
	public List<String>getDefaultKeys();
	
	 
	public void saveObjectIni(WelmerenConfigIni sticker);

	public Map<String, String> getUnknownKeys();

	/**
	 * Takes a whole map at once, matching the Map type that getUnknownKeys returns.
	 */
	public void addAllUnknownKeys(Map<String, String> unknownKeys) ;

}
