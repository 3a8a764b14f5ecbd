package br.com.welmeren.server;

/**
 * Enum for Function Location Type.
 */
public enum FunctionLocation {

	/** The Function located on RPO. */
	LOCAL_RPO("RPO"),
	/** The Function located on Server. */
	LOCAL_SERVER("SERVIDOR");

	/** The local name. */
	private final String localName;

	/**
	 * Instantiates a new function location.
	 * 
	 * @param name the name
	 */
	FunctionLocation(final String name) {
		// localName is the display text ("RPO" or "SERVIDOR"), not the constant name.
		this.localName = name;
	}

	/**
	 * Gets the local name.
	 * 
	 * @return the local name
	 */
	public String getLocalName() {
		return localName;
	}

}
