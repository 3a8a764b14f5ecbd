package br.com.welmeren.server.interfaces;

import java.io.Externalizable;

/**
 * Item da árvore de servidores (grupo, servidor ou ambiente), gravado e lido pelo próprio item.
 */
public interface IItemInfo extends Externalizable {

	/**
	 * As Externalizable, each implementation needs a public no-argument constructor, and
	 * readExternal must read fields in the order writeExternal wrote them.
	 */
	public String getName();

	/**
	 * Indica se o nome do item só contém caracteres aceitos.
	 */
	public boolean isValid();

	public void setParent(IItemInfo parent);

	/**
	 * Propriedade que é gravada junto com o item.
	 */
	public void setPersistentProperty(String key, Object value);

}
