/*
 * Start-up result contract that adds an integer version to IServerReturn.
 */
package br.com.welmeren.server.tds113;

public interface IStartInfoReturn extends IServerReturn{
	
	int getVersion();

}
