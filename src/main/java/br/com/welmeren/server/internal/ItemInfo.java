package br.com.welmeren.server.internal;

import br.com.welmeren.server.interfaces.IItemInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

/**
 * Base dos itens da árvore de servidores: nome, pai e propriedades.
 */
public abstract class ItemInfo implements IItemInfo {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The parent is not written by writeExternal; after reading it is set again by addChild or
	 * addEnvironment.
	 */
	private IItemInfo parent;
	/** Gravadas em writeExternal, antes dos dados da subclasse. */
	private HashMap<String, String> persistentProperties = new HashMap<String, String>();
	/** Não são gravadas. */
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public ItemInfo() {
	}

	public ItemInfo(final String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * O nome é válido quando só tem letras, dígitos, espaços e . - _ @ # $ (os caracteres que
	 * GroupInfo.addChild não troca por '_').
	 */
	@Override
	public boolean isValid() {
		// Null and the empty string are both invalid, since the pattern needs at least one
		// character; \s also admits tabs and line breaks.
		return name != null && name.matches("[a-zA-Z0-9\\.\\-\\_@#$\\s]+");
	}

	@Override
	public void setParent(final IItemInfo parent) {
		this.parent = parent;
	}

	@Override
	public void setPersistentProperty(final String key, final Object value) {
		// Values are stored in their toString form, so true is kept as "true"; a null value keeps
		// the key, mapped to null.
		persistentProperties.put(key, value == null ? null : value.toString());
	}

	public String getPersistentProperty(final String key) {
		return persistentProperties.get(key);
	}

	public void setProperty(final String key, final Object value) {
		properties.put(key, value);
	}

	/**
	 * Lê o nome e as propriedades persistentes e depois os dados da subclasse.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		name = (String) in.readObject();
		// The map read replaces the current one, so properties set before reading are lost.
		persistentProperties = (HashMap<String, String>) in.readObject();
		doReadExternal(in);
	}

	/**
	 * Grava na mesma ordem lida por readExternal.
	 */
	@Override
	public void writeExternal(final ObjectOutput out) throws IOException {
		out.writeObject(name);
		out.writeObject(persistentProperties);
		doWriteExternal(out);
	}

	public abstract void doReadExternal(ObjectInput in) throws IOException,
			ClassNotFoundException;

	public abstract void doWriteExternal(ObjectOutput out) throws IOException;

	/**
	 * Aviso de alteração de propriedade. Nenhum ouvinte é registrado nesta aplicação, então não
	 * faz nada.
	 */
	protected void firePropertyChange(final String propertyName,
			final Object oldValue, final Object newValue) {
	}
}
