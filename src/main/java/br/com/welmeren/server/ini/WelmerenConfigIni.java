package br.com.welmeren.server.ini;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Conteúdo de um arquivo INI: seções "[nome]" com linhas "chave=valor". Linhas vazias, linhas
 * iniciadas por ';' e linhas antes da primeira seção são ignoradas. Nomes de seção e de chave não
 * diferenciam caixa.
 */
public class WelmerenConfigIni {

	private static final String LINE_SEPARATOR = "\r\n";

	/** Seções pelo nome em maiúsculas, na ordem do arquivo. */
	private final Map<String, IniSection> sections = new LinkedHashMap<String, IniSection>();

	/**
	 * @param content
	 *            texto do arquivo INI.
	 */
	public WelmerenConfigIni(final String content) {
		IniSection section = null;

		// CRLF is tried first so it counts as one break. Any mix of line endings is accepted, but
		// output always uses CRLF.
		for (String line : content.split("\r\n|\n|\r")) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith(";")) {
				continue;
			}
			// A repeated header reuses the existing section, so its lines are merged into the
			// first one.
			if (line.startsWith("[") && line.endsWith("]")) {
				final String name = line.substring(1, line.length() - 1).trim();
				addSection(name);
				section = getSection(name);
			} else if (section != null && line.indexOf('=') > 0) {
				final int pos = line.indexOf('=');
				setProperty(section, line.substring(0, pos).trim(), line.substring(pos + 1).trim());
			}
		}
	}

	/**
	 * @return o texto do INI, uma seção após a outra, com as propriedades na ordem em que foram
	 *         lidas ou incluídas.
	 */
	public String getIniContentString() {
		// Comment lines are dropped when parsing, so they are not written back. Each section ends
		// with a blank line.
		final StringBuilder content = new StringBuilder();

		for (IniSection section : sections.values()) {
			content.append('[').append(section.getSecName()).append(']').append(LINE_SEPARATOR);
			for (IniProperty property : section.getProperties().values()) {
				content.append(property.getPropName()).append('=').append(property.getPropValue())
						.append(LINE_SEPARATOR);
			}
			content.append(LINE_SEPARATOR);
		}

		return content.toString();
	}

	/**
	 * Inclui a seção se ela ainda não existir.
	 */
	public void addSection(final String section) {
		// The first spelling is kept: after "[Env]", addSection("ENV") changes nothing.
		if (!sections.containsKey(section.toUpperCase())) {
			sections.put(section.toUpperCase(), new IniSection(section));
		}
	}

	public void removeSection(final String section) {
		sections.remove(section.toUpperCase());
	}

	public String[] getAllSectionNames() {
		final String[] names = new String[sections.size()];
		int i = 0;
		for (IniSection section : sections.values()) {
			names[i++] = section.getSecName();
		}
		return names;
	}

	/**
	 * @return as propriedades (IniProperty) da seção, pela chave em maiúsculas, ou
	 *         <code>null</code> se a seção não existir.
	 */
	public Map<String, IniProperty> getProperties(final String section) {
		// The returned map is live, so changes go straight into the section.
		final IniSection iniSection = getSection(section);
		return iniSection == null ? null : iniSection.getProperties();
	}

	/**
	 * @return a seção ou <code>null</code> se ela não existir.
	 */
	public IniSection getSection(final String section) {
		return sections.get(section.toUpperCase());
	}

	public boolean hasProperty(final String section, final String property) {
		final IniSection iniSection = getSection(section);
		return iniSection != null && iniSection.getProperties().containsKey(property.toUpperCase());
	}

	public void removeProperty(final String section, final String property) {
		final IniSection iniSection = getSection(section);
		if (iniSection != null) {
			iniSection.getProperties().remove(property.toUpperCase());
		}
	}

	/**
	 * Altera o valor da propriedade, incluindo a seção e a propriedade se não existirem.
	 */
	public void setStringProperty(final String section, final String property, final String value) {
		addSection(section);
		setProperty(getSection(section), property, value);
	}

	/**
	 * Uma propriedade existente mantém o nome como está no arquivo.
	 */
	private void setProperty(final IniSection section, final String property, final String value) {
		final IniProperty iniProperty = section.getProperties().get(property.toUpperCase());
		if (iniProperty != null) {
			iniProperty.setPropValue(value);
		} else {
			section.getProperties().put(property.toUpperCase(), new IniProperty(property, value));
		}
	}
}
