/*
 * Environment section view. Most settings are single string get/set pairs, covering paths, RPO
 * settings, TOP connection values, help server, picture format and theme. Entries are also
 * reachable as a whole map through getItensEnvironment, and keys outside the fixed set through
 * getUnknowKeys. clearProperties and removeAllSpecialKeys work on the section as a whole.
 */
package br.com.welmeren.server.ini;

import java.util.HashMap;
import java.util.Map;

public interface IServerIniEnvironment extends IServerIniSection {

	/**
	 * Returns the entries as a map, while the setter below takes only one key and value per call.
	 */
	public Map<String, String> getItensEnvironment(); 
	public void setItensEnvironment(String key ,String value); 

	public String getRpoPrefix();
	public void setRpoPrefix(String valueRpoPrefix);

	public String getFglSqlReplay();
	public void setFglSqlReplay(String valueSqlReplay);

	public String getScollCursorSize();
	public void setScollCursorSize(String valueScollCursorSize);

	public String getFglDbPath();
	public void setFglDbPath(String valueFglDbPath);

	public String getFglProfile();
	public void setFglProfile(String valueFglProfile);

	
	public String getOutputDir();
	public void setOutputDir(String valueOutputDir);
	
	public String getTdsView();
	public void setTdsView(String valueTdsView);
	
	public String getTdsHost();	
	public void setTdsHost(String valueTdsintel);
	
	public String getSourcePath();
	public void setSourcePath(String valuesourcePath);
	
	public String getRootPath();
	public void setRootPath(String valueRootPath);
	
	
	public String getStartPath();	
	public void setStartPath(String valueStartPath);	
 
	public String getRpoDb();	
	public void setRpoDb(String valueRpoDb);	

	public String getRpoLanguage();
	public void setRpoLanguage(String valueRpoLanguage);	

	public String getRpoInterface();	
	public void setRpoInterface(String valueRpointerface);	

	public String getRpoVersion();
	public void setRpoVersion(String rpoVersion);

	public String getLocalFiles();
	public void setLocalFiles(String valueLocalFiles);
	
	public String getLocalDbExtension();
	public void setLocalDbExtension(String valueLocalFiles);

	
	public String getTrace();
	public void setTrace(String valueTrace);

	public String getTOPAlias();
	public void setTOPAlias(String valueTopAlias);
	
	public String getTOPDatabase();
	public void setTOPDatabase(String databasetop);
	
	
	/**
	 * Only a getter is declared for the RPO name; the interface has no matching setter.
	 */
	public String getRpoName();

  
	public String getTOPServer();
	public void setTOPServer(String valueTopServer);
	
	public String getTOPPort();
	public void setTOPPort(String valueTOPport);

 
	public String getHelpServer();
	public void setHelpServer(String valueHelpServer);
	
	
	public String getJumpSenhaP(); 	
	public void setJumpSenhaP(String valuejumpSenhaP); 	
	
	public String getPicFormat();
	public void setPicFormat(String valuePicFormat);

	public String getTheme();
	public void setTheme(String valueTheme);
	
	/**
	 * Declared with the concrete HashMap type and a whole-map setter, alongside the Map-typed
	 * getUnknownKeys inherited from IServerIniSection.
	 */
	public HashMap<String, String> getUnknowKeys();
	public void setUnknowKeys(HashMap<String, String> unknownKeys);

	public void clearProperties();
	
	/**
	 * Takes a WelmerenConfigIni, the same type that saveObjectIni receives.
	 */
	public void removeAllSpecialKeys(WelmerenConfigIni sticker);
}
