package br.com.welmeren.server;

/**
 * The Enum ConnType.
 */
public enum ConnType
{

	/** The CLIENT. */
	CLIENT(1),
	/** The DEBUG. */
	DEBUG(3),

	/** The RPC. */
	RPC(5),
	/** The MONITOR. */
	MONITOR(13);

	/** the code. */
	private int code;

	/**
	 * Constructor default.
	 * 
	 * @param format format enum
	 */
	private ConnType(final int format)
	{
		// Codes are sent as given and are not contiguous (1, 3, 5, 13), so never derive one from
		// an ordinal.
		this.code = format;
	}

	/**
	 * Method get the code.
	 * 
	 * @return a connType integer code.
	 */
	public int getCode()
	{
		return code;
	}
}
