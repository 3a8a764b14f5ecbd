/*
 * Builds server info objects from a type identifier via one shared instance, which maps the
 * identifier to a concrete subclass and records it as the server type.
 */
package br.com.welmeren.server.internal;

import br.com.welmeren.server.exception.ServerException;
import br.com.welmeren.server.factory.ServerHelper;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.interfaces.IServerManager;

/**
 * Cria as informações de servidor conforme o identificador do tipo.
 */
public final class ServerManagerImpl implements IServerManager {

	/**
	 * Created at class load, so getInstance hands this same object to every caller.
	 */
	private static final ServerManagerImpl INSTANCE = new ServerManagerImpl();

	private ServerManagerImpl() {
	}

	public static IServerManager getInstance() {
		return INSTANCE;
	}

	/**
	 * O tipo do servidor criado (getServerType) é o próprio identificador recebido.
	 */
	@Override
	public IAppServerInfo createServer(final String name, final String className) throws Exception {
		final AppServerInfo server;

		// Calling equals on the constant sends a null className to the exception rather than
		// failing here.
		if (ServerHelper.APP_PROTHEUS_ID.equals(className)) {
			server = new ProtheusServerInfo(name);
		} else if (ServerHelper.APP_LOGIX_ID.equals(className)) {
			server = new LogixServerInfo(name);
		} else {
			throw new ServerException(ServerException.SERVER_INVALIDTYPE,
					"Tipo de servidor inválido: %s", className);
		}
		server.setServerType(className);

		return server;
	}
}
