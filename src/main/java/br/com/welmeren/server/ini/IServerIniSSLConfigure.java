/*
 * SSL section view with string get/set pairs for key server, pass phrase and certificate.
 */
package br.com.welmeren.server.ini;

public interface IServerIniSSLConfigure extends IServerIniSection {
	
	public String getKeyServer();

	public void setKeyServer(String keyServer);

	public String getPassPhrase();

	public void setPassPhrase(String passPhrase);

	public String getCertificate();

	public void setCertificate(String certificate);
	
}
