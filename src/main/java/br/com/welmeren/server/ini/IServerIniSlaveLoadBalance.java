/*
 * Slave load-balance section view with string type, server, port and connections; IServerIni
 * fetches one by name or lists them all.
 */
package br.com.welmeren.server.ini;

public interface IServerIniSlaveLoadBalance extends IServerIniSection {

	public void setType(String type) ;
 
	public void setServer( String server) ; 
 
	public void setPort(String port);

	public void setConnections(String connections);
 
	public String getType();

	public String getServer();

	public String getPort();

	
	public String getConnections();
}
