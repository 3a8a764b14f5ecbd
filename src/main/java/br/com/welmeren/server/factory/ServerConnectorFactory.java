package br.com.welmeren.server.factory;

import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.Messages;
import br.com.welmeren.server.connector.IServerConnector;
import br.com.welmeren.server.connector.IServerConnectorFactory;
import br.com.welmeren.server.exception.ServerException;
import br.com.welmeren.server.interfaces.IServerInfo;
import br.com.welmeren.server.protheus.connector.LogixServerConnectorFactory;
import br.com.welmeren.server.protheus.connector.ProtheusServerConnectorFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for create a connector for Protheus and Logix servers.
 * 
 */
public final class ServerConnectorFactory {

	/**
	 * A main connection label, to be used to denominate a single instance of a
	 * debbuger connection.
	 * 
	 */
	private static final String MAIN_CONN = "#MAIN"; //$NON-NLS-1$

	/**
	 * Factory map Server type / concrete particular Connector Factory.
	 * 
	 */
	private static Map<String, IServerConnectorFactory> factoryMap = new HashMap<String, IServerConnectorFactory>();

	/**
	 * Disabled default constructor.
	 * 
	 */
	private ServerConnectorFactory() {
	}

	/**
	 * Gets the default instance of a connector to the informed server.
	 * 
	 * @param info
	 *            The server to get the connector.
	 * @return The connector that is instantiated according to the server
	 *         informed.
	 * @throws Exception
	 *             If exception occurs during the connector generation.
	 */
	public static IServerConnector getMainConnector(IServerInfo info,ConnType connType, boolean cached) throws Exception {
		// Every main-connector overload uses the fixed label MAIN_CONN, so all of them share one
		// connector slot per server and type.
		return internalGetConnector(info,connType, cached, MAIN_CONN);
	}

	/**
	 * Defaults to a cached connector.
	 */
	public static IServerConnector getMainConnector(IServerInfo info,ConnType connType) throws Exception {
		return internalGetConnector(info,connType, true, MAIN_CONN);
	}


	/**
	 * Gets the default instance of a connector to the informed server.
	 * 
	 * @param info
	 *            The server to get the connector.
	 * @return The connector that is instantiated according to the server
	 *         informed.
	 * @throws Exception
	 *             If exception occurs during the connector generation.
	 */
	public static IServerConnector getMainConnector(IServerInfo info) throws Exception {
		// Defaults to a DEBUG connection and a cached connector.
		return internalGetConnector(info, ConnType.DEBUG, true, MAIN_CONN);
	}


	/**
	 * Gets the default instance of a connector to the informed server.
	 * 
	 * @param info
	 *            The server to get the connector.
	 * @param cached
	 *            <CODE>TRUE</CODE> to establish and cache a new connector perSe,
	 *            otherwise <CODE>FALSE</CODE>.
	 * @return The connector that is instantiated according to the server
	 *         informed.
	 * @throws Exception
	 *             If exception occurs during the connector generation.
	 */
	public static IServerConnector getMainConnector(IServerInfo info, boolean cached) throws Exception {
		// Defaults to a DEBUG connection; caching is up to the caller.
		return internalGetConnector(info, ConnType.DEBUG, cached, MAIN_CONN);
	}

	/**
	 * Gets the default instance of a connector to the informed server.
	 * 
	 * @param info
	 *            The server to get the connector.
	 * @param label
	 *            The label that informs the type of connection
	 * @return The connector that is instantiated according to the server
	 *         informed.
	 * @throws Exception
	 *             If exception occurs during the connector generation.
	 */
	public static IServerConnector getConnector(IServerInfo info,ConnType connType, boolean cached, String label) throws Exception {
		return internalGetConnector(info, connType, cached, label);
	}


	/**
	 * Gets the default instance of a connector to the informed server.
	 * 
	 * @param info
	 *            The server to get the connector.
	 * @param label
	 *            The label that informs the type of connection
	 * @return The connector that is instantiated according to the server
	 *         informed.
	 * @throws Exception
	 *             If exception occurs during the connector generation.
	 */
	public static IServerConnector getConnector(IServerInfo info,ConnType connType, String label) throws Exception {
		// Defaults to a cached connector under the caller's label.
		return internalGetConnector(info, connType, true, label);
	}

	/**
	 * Gets the default instance of a connector to the informed server.
	 * 
	 * @param info
	 *            The server to get the connector.
	 * @param label
	 *            The label that informs the type of connection
	 * @return The connector that is instantiated according to the server
	 *         informed.
	 * @throws Exception
	 *             If exception occurs during the connector generation.
	 */
	public static IServerConnector getConnector(IServerInfo info, String label) throws Exception {
		// Defaults to a DEBUG connection and a cached connector.
		return internalGetConnector(info, ConnType.DEBUG, true, label);
	}


