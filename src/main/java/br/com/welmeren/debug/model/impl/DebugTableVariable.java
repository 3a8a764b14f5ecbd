package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.ITTableMember;
import br.com.welmeren.debug.model.ITTableVariable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Table variable of the debugged program. Members keep the order in which they were added, and
 * members added by name are created through the model factory.
 */
public class DebugTableVariable implements ITTableVariable {

	private String name;
	private String description;
	/**
	 * Members keep insertion order; duplicates are not checked, so the same name can appear more
	 * than once.
	 */
	private List<ITTableMember> members = new ArrayList<ITTableMember>();
	/**
	 * A new table has not read its members from the server yet.
	 */
	private boolean needsToSyncMembers = true;
	private IDebugModelFactory debugModelFactory;

	/**
	 * @param name
	 *            - name of the table
	 * @param description
	 *            - description of the table
	 * @param debugModelFactory
	 *            - factory used to create the members
	 */
	public DebugTableVariable(String name, String description, IDebugModelFactory debugModelFactory) {
		this.name = name;
		this.description = description;
		this.debugModelFactory = debugModelFactory;
	}

	@Override
	public void addMember(String name, String type, String description) {
		// The factory gets this table as the owner. The result goes through the other overload so
		// both add paths end in one place.
		addMember(debugModelFactory.createTableMember(this, name, type, description));
	}

	@Override
	public void addMember(ITTableMember member) {
		members.add(member);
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
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public Collection<ITTableMember> getMembers() {
		// The live list is returned, so changes made by a caller change this table's members.
		return members;
	}

	@Override
	public ITTableMember[] getMembersToArray() {
		// The array is exactly as long as the list and is filled fresh on each call, so later
		// changes to the table do not show in it.
		return members.toArray(new ITTableMember[members.size()]);
	}

	@Override
	public void setNeedsToSyncMembers(boolean needsToSyncMembers) {
		this.needsToSyncMembers = needsToSyncMembers;
	}

	@Override
	public boolean getNeedsToSyncMembers() {
		return needsToSyncMembers;
	}

	/**
	 * Replaces the members with the rows received from the server; each row holds name, type and
	 * description at indexes 0 to 2. The table is then in step with the server.
	 */
	@Override
	public void updateMembers(List<List<String>> members) {
		removeAllMembers();
		for (List<String> member : members) {
			// Each row needs at least three entries, or get throws IndexOutOfBoundsException. If
			// that happens, the old members are already cleared and the sync flag stays true. An
			// empty row list leaves the table empty but marked as synced.
			addMember(member.get(0), member.get(1), member.get(2));
		}
		needsToSyncMembers = false;
	}

	@Override
	public void addAllMembers(Collection<ITTableMember> tableMemberVector) {
		// Appends after the current members without replacing them. Use removeAllMembers first for
		// a full replace.
		members.addAll(tableMemberVector);
	}

	@Override
	public void removeAllMembers() {
		members.clear();
	}

}
