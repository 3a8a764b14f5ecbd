/*
 * Declares how variable lists from the server are synchronized into the client, with one sync call
 * per scope. Local variables are synchronized per stack frame, then static, private and public
 * ones, plus one call for all lists. Each scope has its own synced query. A needs-sync flag and a
 * check-for-value-change flag can also be set.
 */
package br.com.welmeren.debug.model;

import java.util.Collection;
import java.util.List;

/**
 * Interface that controls the synchronization between the server and client code variables
 */
public interface IVariableSyncManager {

	public abstract void syncAllVariables(List<ITVariable> listFromProxy);

	public abstract Collection<ITVariable> getAllLocalVariables(
			ITDebugStackFrame debugStackFrame);

	public abstract Collection<ITVariable> getAllPublicVariables();

	public abstract void syncLocalVariables(ITDebugStackFrame stackFrame,
			List<ITVariable> localVariableList);

	public abstract void syncStaticVariables(List<ITVariable> staticVarList);

	public abstract void syncPrivateVariables(List<ITVariable> privateVarList);

	public abstract void syncPublicVariables(List<ITVariable> publicVarList);

	/**
	 * The interface has no getter for this flag. Only the four per-scope synced states can be
	 * read.
	 */
	public abstract void setNeedsVariableSync(boolean needsVariableSync);

	public abstract boolean isLocalVariablesSynced();

	public abstract boolean isStaticVariablesSynced();

	public abstract boolean isPrivateVariablesSynced();

	public abstract boolean isPublicVariablesSynced();

	public abstract boolean isCheckForValueChange();

	public abstract void setCheckForValueChange(boolean checkForValueChange);

}
