package br.com.welmeren.debug.model;

import java.io.IOException;

/**
 * Objects that holds information about Logic variables Once a variable can be not only a logic one they may also hold an
 * object with x variables quantity inside
 * 
 * @see ITVariable
 */
public interface ITValue {

	/**
	 * Raw text of the value as received from the server.
	 */
	public abstract void setValueAsString(String valueAsString);

	public abstract String getTypeCode();

	public abstract String getValueAsString();

	public abstract void setTypeCode(String typeCode);
	
	public abstract ITVariable getParentVariable(); 

	/**
	 * Children exist only for composite values; check hasChildrenVariables before use.
	 */
	public abstract ITVariable[] getChildrenVariables();

	public abstract boolean isUnknownType();

	public abstract ITDebugTarget getTDebugTarget();

	/**
	 * Loads child variables of an array, object or record; with recursive set to true it also
	 * loads their children.
	 */
	public abstract void syncArrayObjectRecord(boolean recursive)
			throws IOException, InterruptedException;

	public abstract boolean hasChildrenVariables();

}
