/*
 * Per-entry RPC service view, which IServerIni returns by name. It has dual enable accessors and
 * string timeout, port, environment and service class, and it does not extend IServerIniSection.
 */
package br.com.welmeren.server.ini;

public interface IServerIniRPCServiceEntry {
	
	
	public void setEnable(String enable);

	public void setEnable(boolean enable);
	
	public void setTimeout(String timeout);

	public void setPort(String port);
	
	public void setEnvironment(String environment);
	  
	public void setServiceClass(String serviceClass);
	
	public String getEnable();

	public boolean isEnable();

	public String getTimeout();

	public String getPort();

	public String getEnvironment();

	public String getServiceClass();
}
