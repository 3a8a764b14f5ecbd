/*
 * Callback for server events, returning a boolean and allowed to throw InterruptedException.
 */
package br.com.welmeren.server.connector.events;

public interface IAppServerListener {

	boolean serverEvent(final IAppServerEvent event) throws InterruptedException;
	
}
