/*
 * Proxy section view with enable settable and readable both as a string and as a boolean. Server,
 * port, user and password are strings.
 */
package br.com.welmeren.server.ini;

public interface IServerIniProxy extends IServerIniSection {

	public void setEnable(String enable);

	public void setEnable(boolean enable);
	 
	public void setServer(String server);

	public void setPort(String port) ;
 
	public void setUser(String userName) ;
	 
	public void setPassword(String password) ;

	/**
	 * All the excluded servers pass in one string.
	 */
	public void setNoProxyFor(String servers);
	 
	public String getEnable();

	public boolean isEnable();

	public String getServer();

	public String getPort();

	public String getUser();

	public String getPassword();

	public String getNoProxyFor();

}
