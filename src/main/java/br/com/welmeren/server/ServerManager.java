/*
 * Static entry point that hands out the shared server manager from the internal implementation.
 */
package br.com.welmeren.server;

import br.com.welmeren.server.interfaces.IServerManager;
import br.com.welmeren.server.internal.ServerManagerImpl;

public final class ServerManager {

	public static IServerManager getInstance() {
		return ServerManagerImpl.getInstance();
	}

}
