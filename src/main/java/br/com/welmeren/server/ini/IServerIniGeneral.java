/*
 * One boolean get/set pair; it does not extend IServerIniSection.
 */
package br.com.welmeren.server.ini;

public interface IServerIniGeneral  {
	
	public void setCanAcceptFSRemote(boolean value);
	
	public boolean getCanAcceptFSRemote();
}
