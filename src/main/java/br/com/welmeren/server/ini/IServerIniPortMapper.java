/*
 * Port mapper view that does not extend IServerIniSection. Enable can be set as text or as a
 * boolean, and read back through getEnable or isEnable. Timeout, environment, port and RPC server
 * are strings.
 */
package br.com.welmeren.server.ini;

public interface IServerIniPortMapper {

	public void setEnable(String enable);

	public void setEnable(boolean enable);
	 
	public void setTimeout(String timeout) ;

	public void setEnvironment(String environment) ;
	 
	public void setPort(String port);

	public void setRPCServer(String rpcServer);

	public String getEnable();

	public boolean isEnable();

	public String getTimeout();

	public String getEnvironment();

	public String getPort();

	public String getRPCServer();

}
