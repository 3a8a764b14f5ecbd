/*
 * Handlers process one server event each, and any of them may throw I/O, interruption or skip
 * exceptions.
 */
package br.com.welmeren.debug.internal.handlers;

import br.com.welmeren.debug.exception.SkipException;
import br.com.welmeren.server.connector.events.IAppServerEvent;

import java.io.IOException;

public interface IServerDebugEventHandler {

	public void handle(IAppServerEvent serverEvent) throws IOException, InterruptedException, SkipException;
	
}
