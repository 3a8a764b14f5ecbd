package br.com.welmeren.server.interfaces;

/**
 * Criação das informações de servidor a partir do identificador do tipo.
 */
public interface IServerManager {

	/**
	 * @param name
	 *            nome do servidor.
	 * @param className
	 *            identificador do tipo (ServerHelper.APP_PROTHEUS_ID ou ServerHelper.APP_LOGIX_ID).
	 * @return as informações do novo servidor.
	 */
	public IAppServerInfo createServer(String name, String className) throws Exception;

}
