package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.model.ITTableMember;
import br.com.welmeren.debug.model.ITTableVariable;

/**
 * Column of a table variable, as received from the server: name, type code and description.
 */
public class DebugTableMember implements ITTableMember {

	/**
	 * A back reference to the owning table. setParent can move the member to another table.
	 */
	private ITTableVariable parent;
	private String name;
	private String type;
	private String description;

	/**
	 * @param parent
	 *            - the table that owns this member
	 * @param name
	 *            - name of the member
	 * @param type
	 *            - type code of the member
	 * @param description
	 *            - description of the member
	 */
	public DebugTableMember(ITTableVariable parent, String name, String type, String description) {
		// The values are stored as given, with no null or format checks. The type code is kept as
		// text.
		this.parent = parent;
		this.name = name;
		this.type = type;
		this.description = description;
	}

	@Override
	public ITTableVariable getParent() {
		return parent;
	}

	@Override
	public void setParent(ITTableVariable parent) {
		this.parent = parent;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

}
