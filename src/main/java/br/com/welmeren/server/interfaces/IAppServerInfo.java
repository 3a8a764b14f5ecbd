/*
 * Describes an application server entry beyond IServerInfo. It covers the environments held and
 * the one currently selected, the load-balance slave role, the current company, the server INI and
 * that file's MD5 digest, which administrative actions are enabled, and access to a monitor
 * connector.
 */
package br.com.welmeren.server.interfaces;

import br.com.welmeren.server.connector.IServerMonitorConnector;
import br.com.welmeren.server.exception.ServerException;
import br.com.welmeren.server.ini.IServerIni;
import br.com.welmeren.server.ini.impl.ServerIni;

import java.util.List;

public interface IAppServerInfo extends IServerInfo {

	/**
	 * Fixed identifiers for problem markers of three kinds: AdvPL, 4GL and generic.
	 */
	public static final String ID_MARKER_ADVPL_PROBLEM = "br.com.welmeren.tds.server.advpl.problem";
	public static final String ID_MARKER_4GL_PROBLEM = "br.com.welmeren.tds.server.fourgl.problem";
	public static final String ID_MARKER_GENERICL_PROBLEM = "br.com.welmeren.tds.server.generic.problem";

	public boolean containsEnvironment(String nodeName);

	public List<IEnvironmentInfo> getEnvironments();

	public void addEnvironment(IEnvironmentInfo env) throws ServerException, Exception;

	public void removeEnvironment(IEnvironmentInfo env);

	public IEnvironmentInfo searchEnvironment(String environmentName);

	/**
	 * Takes environment names as strings, unlike addEnvironment, which takes IEnvironmentInfo
	 * objects and may throw.
	 */
	public void setEnvironments(List<String> environments) throws ServerException;

	public void unloadEnvironments();

	public String getCurrentEnvironment();

	public void setCurrentEnvironment(String aporCurrentEnvironment);

	public void unloadSlavesLoadBalance();

	public List<String> getMultiEnvironmentSelection();

	public void setMultiEnvironmentSelection(List<String> multiEnvironmentSelection);

	public boolean isSlave();

	public void setSlave(boolean slave);

	public IServerSlaveHubInfo getSlaveLoadBalance();

	public void setSlaveLoadBalance(IServerSlaveHubInfo servLoad);

	public void setCurrentCompany(ICompany currentCompany);

	public ICompany getCurrentCompany();

	/**
	 * Holds the MD5 digest of the server INI as raw bytes.
	 */
	public void setServerIniMD5(byte[] tMD5);

	public byte[] getServerIniMD5();

	/**
	 * The setter takes the concrete ServerIni, while the getter returns the IServerIni interface.
	 */
	public void setServerIni(ServerIni serverIni);

	public IServerIni getServerIni();

	public boolean isBlockNewConnectionsEnabled();

	public boolean isSendMessageEnabled();

	public boolean isDisconnectUserEnabled();

	public boolean isStopServerEnabled();

	public List<String> getDirectory(String directory, String mask, boolean required);

	public String getMarkerType();
	
	public IServerMonitorConnector getMonitorConnector() throws Exception;

	
}