	/**
	 * Gets the default instance of a connector to the informed server.
	 * 
	 * @param info
	 *            The server to get the connector.
	 * @param cached
	 *            <CODE>TRUE</CODE> to establish and cache a new connector perSe,
	 *            otherwise <CODE>FALSE</CODE>.
	 * @param label
	 *            The label that informs the type of connection
	 * @return The connector that is instantiated according to the server
	 *         informed.
	 * @throws Exception
	 *             If exception occurs during the connector generation.
	 */
	public static IServerConnector getConnector(IServerInfo info, boolean cached, String label) throws Exception {
		return internalGetConnector(info,ConnType.DEBUG, cached, label);
	}


	
	/**
	 * Removes the main connection connector.
	 *
	 * @param info The server info.
	 * @return {@code true} when removed with success, otherwise {@code false}
	 *         (when no connection).
	 */
	public static boolean removeMainConnector(IServerInfo info) {
		// Always removes a DEBUG connection under MAIN_CONN, whatever type was used to obtain it.
		return internalRemoveConnector(info,ConnType.DEBUG, MAIN_CONN);
	}
	

	/**
	 * Removes a connection connector.
	 * 
	 * @param info
	 *            The server info.
	 * @param label
	 *            The label that informs the type of connection
	 * @return {@code true} when removed with success, otherwise {@code false}
	 *         (when no connection).
	 */
	public static boolean removeConnector(IServerInfo info, ConnType connType, String label) {
		return internalRemoveConnector(info, connType, label);
	}

	/**
	 * Creates one Server connector Factory given the Server Id
	 * 
	 * @param serverId
	 * @return
	 */
	private static IServerConnectorFactory createConnectorFactory(String serverId) {
		// Returns null for any id other than the Protheus and Logix ids, and throws
		// NullPointerException on a null id.
		IServerConnectorFactory clazz  = null;
		
		if (serverId.equals(ServerHelper.APP_PROTHEUS_ID)) {
			clazz = new ProtheusServerConnectorFactory();
		}else if (serverId.equals(ServerHelper.APP_LOGIX_ID)) {
			clazz = new LogixServerConnectorFactory();
		}
	
		return clazz;
	}

	/**
	 * @see #getConnector(IServerInfo, String).
	 * 
	 * @param info
	 *            Server Info
	 * @param label
	 *            The label that informs the type of connection
	 * @param cached
	 *            <CODE>FALSE</CODE> to establish a new connector perSe,
	 *            otherwise <CODE>TRUE</CODE>.
	 * @return A Client connector.
	 * @throws Exception
	 *             If exception occurs.
	 */
	private static IServerConnector internalGetConnector(IServerInfo info,  ConnType connType, boolean cached, String label)
			throws Exception {
		// A null info is rejected before the server type is read.
		if (info == null) {
			throw new IllegalArgumentException(Messages.ServerConnectorFactory_0);
		}
		// The factory comes from the shared map, which fills on first use of each server type.
		IServerConnectorFactory factory = getConnectorFactory(info.getServerType());
		// If the server type has no factory, factory is null here and this call throws
		// NullPointerException.
		return factory.getConnector(info,connType,  cached, label);
	}

	/**
	 * @see #getConnector(IServerInfo, String)
	 * @see #getConnector(IServerInfo, boolean, String)
	 */
	private static boolean internalRemoveConnector(IServerInfo info, ConnType connType, String label) {
		System.out.println("ServerConnectorFactory.internalRemoveConnector()");
		
		try {
			// Uses the same key format as getConnectorFactory, so a null type becomes the key
			// "null".
			String serverInfoKey =  String.format("%s",info.getServerType());//$NON-NLS-1$
			IServerConnectorFactory factory = factoryMap.get(serverInfoKey);

			// When no factory is mapped, factory stays null, the next call throws, and the method
			// returns false.
			if (factory != null) {
				// When a factory is mapped, a new instance is built instead of reusing the cached
				// one.
				factory = createConnectorFactory(info.getServerType());
			}  // Nao Apaga - Remover a Thread
			// Any exception thrown here, including a null factory, is printed and turned into a
			// false result.
			factory.removeConnector(info,connType, label);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}

	/**
	 * Gets a server connector factory according to the Server Type.
	 * 
	 * @param serverType
	 *            The Server type to get the connector factory.
	 * @return A server connector factory or <code>null</code> if there is no
	 *         factory associated to the informed server.
	 * @throws ServerException
	 *             If exceptions occurs.
	 */
	private static IServerConnectorFactory getConnectorFactory(String serverType) throws ServerException {
		// Formatting with %s lets a null type be stored under the key "null" instead of failing.
		String serverInfoKey = String.format("%s", serverType); //$NON-NLS-1$
		IServerConnectorFactory factory = factoryMap.get(serverInfoKey);
		// A null result from createConnectorFactory is also stored, so an unknown type stays null
		// on later lookups.
		if (factory == null) {
			try {
				// The map is not synchronized, so two threads can each build and store a factory
				// for the same type.
				factory = createConnectorFactory(serverType);
			} catch (Exception e) {
				e.printStackTrace();
				// Wraps any error from building the factory as FACTORY_CLASSINSTANCEERROR.
				throw new ServerException(ServerException.FACTORY_CLASSINSTANCEERROR, e);
			}
			factoryMap.put(serverInfoKey, factory);
		}
		return factory;
	}

}
