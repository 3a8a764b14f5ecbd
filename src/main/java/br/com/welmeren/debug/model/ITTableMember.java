/*
 * Holds one member of a table variable: its name, type and description, with a changeable link
 * back to its owning table.
 */
package br.com.welmeren.debug.model;

public interface ITTableMember {

	public abstract ITTableVariable getParent();

	/**
	 * Sets the parent table of this variable
	 * 
	 * @param parent
	 */
	public abstract void setParent(ITTableVariable parent);

	public abstract String getName();

	public abstract void setName(String name);

	public abstract String getType();

	public abstract void setType(String type);

	public abstract String getDescription();

	public abstract void setDescription(String description);

}
