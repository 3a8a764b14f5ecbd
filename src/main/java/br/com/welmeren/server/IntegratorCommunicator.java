package br.com.welmeren.server;

import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

/**
 * TDS Integrator communicator class.
 * 
 */
public class IntegratorCommunicator
{
	/**
	 * Holds static members only and is never instantiated.
	 */
	private IntegratorCommunicator()
	{
		super();
	}
	private static final String PROGRAM_TDSProcess = "TDSProcess";

	/** TDS version. */
	private static final String TDS_VERSION = "11.3.0";
	/** TDS Integrator Version. */
	private static final Integer FUNCTION_VERSION = 0;
	
	/** Connector. */
	private static IAppServerConnector connector = null;

	/** Selected server. */
	private static IAppServerInfo lastServer;

	/** Selected environment. */
	private static String lastEnvironment;

	/** Testa a primeira vez. */
	private static boolean firstTime = true;

	/**
	 * Returns the integrator status; always reports OK with server version "2".
	 * 
	 * @param connector IAppServerConnector
	 * @param server IAppServerInfo
	 * @param environment String
	 * @return IntegratorStatus
	 */
	public static IntegratorStatus compareVersionIntegrator(
			final IAppServerConnector connector, final IAppServerInfo server, final String environment)
	{

		// The server version is not queried; it is fixed at "2".
		String serverVersion = "2";

		// OK is a shared enum constant, so setting its version changes it for every holder of
		// IntegratorStatus.OK.
		IntegratorStatus.OK.setServerVersion(serverVersion);
		return IntegratorStatus.OK;
	}

	/**
	 * Get TDS Integrator version.
	 * 
	 * @param connectorAux IAppServerConnector
	 * @param server IAppServerInfo
	 * @param environment String
	 * @return the version, or an error status
	 */
	private static String getTDSIntegratorVersion(
			final IAppServerConnector connectorAux,
			final IAppServerInfo server, final String environment)
	{
		// Returns "2" when the checks pass. Otherwise it returns the first error code, which can
		// be null: an empty, non-null environment fails here but matches none of the error checks.
		if (isServerEnvConnected(server, environment)
				&& isValidConnector(connectorAux))
		{
			String value = null;
			return "2";
		}
		return statusErrorConnectorAndServer(connectorAux, server, environment);

	}

	/**
	 * Desconecta o connector.
	 * 
	 * @param connectorAux IAppServerConnector
	 */
	private static void disconnectConnector(
			final IAppServerConnector connectorAux)
	{
		try
		{
			connectorAux.disconnect();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Configura o connector.
	 * 
	 * @param conn IAppServerConnector
	 * @param server IAppServerInfo
	 * @param environment String
	 */
	private static void configureConnector(final IAppServerConnector conn,
			final IAppServerInfo server, final String environment)
	{
		if (isServerEnvConnected(server, environment) && isValidConnector(conn))
		{
			try
			{
				connector = conn;

				// A different server instance, compared by reference, clears lastEnvironment so
				// that the environment is started again on the new server.
				if (server != lastServer)
				{
					lastServer = server;
					lastEnvironment = null;
				}

				// The connector disconnects before connecting, so the app starts fresh in the new
				// environment. lastEnvironment and firstTime change only when all three calls
				// succeed, so a failure is retried on the next call.
				if (firstTime || !environment.equalsIgnoreCase(lastEnvironment))
				{

					try
					{
						connector.disconnect();
						connector.connect(ConnType.RPC);
						connector.startApp(environment, "");
						lastEnvironment = environment;
						firstTime = false;
					}
					catch (MessageServiceException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				// Restores a dropped connection without switching environment.
				if (environment.equalsIgnoreCase(lastEnvironment) && !connector.isConnected())
				{
					try
					{
						connector.connect(ConnType.RPC);
						connector.startApp(environment, "");
					}
					catch (MessageServiceException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	}

	/**
	 * Verify if it's a valid connector.
	 * 
	 * @param connectorAux IAppServerConnector
	 * @return status of the connector, erro cod or null if is a valid connector.
	 */
	private static String statusErrorConnectorAndServer(
			final IAppServerConnector connectorAux,
			final IAppServerInfo server, final String environment)
	{
		String status = null;

		// The checks run in order and the first failure wins. null means none of them matched.
		if (connectorAux == null)
		{
			status = "E001_CONNECTOR_NULL";
		}
		else if (!connectorAux.isConnected())
		{
			status = "E002_CONNECTOR_NOT_CONNECTED";
		}
		else if (server == null)
		{
			status = "E003_SERVER_NULL";
		}
		else if (!server.isConnected())
		{
			status = "E005_SERVER_NOT_CONNECTED";
		}
		else if (environment == null)
		{
			status = "E006_ENVIRONMENT_NULL";
		}

		return status;
	}

	/**
	 * Verify if it's a valid connector.
	 * 
	 * @param connectorAux IAppServerConnector
	 * @return true if it's a valid connector
	 */
	private static boolean isValidConnector(
			final IAppServerConnector connectorAux)
	{
		if (connectorAux != null)
		{
			return true;
		}

		return false;
	}
	
	/**
	 * Verify if exists a valid server and Environment.
	 * 
	 * @param server IAppServerInfo
	 * @param environment String
	 * @return true or false
	 */
	private static boolean isServerEnvConnected(final IAppServerInfo server,
			final String environment)
	{
		if (server != null && server.isConnected() && environment != null
				&& !environment.isEmpty())
		{
			return true;
		}

		return false;
	}
	
	/**
	 * Compare both versions. Checks if the integrator version is the same installed on the server.
	 * @param currentVersion String
	 * @param versionOnServer String
	 * @return true or false
	 */
	private static boolean compareVersions(final String currentVersion, final String versionOnServer)
	{
		// A server version of "2" is accepted whatever currentVersion is. currentVersion must not
		// be null.
		if (currentVersion.equalsIgnoreCase(versionOnServer) || 
			versionOnServer.equals("2"))
		{
			return true;
		}

		return false;
	}
}
