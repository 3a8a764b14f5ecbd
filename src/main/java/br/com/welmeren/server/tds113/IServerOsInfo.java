/*
 * Read and write accessors for four operating-system description strings of a server.
 */
package br.com.welmeren.server.tds113;

public interface IServerOsInfo {

	String getOsType();
	
	void setOsType(String osType);
	
	String getOsVersion();
	
	void setOsVersion(String osVersion);
	
	String getOsPlatform();
	
	void setOsPlatform(String osPlatform);
	
	String getOsVersionInfo();
	
	void setOsVersionInfo(String osVersionInfo);
}
