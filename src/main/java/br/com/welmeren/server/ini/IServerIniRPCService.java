/*
 * RPC service view that does not extend IServerIniSection. Enable can be set as text or as a
 * boolean, while on-start, base port and debug level are strings.
 */
package br.com.welmeren.server.ini;

public interface IServerIniRPCService {
	

	public void setEnable(String enable);

	public void setEnable(boolean enable);
	 
	public void setOnStart(String onStart) ;

	public void setBasePort(String basePort) ;
 
	public void setDebugLevel(String debugLevel) ;
	 
	public String getEnable();

	public boolean isEnable();

	public String getOnStart();

	public String getBasePort();

	public String getDebugLevel();
}
