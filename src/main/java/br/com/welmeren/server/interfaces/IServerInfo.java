package br.com.welmeren.server.interfaces;

import br.com.welmeren.server.ServerOsType;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;

import java.net.URI;
import java.util.Map;

/**
 * Dados de conexão de um servidor: endereço, porta, versão e estado da conexão.
 */
public interface IServerInfo extends IItemInfo {

	/**
	 * Arquiteturas de servidor. O tipo de um servidor (getServerType) é o identificador do
	 * ServerHelper, que termina com o nome de uma destas constantes.
	 */
	public enum ServerType {
		/**
		 * The type identifiers end with these constant names, so renaming a constant breaks the
		 * match with the ServerHelper identifiers.
		 */
		PROTHEUS, LOGIX
	}

	public Object getId();

	/**
	 * @return o identificador do tipo do servidor, ServerHelper.APP_PROTHEUS_ID ou
	 *         ServerHelper.APP_LOGIX_ID.
	 */
	public String getServerType();

	public URI getAddress();

	public void setAddress(URI address);

	/**
	 * This port is held apart from the URI returned by getAddress, which may carry a port of its
	 * own.
	 */
	public int getAppServerPort();

	public void setAppServerPort(int port);

	public boolean isConnected();

	public void setConnected(boolean connected);

	public ServerVersion getVersion();

	public void setVersion(ServerVersion version);

	public Map<String, String> getConnectionMap();

	public void setConnectionMap(Map<String, String> connectionMap);

	public void setServerOsType(ServerOsType serverOsType);

	public boolean isMonitoring();

	public void setMonitoring(boolean monitoring);

}
