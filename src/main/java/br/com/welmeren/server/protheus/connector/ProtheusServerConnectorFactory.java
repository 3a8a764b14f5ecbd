/*
 * Builds and caches RPC connectors to application servers. Each connector is a dynamic proxy that
 * routes calls through a ServerConnectorHandler wrapping a ProtheusServerConnector. Cached
 * connectors live in the map from getConnectorMap, under the key produced by getCacheKey. Uncached
 * requests get a fresh proxy that is not stored. Construction subscribes the factory to
 * notifications, so each new factory adds its own change-company handler, which reconnects the
 * matching cached connectors.
 */
package br.com.welmeren.server.protheus.connector;

import br.com.welmeren.core.notificationCenter.INotification;
import br.com.welmeren.core.notificationCenter.INotificationHandler;
import br.com.welmeren.core.notificationCenter.INotificationService;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.IServerConnector;
import br.com.welmeren.server.connector.IServerMonitorConnector;
import br.com.welmeren.server.connector.IServerMonitorSendMessage;
import br.com.welmeren.server.connector.ServerConnectorHandler;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.interfaces.IServerInfo;
import br.com.welmeren.server.protheus.internal.ServerProtheusActivator;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Implementation conector RPC.
 */
public final class ProtheusServerConnectorFactory extends AbstractServerConnectorFactory {


	/**
	 * Construtor
	 */
	public ProtheusServerConnectorFactory() {
		super();
		// Runs during construction, so every factory instance registers its handlers; creating
		// several factories registers several handlers.
		hookNotifications();
	}



	/**
	 * Se inscreve nas notificações
	 */
	protected void hookNotifications() {
		// If no activator has started yet, getDefault starts one, so a notification service is
		// available here even before an explicit start.
		final INotificationService notifyService = ServerProtheusActivator.getDefault().getNotificationService();
		super.hookNotifications(notifyService);

		// Reconnects every open connector of the server whose current company changed
		final INotificationHandler changeCompanyHandle = new INotificationHandler() {

			@Override
			public void receive(final INotification notification) {

				String env = new String();
				if (env != null) {
					// Builds a fragment such as "-srv1/" for a server named srv1, and reconnects
					// only those connected connectors whose cache key contains it; the
					// notification source must be an IAppServerInfo or the cast throws.
					final String target = new StringBuilder("-").append(((IAppServerInfo) notification.getSource()).getName()).append("/").toString();

					for (final Map.Entry<String, IServerConnector> element : getConnectorMap().entrySet()) {
						if (element.getKey().contains(target) && element.getValue().isConnected()) {

							// Disconnect and reconnect are tried separately, so a failed
							// disconnect still attempts the reconnect; any failure is printed and
							// the loop moves on to the next entry.
							try {
								element.getValue().disconnect();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// Reconnects with the same connection type the connector already
								// had.
								element.getValue().connect(element.getValue().getConnType());
							} catch (MessageServiceException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

			}

		};
		notifyService.subscribe(INotification.EventType.CHANGE_COMPANY_CURRENT, changeCompanyHandle);

	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	public IServerConnector getConnector(final IServerInfo serverInfo, final ConnType connType, final boolean cached, final String label)
			throws Exception {
		IServerConnector connector = null;

		// The same key both reads and writes the cache, so the server, connection type and label
		// together decide which connector is shared.
		final String key = getCacheKey(serverInfo, connType, label);

		if (cached) {
			if (cached && getConnectorMap().containsKey(key)) {
				connector = getConnectorMap().get(key);

			} else {
				// On a cache miss the new proxy is stored before it is returned, so later cached
				// calls with the same key get this same instance.
				final ProtheusServerConnector server = new ProtheusServerConnector((IAppServerInfo) serverInfo);
				final ServerConnectorHandler connectorHandler = new ServerConnectorHandler(server);

				// The connection type and cache key are set on the real connector before it is
				// wrapped, so the proxy exposes them from its first call.
				server.setConnType(connType);
				server.id = key;

				// The proxy implements the app-server, monitor and monitor-message interfaces at
				// once, so callers may cast the returned IServerConnector to any of them.
				connector = (IServerConnector) Proxy.newProxyInstance(IAppServerConnector.class.getClassLoader(),
						new Class[] { IAppServerConnector.class, IServerMonitorConnector.class, IServerMonitorSendMessage.class },
						connectorHandler);
				getConnectorMap().put(key, connector);

			}

		} 
		else {
			// Uncached requests get a connector built the same way but never put in the map, so
			// the change-company handler does not reconnect it.
			final ProtheusServerConnector server = new ProtheusServerConnector((IAppServerInfo) serverInfo);
			final ServerConnectorHandler connectorHandler = new ServerConnectorHandler(server);

			server.setConnType(connType);
			server.id = key;

			connector = (IServerConnector) Proxy.newProxyInstance(IAppServerConnector.class.getClassLoader(),
					new Class[] { IAppServerConnector.class, IServerMonitorConnector.class, IServerMonitorSendMessage.class }, connectorHandler);

			return connector;
		}



		return connector;
	}
}
