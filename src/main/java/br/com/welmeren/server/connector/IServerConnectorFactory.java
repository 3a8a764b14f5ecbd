/*
 * Gets IServerConnector instances for a server and a connection type, with an optional hardLoad
 * flag and id string. removeConnector takes the same server, type and id as the overloads that
 * take an id.
 */
package br.com.welmeren.server.connector;

import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.interfaces.IServerInfo;

/**
 * Gerencia a interface de conexão com o servidor protheus.
 * <b>I</b>nterface. <br />
 */

public interface IServerConnectorFactory {

	public IServerConnector getConnector(IServerInfo server, ConnType buildTools) throws Exception;
	
	public IServerConnector getConnector(IServerInfo server, ConnType buildTools, boolean hardLoad) throws Exception ;
	
	public IServerConnector getConnector(IServerInfo server, ConnType compiler, String id) throws Exception ;
	
	public IServerConnector getConnector(IServerInfo server, ConnType compiler, boolean hardLoad, String id) throws Exception ;

	public void removeConnector(IServerInfo server, ConnType compiler, String id);


}
