package br.com.welmeren.server;

/**
 * Enum for IntegratorStatus.
 */
public enum IntegratorStatus {

	/** Different version. */
	DIFERENT_VERSION(0),

	/** In existent version. */
	INEXISTENT_VERSION(1),

	/** everything is OK. */
	OK(2),

	/** error. */
	ERROR(3);

	/** the code. */
	private int code;
	
	/** the serverVersion. */
	private String serverVersion = "";

	/**  the TDSVersion. */
	private String tdsVersion = "";

	
	/**
	 * Instantiates a new integrator status.
	 * 
	 * @param format the format
	 */
	private IntegratorStatus(final int format) {
		// code is fixed per constant: 0 for a different version, 1 for none, 2 for OK, 3 for an
		// error.
		this.code = format;
	}

	/**
	 * Sets the serverVersion.
	 * @param serverVersion String
	 */
	public void setServerVersion(final String serverVersion) {
		// Enum constants are single shared instances, so these setters change global state that
		// every user of the constant sees.
		this.serverVersion = serverVersion;
	}

	/**
	 * Gets the serverVersion.
	 * @return the serverVersion.
	 */
	public String getServerVersion() {
		return serverVersion;
	}
		/**
	 * Gets the tdsVersion.
	 * @return the tdsVersion.
	 */
	public String getTdsVersion() {
		return tdsVersion;
	}

	/**
	 * Sets the tdsVersion.
	 * @param tdsVersion String.
	 */
	public void setTdsVersion(final String tdsVersion) {
		this.tdsVersion = tdsVersion;
	}
	
	
	/**
	 * Gets the code.
	 * 
	 * @return the code
	 */
	public int getCode() {
		return code;
	}
}
