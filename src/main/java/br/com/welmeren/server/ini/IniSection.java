package br.com.welmeren.server.ini;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uma seção [nome] do arquivo INI, com suas propriedades na ordem do arquivo.
 */
public class IniSection {

	/** Nome como está no arquivo. */
	private final String secName;
	/** Propriedades pelo nome em maiúsculas, pois as chaves do INI não diferenciam caixa. */
	private final Map<String, IniProperty> properties = new LinkedHashMap<String, IniProperty>();

	public IniSection(final String secName) {
		this.secName = secName;
	}

	public String getSecName() {
		return secName;
	}

	/**
	 * Returns the live map. Callers must key it by the uppercase property name, as
	 * WelmerenConfigIni does, or lookups miss.
	 */
	public Map<String, IniProperty> getProperties() {
		return properties;
	}
}
