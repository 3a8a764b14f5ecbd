/*
 * Section view with string get/set pairs for user ID, user password and server name.
 */
package br.com.welmeren.server.ini;

public interface IServerIniCtreeServer extends IServerIniSection {
	
	public String getUserID();

	public void setUserID(String userID) ;
	
	public String getUserPass();
	
	public void setUserPass(String userPass);
	
	public String getServerName();
	
	public void setServerName(String serverName);

}
