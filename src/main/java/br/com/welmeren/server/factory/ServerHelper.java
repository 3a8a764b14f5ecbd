package br.com.welmeren.server.factory;

/**
 * This is a general class to support basics of the Server Module.
 * 
 */
public final class ServerHelper {
	/**
	 * Disables Default Constructor.
	 * 
	 */
	private ServerHelper() {

	}
	
	/**
	 * Server type ids; createConnectorFactory compares against these two with equals.
	 */
	public static final String APP_PROTHEUS_ID = "br.com.welmeren.tds.server.protheus.protheus"; //$NON-NLS-1$
	public static final String APP_LOGIX_ID = "br.com.welmeren.tds.server.protheus.logix"; //$NON-NLS-1$
	/**
	 * createConnectorFactory has no branch for this id, so it gets no factory.
	 */
	public static final String APP_DBA_ID = "br.com.welmeren.tds.server.dba"; //$NON-NLS-1$

}
