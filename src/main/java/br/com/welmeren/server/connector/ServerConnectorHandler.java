/*
 * Invocation handler placed in front of an IServerConnector that checks each reflected call
 * against its annotations before forwarding it. A REQUIRED connection state demands a live
 * connection first; an AllowedServerVersion then maps version names to timestamps from the
 * connector's available-version list and compares them with the connected server's build
 * timestamp. The call itself goes to the connector, with reflection wrappers stripped from some
 * exceptions.
 */
package br.com.welmeren.server.connector;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.Messages;
import br.com.welmeren.server.connector.version.AllowedServerVersion;
import br.com.welmeren.server.connector.version.ConnectionServer;
import br.com.welmeren.server.exception.ServerException;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.TimeoutException;

public class ServerConnectorHandler implements InvocationHandler {

	/**
	 * Defaults for empty or unknown version names; as the smallest and largest 14-digit strings
	 * they impose no bound.
	 */
	private static final String MIN_TIMESTAMP = "00000000000000"; //$NON-NLS-1$
	private static final String MAX_TIMESTAMP = "99999999999999"; //$NON-NLS-1$

	private IServerConnector iServerConnector = null;

	public ServerConnectorHandler(Object impl) {
		if (impl instanceof IServerConnector) {
			this.iServerConnector = (IServerConnector) impl;
		}
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		boolean needConnection = false;
		boolean needDisconnection = false;

		ConnectionServer annotation = null;

		if (method.isAnnotationPresent(ConnectionServer.class)) {
			annotation = method.getAnnotation(ConnectionServer.class);

			// The connection test runs before the version check, so a disconnected server fails
			// with code 71 without its version info being queried.
			if (ConnectionServer.ConnectionState.REQUIRED.equals(annotation.state())) {
				if (!this.iServerConnector.isConnected()) {
					throw new ServerException(71,Messages.ServerConnectorHandler_2);
				}
			}
		}

		validateServerBuild(method);

		Object ret = this.doInvokeMethod(method, args, needConnection, needDisconnection);

		return ret;
	}

	private Object doInvokeMethod(Method method, Object[] args, boolean needConnection, boolean needDisconnection) throws Throwable {
		Object ret;
		ret = null;
		try {
			// Method.invoke wraps connector exceptions in an InvocationTargetException whose
			// message is null, so the test below rethrows the connector's own exception.
			ret = method.invoke(this.iServerConnector, args);
		} catch (Exception e) {
			// Unwraps the cause on timeouts or when only the cause carries a message
			if (e.getCause() instanceof TimeoutException
					|| (e.getMessage() == null && e.getCause() != null && e.getCause().getMessage() != null)) {
				throw e.getCause();
			}
			throw e;
		}
		return ret;
	}

	private void validateServerBuild(Method method) throws Exception {

		if (method.isAnnotationPresent(AllowedServerVersion.class)) {

			AllowedServerVersion allowedServerVersion = method.getAnnotation(AllowedServerVersion.class);

			String minVersionBuild = allowedServerVersion.minVersion();
			String maxVersionBuild = allowedServerVersion.maxVersion();

			String deprecatedVersionBuild = allowedServerVersion.deprecatedVersion();

			String minTimestamp = getTimestamp(this.iServerConnector, minVersionBuild, MIN_TIMESTAMP);
			String maxTimestamp = getTimestamp(this.iServerConnector, maxVersionBuild, MAX_TIMESTAMP);
			String deprecatedTimestamp = getTimestamp(this.iServerConnector, deprecatedVersionBuild, MAX_TIMESTAMP);

			String buildTimestamp = this.iServerConnector.getServerInfo().getVersion().getTimestamp();

			// Strings compare lexicographically, matching numeric order for equal-length digit
			// strings. Example: with all names empty, a build 20200101000000 lies between 000...
			// and 999..., passes, and logs nothing, since the deprecated bound defaults to
			// 99999999999999.
			if ((buildTimestamp.compareTo(minTimestamp) < 0) || (buildTimestamp.compareTo(maxTimestamp) > 0)) {
				throw new ServerException(54,Messages.ServerConnectorHandler_6);
			} else if ((buildTimestamp.compareTo(deprecatedTimestamp) >= 0) && (buildTimestamp.compareTo(maxTimestamp) <= 0)) {
				String deprecatedMessage = String.format(Messages.ServerConnectorHandler_7, deprecatedVersionBuild);
				LoggerService.getDefault().verbose(deprecatedMessage);
			}
		}
	}

	private String getTimestamp(IServerConnector connector, String targetVersion, String defaultValue) {

		if (targetVersion.isEmpty()) {
			return defaultValue;
		}

		ServerVersion[] versions = connector.getAvailableServerVersion();

		// The first version whose name matches exactly wins; an unlisted name falls back to the
		// default, so that bound is silently dropped.
		for (ServerVersion serverVersion : versions) {

			if (serverVersion.getName().equals(targetVersion)) {
				return serverVersion.getTimestamp();
			}
		}

		return defaultValue;
	}
}
