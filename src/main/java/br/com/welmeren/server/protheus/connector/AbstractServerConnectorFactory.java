package br.com.welmeren.server.protheus.connector;

import br.com.welmeren.core.notificationCenter.INotification;
import br.com.welmeren.core.notificationCenter.INotificationHandler;
import br.com.welmeren.core.notificationCenter.INotificationService;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.connector.IServerConnector;
import br.com.welmeren.server.connector.IServerConnectorFactory;
import br.com.welmeren.server.interfaces.IServerInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractServerConnectorFactory implements
		IServerConnectorFactory {

	/**
	 * Cache of connectors, keyed by getCacheKey. It is a plain HashMap that getConnector and both
	 * notification handlers read and change, so access is not synchronized.
	 */
	private final Map<String, IServerConnector> connectorMap = new HashMap<String, IServerConnector>();

	/**
	 * Default label used by every getConnector overload that takes no label, and by the
	 * state-change handler when a notification carries none.
	 */
	protected static final String MAIN_CONN = "#MAIN";

	/**
	 * Build a connector
	 * 
	 * @param serverInfo
	 *            - server information
	 * @param connType
	 *            - - Connection type
	 * @return connector - instance of connector
	 */
	@Override
	public IServerConnector getConnector(IServerInfo serverInfo,
			ConnType connType) throws Exception {
		// All overloads end in the abstract four-argument form. This one means cached and labelled
		// MAIN_CONN.
		return getConnector(serverInfo, connType, MAIN_CONN);
	}

	/**
	 * Build a connector
	 * 
	 * @param serverInfo
	 *            - server information cahed - true: use cache false: do not use
	 *            cache
	 * @return connector - instance of connector
	 */
	@Override
	public IServerConnector getConnector(IServerInfo serverInfo,
			ConnType connType, boolean cached) throws Exception {
		// Same as the label overload, with the label fixed to MAIN_CONN.
		return getConnector(serverInfo, connType, cached, MAIN_CONN);
	}

	/**
	 * Build a connector
	 * 
	 * @param serverInfo
	 *            - server information
	 * @return connector - instance of connector
	 */
	@Override
	public IServerConnector getConnector(IServerInfo serverInfo,
			ConnType connType, String label) throws Exception {
		// The cache is used by default whenever a label is given.
		return getConnector(serverInfo, connType, true, label);
	}

	/**
	 * Build a connector
	 * 
	 * @param serverInfo
	 *            - server information cached - true: use cache false: do not
	 *            use cache
	 * @param connType
	 *            - Connection type
	 * @return connector - instance of connector
	 */
	@Override
	public abstract IServerConnector getConnector(IServerInfo serverInfo,
			ConnType connType, boolean cached, String label) throws Exception;

	/**
	 * Hook notifications
	 */
	protected void hookNotifications(INotificationService service) {
		addBeforeStartCompileListener(service);
		addServerStateChangedListener(service);
	}

	/**
	 * Hook before start compile notification
	 */
	private void addBeforeStartCompileListener(INotificationService service) {
		INotificationHandler notificationHandle = new INotificationHandler() {

			@Override
			public void receive(INotification notification) {
				// fecha todas as conexões RPC abertas (fica aberta somente a
				// porta de debugger, para caso de um prepare environment)
				String target = "-";
				Object connector = "";
				for (Map.Entry<String, IServerConnector> element : getConnectorMap()
						.entrySet()) {
					if (element.getKey().contains(target)
							&& !element.getValue().equals(connector)
							&& element.getValue().isConnected()) {
						try {
							// Only RPC connections are closed. Connectors of other types stay
							// connected, and disconnected RPC entries remain in the map.
							if (element.getValue().getConnType()
									.equals(ConnType.RPC)) {
								element.getValue().disconnect();
							}
						} catch (Exception e) {
							// A failure on one connector is printed and the loop moves on to the
							// others.
							e.printStackTrace();
						}
					}
				}
			}
		};
		service.subscribe(INotification.EventType.COMPILE_STARTED,
				notificationHandle);
	}

	/**
	 * Hook the server state changed notification
	 */
	private void addServerStateChangedListener(INotificationService service) {
		INotificationHandler notificationHandle = new INotificationHandler() {

			@Override
			public void receive(INotification notification) {
				// remove o conector do cache quando o servidor for desconectado
				Object source = notification.getSource();
				if (source instanceof IServerInfo) {
					IServerInfo info = (IServerInfo) source;
					try {
						// With no "type" or "label" data, the key falls back to DEBUG with
						// MAIN_CONN. A bare notification can therefore only evict that entry.
						ConnType type = ConnType.DEBUG;
						Object typeObj = notification.getData("type");
						if (typeObj instanceof ConnType) {
							type = (ConnType) typeObj;
						}
						String label = MAIN_CONN;
						Object labelObj = notification.getData("label");
						if (labelObj instanceof String) {
							label = (String) labelObj;
						}
						String key = getCacheKey(info, type, label);

						// The entry is evicted only when the server reports it is no longer
						// connected. A state change to connected leaves the cache unchanged.
						if (!info.isConnected()
								&& AbstractServerConnectorFactory.this
										.getConnectorMap().containsKey(key)) {
							AbstractServerConnectorFactory.this
									.getConnectorMap().remove(key);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		service.subscribe(
				INotification.EventType.CHANGE_SERVER_STATE,
				notificationHandle);
	}

	public Map<String, IServerConnector> getConnectorMap() {
		return connectorMap;
	}

	/**
	 * Remove o connector do cache.
	 */
	@Override
	public void removeConnector(IServerInfo serverInfo, ConnType connType,
			String label) {
		String cacheKey = getCacheKey(serverInfo, connType, label);

		if (connectorMap.containsKey(cacheKey)) {
			connectorMap.remove(cacheKey);
		}
	}

	/**
	 * Obtém a chave (key) para cadastro do connector no cache de connectors
	 *
	 * @param serverInfo informações do servidor
	 * @param connType tipo da conexão
	 * @param label identificador
	 * @return chave do connector
	 */
	protected String getCacheKey(IServerInfo serverInfo, ConnType connType,
			String label) {
		// Format is label_id/TYPE[code]. For example, label "#MAIN", id 42 and RPC with getCode()
		// 3 give "#MAIN_42/RPC[3]". The same server id with a different label or type gets a
		// separate entry.
		String cacheKey = String.format("%s_%s/%s[%d]", label, serverInfo
				.getId().toString(), connType.name(), connType.getCode());
		return cacheKey ;
	}
}
