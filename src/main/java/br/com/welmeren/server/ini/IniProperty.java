package br.com.welmeren.server.ini;

/**
 * Uma linha chave=valor de uma seção do arquivo INI.
 */
public class IniProperty {

	/** Nome como está no arquivo. */
	private final String propName;
	/**
	 * Mutable so setProperty can change a value in place, keeping the entry's position and its
	 * original name spelling.
	 */
	private String propValue;

	public IniProperty(final String propName, final String propValue) {
		this.propName = propName;
		this.propValue = propValue;
	}

	public String getPropName() {
		return propName;
	}

	public String getPropValue() {
		return propValue;
	}

	public void setPropValue(final String propValue) {
		this.propValue = propValue;
	}
}
