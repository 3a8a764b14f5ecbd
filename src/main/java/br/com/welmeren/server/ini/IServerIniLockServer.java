/*
 * Section view that declares its setters before its getters; enable and message log are booleans,
 * while server and port are strings.
 */
package br.com.welmeren.server.ini;

public interface IServerIniLockServer extends IServerIniSection {

	public void setEnable(boolean enable) ;
	 
	public void setServer(String lockServer);
 
	public void setPort(String lockPort) ;
 
	public void setMessageLog(boolean messageLockSrv);
 
	public boolean getEnable();

	public String getServer();

	public String getPort();

	public boolean getMessageLog();
}
