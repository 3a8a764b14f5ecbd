/*
 * Holds the display value of one debugger variable and keeps its child variables in step with the
 * remote server. A sync fetches raw child rows from the debug target, using the parent's stack
 * level and full path. Each row is a list of strings: name at index 0, type code at index 1, value
 * at index 2. On request the rows become child variables, reusing those already seen by name and
 * recursing into nested containers that were loaded before. getValueAsString turns containers into
 * size summaries and quotes character values. The debug thread's stepping state is checked before
 * the server call and again for each child.
 */
package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.ITDebugStackFrame;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.debug.model.ITValue;
import br.com.welmeren.debug.model.ITVariable;
import br.com.welmeren.logger.internal.LoggerService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugValue implements ITValue {

	private LoggerService		logger						= LoggerService.getDefault();
	/** 
	 * received the type of value 
	 */
	private String					typeCode					= "";
	/**
	 * holds the received value as string
	 */
	private String					valueAsString				= "";


	/** 
	 * holds the array or object children (debug variables)
	 */
	private ITVariable[]			childrenVariables			= null;
	/**
	 * holds the array or object children (debug variables) mapped by the name received from the server
	 */
	private Map<String, ITVariable>	childrenMap					= new HashMap<String, ITVariable>();
	/**
	 * parent variable that own the ITValue
	 */
	private ITVariable				parentVariable;
	/**
	 * debugTarget associated with the debug process
	 */
	private ITDebugTarget			tDebugTarget;

	/**
	 * array or object children (strings)
	 */
	private List<List<String>>		serverChildrenVariables		= new ArrayList<List<String>>();

	private IDebugModelFactory		debugModelFactory;

	/**
	 * Stack frame of the parent variable, handed to every child variable this value creates.
	 */
	private ITDebugStackFrame	tStackFrame;

	/**
	 * Thread of the parent's frame, polled for its stepping state during syncs.
	 */
	private ITDebugThread tDebugThread;

	/**
	 * @param theParentVariable
	 *            - the variable that owns this value
	 * @param theValueAsString
	 *            - the value as string
	 * @param theDebugModelFactory
	 *            - factory used to create the children variables
	 */
	public DebugValue(ITVariable theParentVariable, String theValueAsString, IDebugModelFactory theDebugModelFactory) {
		
		parentVariable = theParentVariable;
		// The parent must already have a stack frame, because the target, frame and thread are all
		// read from it here.
		tDebugTarget   = theParentVariable.getTDebugTarget();
		tStackFrame    = theParentVariable.getTStackFrame();
		tDebugThread   = tStackFrame.getTDebugThread();
		
		valueAsString = theValueAsString;
		debugModelFactory = theDebugModelFactory;
	}

	@Override
	public ITDebugTarget getTDebugTarget() {
		 return tDebugTarget;
	}


	@Override
	public void setValueAsString(String theValueAsString) {
		valueAsString = theValueAsString;
	}

	@Override
	public String getTypeCode() {
		return typeCode;
	}

	@Override
	public String getValueAsString() {

		// The kind comes from the parent's type code. A container with three children shows "{
		// size=3 }" for an array and "[ size=3 ]" for an object or record. Before the first sync,
		// when the child array is still null, the stored string is returned unchanged.
		if (parentVariable.isCharacter()) {
			getCharacterValue();
		} else if (parentVariable.isArray()) {
			getArrayValue();
		} else if (parentVariable.isObject()) {
			getObjectValue();
		} else if (parentVariable.isRecord()) {
			getRecordValue();
		}

		return valueAsString;
	}

	@Override
	public void setTypeCode(String varTypeCode) {
		typeCode = varTypeCode;
	}

	@Override
	public final ITVariable getParentVariable() {
		return parentVariable;
	}

	@Override
	public ITVariable[] getChildrenVariables() {
		return childrenVariables;
	}

	@Override
	public boolean hasChildrenVariables() {

		boolean result = false;
		int serverChildrenSize = serverChildrenVariables.size(); 
		
		
		// An array, object or record parent answers true before any sync, so a tree can offer
		// expansion before children are fetched.
		if ((serverChildrenSize > 0) || 
		    (childrenVariables != null && childrenVariables.length > 0) || 
		    parentVariable.isArrayObjectRecord()) {
			result = true;
		} 

		return result;
	}

	@Override
	public boolean isUnknownType() {
		boolean result = false;

		// Only the exact code "U" counts as unknown, not codes that merely start with it.
		if ("U".equals(typeCode)) {
			result = true;
		}

		return result;
	}

	@Override
	public void syncArrayObjectRecord(boolean updateDebugVariables) throws IOException, InterruptedException {
		internalSyncArrayObjectRecord(updateDebugVariables);
	}


	/**
	 * synchronize the children of this ITvalue with the remote server
	 * 
	 * @param updateDebugVariables
	 *            - inform if we want to update the Debug Variables or just the information from the remote server
	 * @throws IOException
	 *             - error in the connection
	 * @throws InterruptedException
	 */
	private void internalSyncArrayObjectRecord(boolean updateDebugVariables) throws IOException, InterruptedException {
		
		// The old rows are dropped first, so a call made while stepping leaves this value with no
		// server rows.
		serverChildrenVariables.clear();
		
		if (tDebugThread.isStepping()) {
			// skip the server call while stepping
			return;
		}
		
		serverChildrenVariables = tDebugTarget.synchronizeObjects(parentVariable.getTStackFrame().getStackLevel(),
				parentVariable.getFullPath());

		if (updateDebugVariables) {
			updateChildrenVariables();
		}
	}

	private void updateChildrenVariables() throws IOException, InterruptedException {

		// The array is only reallocated when the row count changes. If rows are skipped while
		// stepping, their slots keep the earlier entry, or stay null in a new array.
		initializeChildrenVariablesArray();

		// Loop to add/create new children or change the values
		for (int i = 0; i < serverChildrenVariables.size(); i++) {

			ITVariable itVariable = null;

			// Stepping is rechecked for each row, so a step that begins mid-loop stops any further
			// child updates.
			if (tDebugThread.isStepping()) {
				// skip the child while stepping
				continue;
			}
			
			List<String> child = serverChildrenVariables.get(i);

			// The key is the raw server name, so a child with the same name in a later sync is
			// updated in place rather than recreated.
			itVariable = childrenMap.get(child.get(0));
			if (itVariable == null) {
				itVariable = createNewChildVariable(child);
			} else {
				// The comparison must run before the new type and value overwrite the old ones.
				checkValueChange(itVariable, child);
				itVariable.setVarTypeCode(child.get(1));
				itVariable.setValueAsString(child.get(2));
			}

			ITValue childValue = itVariable.getValueObject();

			// Only containers that already hold children are refreshed recursively. A freshly
			// created child has none, so it is fetched only when it is expanded later.
			if (itVariable.isArrayObjectRecord() && (childValue.getChildrenVariables() != null)
					&& (childValue.getChildrenVariables().length > 0)) {
				itVariable.getValueObject().syncArrayObjectRecord(true);
			}

			childrenVariables[i] = itVariable;
		}

	}

	private void checkValueChange(ITVariable itVariable, List<String> child) {
		// The flag can only be set for non-containers, and only when the server value differs from
		// the current one with one outer quote pair stripped. For example, a character child shown
		// as "\"abc\"" compared with server value "abc" counts as unchanged.
		itVariable.setHasChangedValue((!itVariable.isArrayObjectRecord()) && (!child.get(2).equals(removeTrailingQuotes(itVariable.getValueAsString()))));
	}

	private void initializeChildrenVariablesArray() {
		if (childrenVariables == null || childrenVariables.length != serverChildrenVariables.size()) {
			childrenVariables = new ITVariable[serverChildrenVariables.size()];
		}
	}

	private ITVariable createNewChildVariable(List<String> child) {

		ITVariable childVariable = null;

		String childVarName = child.get(0);
		String childVarType = child.get(1);
		String childVarValue = child.get(2);

		removeTrailingQuotes(childVarValue);
		// For an object parent with path "oCli" and child "NAME", the path becomes "oCli:NAME". A
		// name that already contains ':', or a child of a non-object parent, keeps the server
		// name.
		String pathValue = calculatePathValue(childVarName);
		// The display name is the last ':' segment, so "oCli:NAME" becomes "NAME". A name made
		// only of colons splits into nothing and is kept whole.
		String varName = extractVarName(childVarName);

		childVariable = debugModelFactory.createVariable(tStackFrame, varName, childVarType, pathValue, childVarValue,
				parentVariable.getModifier());
		// Children sit one tree level below their parent.
		childVariable.setTreeLevel(parentVariable.getTreeLevel() + 1);

		// mark the new variable as changed
		childVariable.setHasChangedValue(true);
		// The map key is the unsplit server name, the same key used for lookup in
		// updateChildrenVariables.
		childrenMap.put(child.get(0), childVariable);

		return childVariable;
	}

	private String removeTrailingQuotes(String childVarValue) {
		
		// At most one leading and one trailing quote are removed. A lone "\"" becomes the empty
		// string.
		if (childVarValue.startsWith("\"")) {
			childVarValue = childVarValue.replaceFirst("\"", "");
		}
		
		if (childVarValue.endsWith("\"")) {
			childVarValue = childVarValue.substring(0, childVarValue.length() - 1);
		}
		
		return childVarValue;
	}

	private String calculatePathValue(String varName) {
		String newPathValue = varName;
		if ((parentVariable.isObject()) && (!varName.contains(":"))) {
			newPathValue = parentVariable.getFullPath() + ":" + varName;
		}
		return newPathValue;
	}

	private String extractVarName(String childVarName) {
		String name = childVarName;
		String[] split = name.split(":");
		if (split.length > 0) {
			name = split[split.length-1];
		}
		
		return name;
	}

	private void getObjectValue() {
		if (childrenVariables != null) {
			valueAsString = "[ size=" + childrenVariables.length + " ]";
		}
	}

	private void getRecordValue() {
		if (childrenVariables != null) {
			valueAsString = "[ size=" + childrenVariables.length + " ]";
		}
	}

	private void getArrayValue() {
		if (childrenVariables != null) {
			valueAsString = "{ size=" + childrenVariables.length + " }";
		}
	}

	private void getCharacterValue() {
		// Wrapping is skipped when the value already starts with a quote, so repeated reads do not
		// stack quotes. For example, abc becomes "abc".
		if (!valueAsString.startsWith("\"")) {
			valueAsString = "\"" + valueAsString + "\"";
		}
	}

}
