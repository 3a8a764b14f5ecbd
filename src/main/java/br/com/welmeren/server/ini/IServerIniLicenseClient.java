/*
 * Section view with string get/set pairs for server and port.
 */
package br.com.welmeren.server.ini;

public interface IServerIniLicenseClient extends IServerIniSection{

	public String getServer();

	public void setServer(String server);

	public String getPort();

	public void setPort(String port);

}
