/*
 * Keeps the REPORTSERVICE settings as strings in the inherited items map, under the upper-case key
 * constants declared below. The no-argument constructor registers all thirteen keys in defaultKeys
 * and seeds each with an empty string, except ENABLED, which starts as "0". The typed getters and
 * setters read and write that shared map. saveObjectIni walks defaultKeys in registration order:
 * it writes each non-empty value, removes each key whose value is empty, and skips keys whose
 * value is null. Of the three constructors, only the no-argument one calls getDefaultKeys.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniReportService;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;
import java.util.Map;

public class IniReportService extends ServerIniSection implements IServerIniReportService {

	/**
	 * Public so other code can refer to the section; all three constructors pass it to the
	 * superclass as the section name.
	 */
	public static final String	SECTION_NAME	= "REPORTSERVICE";

	private static final String	ENABLED						= "ENABLED";
	private static final String	WS_URL						= "WSURL";
	private static final String	WS_WEBVIEWER				= "WEBVIEWER";
	private static final String	SERVIDOR_JAVA_WEB			= "REPORTENGINE";
	private static final String	DATABASE					= "REPORTDATABASE";
	private static final String	DATABASE_NAME				= "REPORTDATABASENAME";
	private static final String	DATABASE_SERVER				= "REPORTDATABASESERVER";
	private static final String	DATABASE_PORT				= "REPORTDATABASEPORT";
	private static final String	DATABASE_SCHEMA				= "REPORTDATABASESCHEMA";
	private static final String	JDBC_DRIVER					= "REPORTJDBCDRIVER";
	private static final String	DATABASE_INSTANCE			= "REPORTDATABASEINSTANCE";
	private static final String	DATABASE_LOCAL				= "REPORTDATABASELOCALE";
	private static final String	WEBSERVER_PATH				= "REPORTWEBSERVERPATH";

	/**
	 * ENABLED is stored as the string "1" or "0", not as a boolean, so it goes into the ini file
	 * as a digit.
	 */
	private static final String	TRUE	= "1";
	private static final String	FALSE	= "0";

	public IniReportService() {
		super(SECTION_NAME);
		// getDefaultKeys appends to defaultKeys every time it runs, so it must run once per
		// instance; a second call would list each key twice and make saveObjectIni write each one
		// twice.
		getDefaultKeys();
		items.put(ENABLED, FALSE);
		items.put(SERVIDOR_JAVA_WEB, "");
		items.put(WS_URL, "");
		items.put(WS_WEBVIEWER, "");
		items.put(DATABASE, "");
		items.put(DATABASE_NAME, "");
		items.put(DATABASE_PORT, "");
		items.put(DATABASE_SERVER, "");
		items.put(DATABASE_SCHEMA, "");
		items.put(JDBC_DRIVER, "");
		items.put(DATABASE_INSTANCE, "");
		items.put(DATABASE_LOCAL, "");
		items.put(WEBSERVER_PATH, "");
	}

	/**
	 * Hands the raw map to the superclass and registers no keys itself, so what saveObjectIni
	 * iterates depends on what the superclass puts into defaultKeys.
	 */
	public IniReportService(Map keys) {
		super(SECTION_NAME, keys);
	}

	public IniReportService(IniSection section) {
		super(SECTION_NAME, section);
	}

	/**
	 * Returns the same defaultKeys list it fills, so callers that modify the result also change
	 * what saveObjectIni iterates.
	 */
	public List<String> getDefaultKeys() {
		defaultKeys.add(ENABLED);
		defaultKeys.add(SERVIDOR_JAVA_WEB);
		defaultKeys.add(WS_URL);
		defaultKeys.add(WS_WEBVIEWER);
		defaultKeys.add(DATABASE);
		defaultKeys.add(DATABASE_NAME);
		defaultKeys.add(DATABASE_PORT);
		defaultKeys.add(DATABASE_SERVER);
		defaultKeys.add(DATABASE_SCHEMA);
		defaultKeys.add(JDBC_DRIVER);
		defaultKeys.add(DATABASE_INSTANCE);
		defaultKeys.add(DATABASE_LOCAL);
		defaultKeys.add(WEBSERVER_PATH);
		return defaultKeys;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setServidor(String servidor) {
		// The value is stored upper-cased, so "tomcat" is kept as "TOMCAT"; a null argument throws
		// NullPointerException before anything is stored.
		items.put(SERVIDOR_JAVA_WEB, servidor.toUpperCase());
	}

	public String getServidor() {
		return items.get(SERVIDOR_JAVA_WEB);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setWSURL(String urlDicionario) {
		items.put(WS_URL, urlDicionario);
	}

	public String getWSURL() {
		return items.get(WS_URL);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setEnabled(boolean enabled) {
		if (enabled) {
			items.put(ENABLED, TRUE);
		} else {
			items.put(ENABLED, FALSE);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setWSWEBVIEWER(String wsWebViewer) {
		items.put(WS_WEBVIEWER, wsWebViewer);
	}

	public String getWSWEBVIEWER() {
		return items.get(WS_WEBVIEWER);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isEnabled() {
		// Only the exact string "1" counts as enabled; "0", "true", an empty string or a missing
		// key all return false.
		return TRUE.equals(items.get(ENABLED));
	}

	public void setDatabase(String value) {
		items.put(DATABASE, value);
	}

	public String getDatabase() {
		return items.get(DATABASE);
	}

	public void setDatabaseName(String value) {
		items.put(DATABASE_NAME, value);
	}

	public String getDatabaseName() {
		return items.get(DATABASE_NAME);
	}

	public void setDatabasePort(String value) {
		items.put(DATABASE_PORT, value);
	}

	public String getDatabasePort() {
		return items.get(DATABASE_PORT);
	}

	public void setDatabaseServer(String value) {
		items.put(DATABASE_SERVER, value);
	}

	public String getDatabaseServer() {
		return items.get(DATABASE_SERVER);
	}
	
	/**
	 * An empty string deletes the key from the ini, while a null value leaves whatever the ini
	 * already holds. ENABLED set to "0" is non-empty, so it is written out rather than removed.
	 */
	public void saveObjectIni(WelmerenConfigIni iniObject) {
		for (String key : defaultKeys) {
			String value = items.get(key);
			if (value != null) {
				if (value.length() == 0) {
					iniObject.removeProperty(getName(), key);
				} else {
					iniObject.setStringProperty(getName(), key, value);
				}
			}
		}
	}

	public void setDatabaseSchema(String value) {
		items.put(DATABASE_SCHEMA, value);
	}

	public String getDatabaseSchema() {
		return items.get(DATABASE_SCHEMA);
	}

	public String getJdbcDriver() {
		return items.get(JDBC_DRIVER);
	}

	public void setJdbcDriver(String value) {
		items.put(JDBC_DRIVER, value);
	}

	public String getDatabaseInstance() {
		return items.get(DATABASE_INSTANCE);
	}

	public void setDatabaseInstance(String value) {
		items.put(DATABASE_INSTANCE, value);
	}

	public String getDatabaseLocal() {
		return items.get(DATABASE_LOCAL);
	}

	public void setDatabaseLocal(String value) {
		items.put(DATABASE_LOCAL, value);
	}

	public void setWebserverPath(String value) {
		items.put(WEBSERVER_PATH, value);
	}

	public String getWebserverPath() {
		return items.get(WEBSERVER_PATH);
	}

}
