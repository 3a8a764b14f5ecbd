package br.com.welmeren.server;

/**
 * Sistema operacional do servidor, conforme o código (byte) informado na conexão.
 */
public enum ServerOsType {
	UNKNOWN((byte) 0), WINDOWS((byte) 1), LINUX((byte) 2);

	private final byte code;

	private ServerOsType(final byte code) {
		this.code = code;
	}

	/**
	 * Converte o código recebido do servidor. Um código desconhecido resulta em UNKNOWN.
	 */
	public static ServerOsType valueOf(final byte code) {
		// Overloads the enum's built-in valueOf(String), which looks up by name instead of by
		// code.
		for (ServerOsType osType : values()) {
			if (osType.code == code) {
				return osType;
			}
		}
		// Reached for any code other than 0, 1 or 2.
		return UNKNOWN;
	}
}
