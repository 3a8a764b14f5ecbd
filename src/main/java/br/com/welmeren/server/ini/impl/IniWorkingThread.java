/*
 * Models one working-thread section of the server INI, named by the caller, whose settings live as
 * strings in the inherited items map and are listed in defaultKeys for saving. Besides plain
 * getters and setters, it keeps a static table pairing short web-module codes with descriptions,
 * used to turn a code into a "code - description" label and back. setWebModule stores the code
 * under SIGAWEB and, in the same call, fills the ONSTART, ONCONNECT and ONEXIT handlers for that
 * module, so those entries must be set after it if they are to differ. saveObjectIni writes every
 * listed key with a non-empty value and removes the others.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniWorkingThread;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniWorkingThread extends ServerIniSection implements IServerIniWorkingThread {

	
	//MODULOS RASTREADOS PELA FERRAMENTA
	public static final String HOST_VIRTUAL = "";
	public static final String PORTAL_PROTHEUS = "PP";
	public static final String WEB_SERVICES = "WS";
	public static final String GESTAO_INDICADORES = "SGI";
	public static final String BALANCED_SCORECARD = "BSC";
	public static final String DATA_WAREHOUSE = "DW";
	public static final String GESTAO_EDUCACIONAL = "GE";

	public static final String TERMINAL_FUNCIONARIO = "TCF";
	public static final String PORTAL_PROTHES = "PP";
	public static final String WEBPRINT_WEBSPOOL = "WPS";
	public static final String WEBEX_MAKIRA = "MAK";
	public static final String GESTAO_PESQUISA_RESULTADO = "GPR";
	public static final String GESTAO_ACERVOS = "GAC";
	public static final String GESTAO_CAPITAL_HUMANO = "APD";
	public static final String PORTAL_CANDIDATO = "PC";
	public static final String DASHBOARD = "DSH";
	public static final String BPM = "BPM";

	/**
	 * Each row is {code, description}; getWebModules and both getWebModule methods read it in this
	 * order, and lookup stops at the first matching row.
	 */
	private static final String[][] webModules =
	{
		{ HOST_VIRTUAL, "Host Virtual" },
		{ PORTAL_PROTHEUS, "Portal Protheus" },
		{ WEB_SERVICES, "Microsiga Protheus 11 Web Services" },
		{ GESTAO_INDICADORES, "Sistema de Gest\u00e3o de Indicadores" },
		{ BALANCED_SCORECARD, "Balanced ScoreCard" },
		{ DATA_WAREHOUSE, "Data Warehouse" },
		{ GESTAO_EDUCACIONAL, "Gestao Educacional" },
		{ TERMINAL_FUNCIONARIO, "Terminal do Funcionario (RH ONLINE)" },
		{ PORTAL_PROTHES, "Portal Protheus" },
		{ WEBPRINT_WEBSPOOL, "WebPrint & WebSpool" },
		{ WEBEX_MAKIRA, "Modulo WEBEX Makira" },
		{ GESTAO_PESQUISA_RESULTADO, "Gestao de Pesquisa e Resultado" },
		{ GESTAO_ACERVOS, "Gestao de Acervos" },
		{ GESTAO_CAPITAL_HUMANO, "Gestao do Capital Humano" },
		{ PORTAL_CANDIDATO, "Portal do Candidato" },
		{ DASHBOARD, "Dashboard" },
		{ BPM, "Business Process Management" } };

	
	
	/**
	 * Seeds the listed settings with empty strings, so their getters return "" rather than null
	 * until set, then registers the keys saveObjectIni will walk.
	 */
	public IniWorkingThread(String name) {
		super(name);
		items.put("TYPE", "");
		items.put("ONSTART", "");
		items.put("ONCONNECT", "");
		items.put("INSTANCES", "");
		items.put("ENVIRONMENT", "");
		items.put("NAMESPACE", "");
		items.put("ONCONNECT", "");
		items.put("ONSTART", "");
		items.put("URLLOCATION", "");
		items.put("ONEXIT", "");
		items.put("DEBUG", "");
		items.put("INITPAGE", "");
		items.put("BUILD", "");
		items.put("WEBHOST", "");
		items.put("RESETCONS", "");
		items.put("WEBHOSTOLD", "");
		items.put("SQLTRACE", "");
		items.put("lOGHTTPREQ", "");
		items.put("SHOWHEADERS", "");
		items.put("INACTIVETIMEOUT", "");
		items.put("JVM", "");
		items.put("WIDTHCOLDD", "");
		items.put("DROPWF", "");
		items.put("DIRINCLUDE", "");
		items.put("UPDDBOWNER", "");
		items.put("DOCOMPACT", "");
		items.put("EMPFIL", "");
		items.put("LOGACTION", "");
		items.put("SECURITYROUTE", "");
		items.put("SIGAWEB", "");

		this.getDefaultKeys();
	}
		
	public IniWorkingThread(String name, IniSection section) {
		// Only hands the name and section to the superclass; no items are seeded and no keys are
		// registered in this constructor.
		super(name, section);
	}


	@Override
	public List<String> getDefaultKeys() {
		// The order here is the order in which saveObjectIni writes or removes entries. Every key
		// put by the name-only constructor appears in this list.
		defaultKeys.add("TYPE");
		defaultKeys.add("ONSTART");
		defaultKeys.add("ONCONNECT");
		defaultKeys.add("INSTANCES");
		defaultKeys.add("ENVIRONMENT");
		defaultKeys.add("NAMESPACE");
		defaultKeys.add("ONCONNECT");
		defaultKeys.add("ONSTART");
		defaultKeys.add("URLLOCATION");
		defaultKeys.add("ONEXIT");
		defaultKeys.add("DEBUG");
		defaultKeys.add("INITPAGE");
		defaultKeys.add("BUILD");
		defaultKeys.add("WEBHOST");
		defaultKeys.add("RESETCONS");
		defaultKeys.add("WEBHOSTOLD");
		defaultKeys.add("SQLTRACE");
		defaultKeys.add("lOGHTTPREQ");
		defaultKeys.add("SHOWHEADERS");
		defaultKeys.add("INACTIVETIMEOUT");
		defaultKeys.add("JVM");
		defaultKeys.add("WIDTHCOLDD");
		defaultKeys.add("DROPWF");
		defaultKeys.add("DIRINCLUDE");
		defaultKeys.add("UPDDBOWNER");
		defaultKeys.add("DOCOMPACT");
		defaultKeys.add("EMPFIL");
		defaultKeys.add("LOGACTION");
		defaultKeys.add("SECURITYROUTE");
		defaultKeys.add("SIGAWEB");
		return defaultKeys;
	}
	
	@Override
	public String getEnvironment() {
		return items.get("ENVIRONMENT");
	}
	
	@Override
	public String getInstances() {
		return items.get("INSTANCES");
	}
	
	@Override
	public String getNamespace() {
		return items.get("NAMESPACE");
	}
	
	@Override
	public String getOnConnect() {
		return items.get("ONCONNECT"); 
	}
	
	@Override
	public String getOnStart() {
		return items.get("ONSTART");
	}
	
	@Override
	public String getType() {
		return items.get("TYPE");
	}
	
	@Override
	public String getURLLocation() {
		return items.get("URLLOCATION");
	}
	
	@Override
	public String getOnExit() {
		return items.get("ONEXIT"); 
	}
	
	@Override
	public String getDebug() {
		return items.get("DEBUG"); 
	}
	
	@Override
	public String getInitPage() {
		return items.get("INITPAGE"); 
	}
	
	@Override
	public String getBuild() {
		return items.get("BUILD"); 
	}
	
	@Override
	public String getWebHost() {
		return items.get("WEBHOST"); 
	}
	
	@Override
	public String getResetCons() {
		return items.get("RESETCONS"); 
	}
	
	@Override
	public String getWebHostOld() {
		return items.get("WEBHOSTOLD"); 
	}
	
	@Override
	public String getSqlTrace() {
		return items.get("SQLTRACE"); 
	}
	
	@Override
	public String getLogHttpReq() {
		return items.get("lOGHTTPREQ"); 
	}
	
	@Override
	public String getShowHeaders() {
		return items.get("SHOWHEADERS"); 
	}
	
	@Override
	public String getInactiveTimeout() {
		return items.get("INACTIVETIMEOUT"); 
	}
	
	@Override
	public String getJVM() {
		return items.get("JVM"); 
	}
	
	@Override
	public String getWidthColDD() {
		return items.get("WIDTHCOLDD"); 
	}
	
	@Override
	public String getDropWF() {
		return items.get("DROPWF"); 
	}
	
	@Override
	public String getDirInclude() {
		return items.get("DIRINCLUDE"); 
	}
	
	@Override
	public String getUpdDBOwner() {
		return items.get("UPDDBOWNER"); 
	}
	
	@Override
	public String getDoCompact() {
		return items.get("DOCOMPACT"); 
	}
	
	@Override
	public String getEmpFil() {
		return items.get("EMPFIL"); 
	}
	
	@Override
	public String getLogAction() {
		return items.get("LOGACTION"); 
	}
	
	@Override
	public String getSecurityRoute() {
		return items.get("SECURITYROUTE"); 
	}
	
	@Override
    public boolean isEnable() {
    	// Only the exact string "1" yields true; a missing or empty ENABLE gives false.
    	String enable = items.get("ENABLE");
    	if((enable != null)&&(enable.length() != 0))
    	{
    		return enable.equals("1");
    	}
    	return false;
    }
	
	public static String[] getWebModules() {
		// Builds one "code - description" string per table row, in table order, e.g. "WS -
		// Microsiga Protheus 11 Web Services". A new array is built on each call.
		String[] items = new String[webModules.length];
		for (int i = 0; i < webModules.length; i++) {
			items[i] = webModules[i][0] + " - " + webModules[i][1];
		}
		return items;
	}
	
	@Override
	public boolean isWebex() 
	{
		// Compares TYPE case-sensitively with "WEBEX", so "webex" or a null TYPE gives false;
		// setWebex writes exactly this string.
		if (getType() != null && getType().equals("WEBEX"))
			return true;
		
		return false;
	}
	
	@Override
	public String getWebModule() {
		// SIGAWEB holds the bare code, so this returns its label: "BSC" gives "BSC - Balanced
		// ScoreCard", and an unrecognized code such as "XYZ" gives "".
		return(getWebModule(items.get("SIGAWEB")));
	}
	
	// Converts a module code into "code - description" and a "code - description" back into its code
	public static String getWebModule(String modulo) 
	{
		// Example: "DW" gives "DW - Data Warehouse" and "DW - Data Warehouse" gives "DW". Input
		// matching no row returns "". modulo must not be null, since it is dereferenced in the
		// label comparison.
		String ret = "";

		for (int i = 0; i < webModules.length; i++) {		
			// The code check comes first in each row, so a value equal to a code is treated as a
			// code.
			if (webModules[i][0].equals(modulo))
			{
				ret = webModules[i][0] + " - " + webModules[i][1];
				break;
			}	
			else if (modulo.equals(webModules[i][0] + " - " + webModules[i][1]))
			{
				ret = webModules[i][0];
				break;
			}			
		}
		
		return ret;
	}

	@Override
	public void setEnvironment(String value) {
		items.put("ENVIRONMENT", value);
	}
	
	@Override
	public void setInstances(String value) {
		items.put("INSTANCES", value);
	}
	
	@Override
	public void setNamespace(String value) {
		items.put("NAMESPACE", value);
	}
	
	@Override
	public void setOnConnect(String value) {
		items.put("ONCONNECT", value);
	}
	
	@Override
	public void setOnStart(String value) {
		items.put("ONSTART", value);
	}
	
	@Override
	public void setType(String value) {
		items.put("TYPE", value);
	}
	
	@Override
	public void setWebex(boolean isWebex) {
		// false clears TYPE to an empty string, which saveObjectIni then removes from the section
		// instead of writing.
		setType((isWebex) ? "WEBEX" : "");
	}
	
	@Override
	public void setWebModule(String value) {
		
		//PADRONIZA O VALOR DO MODULO
		String valueTmp = getWebModule(value);
		// A code input comes back as its label; keep the code itself in that case.
		if (valueTmp.contains(" - "))
			valueTmp = value;
		
		// A label input such as "WS - Microsiga Protheus 11 Web Services" is reduced to "WS"
		// before storing. A value matching no row becomes "", so SIGAWEB ends up empty.
		items.put("SIGAWEB", valueTmp);
		
		// Compares against the code, not the label, which is why the value was normalized first.
		// The web-services branch sets only ONSTART and ONCONNECT and leaves ONEXIT as it was.
		// Every other module, including an unrecognized one, gets the three WEBEX handlers.
		if (valueTmp.equals(WEB_SERVICES))
		{
			//CASO SEJA WEB SERVICE
			setOnStart("__WSSTART");
			setOnConnect("__WSCONNECT");
		}
		else
		{
			//CASO SEJA WEBEX ###DIFERENTE## DE WEBSERVICES
			setOnStart("STARTWEBEX");
			setOnConnect("CONNECTWEBEX");
			setOnExit("FINISHWEBEX");
		}
	}

	@Override
	public void setURLLocation(String value) {
		items.put("URLLOCATION", value);
	}
	
	@Override
	public void setOnExit(String value) {
		items.put("ONEXIT", value);
	}
	
	@Override
	public void setDebug(String value) {
		items.put("DEBUG", value);
	}
	
	@Override
	public void setInitPage(String value) {
		items.put("INITPAGE", value);
	}

	@Override
	public void setBuild(String value) {
		items.put("BUILD", value);
	}
	
	@Override
	public void setWebHost(String value) {
		items.put("WEBHOST", value);
	}
	
	@Override
	public void setResetCons(String value) {
		items.put("RESETCONS", value);
	}
	
	@Override
	public void setWebHostOld(String value) {
		items.put("WEBHOSTOLD", value);
	}
	
	@Override
	public void setSqlTrace(String value) {
		items.put("SQLTRACE", value);
	}
	
	@Override
	public void setLogHttpReq(String value) {
		items.put("lOGHTTPREQ", value);
	}
	
	@Override
	public void setShowHeaders(String value) {
		items.put("SHOWHEADERS", value);
	}
	
	@Override
	public void setInactiveTimeout(String value) {
		items.put("INACTIVETIMEOUT", value);
	}
	
	@Override
	public void setJVM(String value) {
		items.put("JVM", value);
	}
	
	@Override
	public void setWidthColDD(String value) {
		items.put("WIDTHCOLDD", value);
	}
	
	@Override
	public void setDropWF(String value) {
		items.put("DROPWF", value);
	}
	
	@Override
	public void setDirInclude(String value) {
		items.put("DIRINCLUDE", value);
	}

	@Override
	public void setUpdDBOwner(String value) {
		items.put("UPDDBOWNER", value);
	}
	
	@Override
	public void setDoCompact(String value) {
		items.put("DOCOMPACT", value);
	}
	
	@Override
	public void setEmpFil(String value) {
		items.put("EMPFIL", value);
	}
	
	@Override
	public void setLogAction(String value) {
		items.put("LOGACTION", value);
	}
	
	@Override
	public void setSecurityRoute(String value) {
		items.put("SECURITYROUTE", value);
	}
	
	@Override
	public void saveObjectIni(WelmerenConfigIni iniObject) {
			// Walks defaultKeys in order under the section name from getName(). Entries whose
			// value is null or empty are removed rather than written, so setting a value to ""
			// deletes it from the file.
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
