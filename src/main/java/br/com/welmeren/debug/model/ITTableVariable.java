package br.com.welmeren.debug.model;

import java.util.Collection;
import java.util.List;

/**
 * Mimic a server table variable existing in debug
 *
 */
public interface ITTableVariable {

	/**
	 * Add a new table member to this table variable
	 * <p>
	 * 
	 * @param name
	 *            Name of this member
	 * @param type
	 *            Type code of this member
	 * @param description
	 *            Description of this member
	 */
	public abstract void addMember(String name, String type, String description);

	/**
	 * Return the name of this table
	 * <p>
	 * 
	 * @return name of this table
	 */
	public abstract String getName();

	/**
	 * Set the name of this table
	 * <p>
	 * 
	 * @param name
	 *            New name of this table
	 */
	public abstract void setName(String name);

	/**
	 * Set the description of this table
	 * <p>
	 * 
	 * @param description
	 *            New description of this table
	 */
	public abstract void setDescription(String description);

	/**
	 * Returns the description of this table
	 * <p>
	 * 
	 * @return description of this table
	 */
	public abstract String getDescription();

	/**
	 * Returns all members that are contained in this table
	 * <p>
	 * 
	 * @return all members of this table
	 */
	public abstract Collection<ITTableMember> getMembers();

	/**
	 * Returns an array with this table variable members
	 * <p>
	 * 
	 * @return Members of this table
	 */
	public abstract ITTableMember[] getMembersToArray();

	/**
	 * Flag that indicates that it is necessary to syncronize members with the server
	 * <p>
	 * 
	 * @param needsToSyncMembers
	 *            True for synchronization
	 */
	public abstract void setNeedsToSyncMembers(boolean needsToSyncMembers);

	/**
	 * Flag that indicates that it is necessary to syncronize members with the server
	 * <p>
	 * 
	 * @return True if members needs to be synchronized
	 */
	public abstract boolean getNeedsToSyncMembers();

	/**
	 * Method to syncronize the data contained on this table with the server. This also adds new members to the table.
	 * <p>
	 * 
	 * @param members
	 * 
	 */
	public abstract void updateMembers(List<List<String>> members);

	/**
	 * Adds an entire collection of members to this table
	 * <p>
	 * 
	 * @param tableMemberVector
	 *            Collection with new members to be added
	 */
	public abstract void addAllMembers(Collection<ITTableMember> tableMemberVector);

	/**
	 * Removes all members from this table
	 * <p>
	 */
	public abstract void removeAllMembers();

	/**
	 * Adds a new member to this table
	 * <p>
	 * 
	 * @param member
	 *            Member to be added
	 */
	public abstract void addMember(ITTableMember member);

}
