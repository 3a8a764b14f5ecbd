package br.com.welmeren.server.ini;

import java.util.HashMap;
import java.util.Map;

/**
 * Propriedades de uma seção com chaves sem distinção de caixa: as chaves são guardadas em
 * maiúsculas, então get("SourcePath") encontra o valor gravado por put("SOURCEPATH", ...).
 */
public class IniServerHashMap extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	/**
	 * Keys and values must be Strings or the cast throws. Keys that differ only in case collapse
	 * into one entry, and the last one iterated wins.
	 */
	public IniServerHashMap(final Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			put((String) entry.getKey(), (String) entry.getValue());
		}
	}

	/**
	 * Copia as propriedades da seção lida do arquivo.
	 */
	public IniServerHashMap(final IniSection section) {
		for (IniProperty property : section.getProperties().values()) {
			put(property.getPropName(), property.getPropValue());
		}
	}

	@Override
	public String put(final String key, final String value) {
		// A null key throws here, and also in get, containsKey and remove.
		return super.put(key.toUpperCase(), value);
	}

	@Override
	public String get(final Object key) {
		return super.get(((String) key).toUpperCase());
	}

	@Override
	public boolean containsKey(final Object key) {
		return super.containsKey(((String) key).toUpperCase());
	}

	@Override
	public String remove(final Object key) {
		return super.remove(((String) key).toUpperCase());
	}
}
