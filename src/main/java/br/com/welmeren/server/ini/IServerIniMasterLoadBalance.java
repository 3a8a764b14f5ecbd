/*
 * Section view holding servers as one string, plus the master connection string.
 */
package br.com.welmeren.server.ini;

public interface IServerIniMasterLoadBalance extends IServerIniSection {

	public String getServers();

	public void setServers(String servers);
	
	public String getMasterConnection();

	public void setMasterConnection(String masterConnection);
}
