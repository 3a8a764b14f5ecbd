/*
 * Report service view that does not extend IServerIniSection. It holds server, web-service URL,
 * web viewer and database connection settings as string get/set pairs, plus a boolean enabled
 * flag. It declares its own saveObjectIni that writes into a WelmerenConfigIni.
 */
package br.com.welmeren.server.ini;

public interface IServerIniReportService {

	public void setServidor(String servidor);
	public String getServidor();
	/*
	 *   WSURL
	 * */
	public void setWSURL(String wsURL);
	public String getWSURL();

	/**
	 * Enabled is the only boolean here; every other setting is a string.
	 */
	public void setEnabled(boolean enabled);

	/*
	 *WSWEBVIEWER=yes
	 * */
	public void setWSWEBVIEWER(String wsWebViewer);
	public String getWSWEBVIEWER();

	public boolean isEnabled();
	/*
	* [DATABASE]
	*
	* */
	public void setDatabase(String database);

	public String getDatabase();

	/*
	 *   DATABASENAME
	*
	 * */
	public void setDatabaseName(String databaseName) ;

	public String getDatabaseName();

	/*
	 *   DATABASEPORT
	*
	 * */
	public void setDatabasePort(String databasePort) ;
	 
	public String getDatabasePort();
	/*
	 *   DATABASESERVER
	*
	 * */
	public void setDatabaseServer(String databaseServer) ;

	public String getDatabaseServer();

	/**
	 * Same signature as IServerIniSection.saveObjectIni, declared here directly because this
	 * interface does not extend that one.
	 */
	public void saveObjectIni(WelmerenConfigIni sticker);
	 
	/*
	 *   DATABASESCHEMA
	*
	 * */
	public void setDatabaseSchema(String databaseSchema) ;

	public String getDatabaseSchema();

	
	/*
	 *   JDBCDRIVER
	*
	 * */
	public void setJdbcDriver(String jdbcDriver) ;

	public String getJdbcDriver();
	 
	/*
	 *   DATABASEINSTANCE
	*
	 * */
	public void setDatabaseInstance(String databaseInstance) ;

	public String getDatabaseInstance();

	/*
	 *   DATABASELOCAL
	*
	 * */
	public void setDatabaseLocal(String databaseLocal) ;

	public String getDatabaseLocal();

	/*
	 *   WEBSERVERPATH
	*
	 * */
	public void setWebserverPath(String webserverPath) ;

	public String getWebserverPath();
}
