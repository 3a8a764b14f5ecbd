/*
 * Tree node for a server, giving its server info, connector and environment name alongside the
 * generic node operations.
 */
package br.com.welmeren.server.serverdirectory;

import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.interfaces.IAppServerInfo;

/**
 * Tree server nodes
 * 
 */
public interface IServerDirectoryServerNode extends IServerDirectoryItemNode{

	IAppServerInfo getServer();
	
	IAppServerConnector getConnector();
	
	String getEnvironment();
}
