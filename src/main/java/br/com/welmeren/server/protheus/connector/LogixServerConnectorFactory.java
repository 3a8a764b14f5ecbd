/*
 * Builds Logix connectors and caches them in the inherited connector map, keyed by label, server
 * id and connection type. The constructor subscribes the inherited compile-start and server-state
 * handlers to the activator's notification service, so the activator must be available when the
 * factory is built. Each new connector is a LogixServerConnector wrapped in a dynamic proxy that
 * exposes three connector interfaces.
 */
package br.com.welmeren.server.protheus.connector;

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

import java.lang.reflect.Proxy;

public final class LogixServerConnectorFactory extends
		AbstractServerConnectorFactory {

	public LogixServerConnectorFactory() {
		hookNotifications();
	}

	protected void hookNotifications() {
		INotificationService service = ServerProtheusActivator.getDefault()
				.getNotificationService();
		super.hookNotifications(service);
	}

	@Override
	public IServerConnector getConnector(IServerInfo serverInfo,
			ConnType connType, boolean cached, String label) throws Exception {
		String key = null;
		IServerConnector connector = null;

		key = getCacheKey(serverInfo, connType, label);

		// carrega o server connector
		if (!cached || !getConnectorMap().containsKey(key)) {
			// A new connector is built when caching is off or the key is missing. The cast means
			// serverInfo must be an IAppServerInfo.
			LogixServerConnector server = new LogixServerConnector(
					(IAppServerInfo) serverInfo);

			ServerConnectorHandler connectorHandler = new ServerConnectorHandler(
					server);
			// The connection type goes on the wrapped server, so calls through the proxy see the
			// requested type.
			server.setConnType(connType);

			//Dynamic Proxy
			connector = (IServerConnector) Proxy.newProxyInstance(
				    IAppServerConnector.class.getClassLoader(), 
				    new Class[] { IAppServerConnector.class, IServerMonitorConnector.class, IServerMonitorSendMessage.class}, 
				    connectorHandler);
		}

		// With cached true, the first connector built for a key is stored, and later calls with
		// the same server, type and label return that stored proxy.
		if (cached) {
			if (!getConnectorMap().containsKey(key)) {
				getConnectorMap().put(key, connector);
			} else {
				connector = getConnectorMap().get(key);
			}
		}

		// With cached false, every call returns a fresh proxy and the map is not touched.
		return connector;
	}
}
