/*
 * Section view with string get/set pairs for enable, port and show status; the flags stay as text
 * here.
 */
package br.com.welmeren.server.ini;

public interface IServerIniLicenseServer extends IServerIniSection{

	public String getEnable();

	public void setEnable(String enable);

	public String getPort();

	public void setPort(String port);
	
	public String getShowStatus();
 
	public void setShowStatus(String showStatus);

}
