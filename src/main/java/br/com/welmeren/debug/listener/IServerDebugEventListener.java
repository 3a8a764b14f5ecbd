package br.com.welmeren.debug.listener;

import br.com.welmeren.server.connector.events.IAppServerEvent;

/**
 * Interface for all the events when the target server send some information about the debug status to client
 */
public interface IServerDebugEventListener {

	/**
	 * Catch all the events thrown from the server/application
	 * 
	 * @param event
	 */
	public abstract void handleEvent(IAppServerEvent event);

}
