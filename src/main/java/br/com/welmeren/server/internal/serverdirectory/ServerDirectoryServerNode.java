/*
 * Wraps one application server as a directory node: its name becomes the node name, the
 * environment string is kept, and a main connector is fetched from ServerConnectorFactory once, in
 * the constructor.
 */
package br.com.welmeren.server.internal.serverdirectory;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.factory.ServerConnectorFactory;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.serverdirectory.IServerDirectoryServerNode;

public class ServerDirectoryServerNode extends ServerDirectoryItemNode implements IServerDirectoryServerNode {

	private IAppServerInfo server;
	private String environment="";
	private IAppServerConnector connector;
		
	public ServerDirectoryServerNode(IAppServerInfo server, String environment, boolean getFiles) {
		// server must be non-null, as getName is called on it before anything else; the node path
		// is always empty.
		super(server.getName(), "", getFiles);
		this.server = server;
		this.environment = environment;
		
		try {
			// A failed lookup is only logged, leaving connector null, which getConnector then
			// returns.
			connector = (IAppServerConnector) ServerConnectorFactory.getMainConnector(server);
		} catch (Exception e) {
			LoggerService.getDefault().logError(e);
		}
	}
	
	@Override
	public IAppServerInfo getServer() {
		return server;
	}

	@Override
	public IAppServerConnector getConnector() {
		return connector;
	}

	@Override
	public String getEnvironment() {
		return environment;
	}
}
