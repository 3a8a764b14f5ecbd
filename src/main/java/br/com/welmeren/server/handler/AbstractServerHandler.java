package br.com.welmeren.server.handler;

import br.com.welmeren.server.connector.IServerConnector;

/**
 * The connector starts as null until setConnector is called.
 */
public abstract class AbstractServerHandler {
	private IServerConnector connector;
	
	
	
	/**
	 * @return the connector
	 */
	public IServerConnector getConnector() {
		return connector;
	}



	/**
	 * @param connector the connector to set
	 */
	public void setConnector(IServerConnector connector) {
		this.connector = connector;
	}

}
