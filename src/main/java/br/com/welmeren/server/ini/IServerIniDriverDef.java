/*
 * Section view with string get/set pairs for type, port and inactive timeout; the numbers stay as
 * text.
 */
package br.com.welmeren.server.ini;

public interface IServerIniDriverDef extends IServerIniSection {

	public String getType();
	
	public void setType(String type);

	public String getPort();
	
	public void setPort(String port);
	
	public String getInactiveTimeOut();
	
 
	public void setInactiveTimeOut(String inactiveTimeOut);

	
}
