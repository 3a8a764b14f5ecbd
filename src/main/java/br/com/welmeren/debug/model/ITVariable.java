/*
 * Describes a server variable seen while debugging. It holds the variable's name, type code, full
 * path, modifier, string value, tree level, and the frame, thread and target it belongs to. Its
 * value is also kept as an ITValue, which can hold child variables. Type checks cover character,
 * code block, array, object and record.
 */
package br.com.welmeren.debug.model;

import br.com.welmeren.server.connector.IAppServerConnector;

/**
 * Logic variables existing in server at the time of debug
 * 
 * @see ITValue
 *
 */
public interface ITVariable {

	public abstract String getName();

	public abstract String getVarTypeCode();

	public abstract String getFullPath();

	public abstract String getValueAsString();

	public abstract IAppServerConnector.VariableModifier getModifier();

	public abstract int getTreeLevel();

	public abstract ITValue getValueObject();

	public abstract void setValueObject(ITValue tValue);

	public abstract void setValueAsString(String valueAsString);

	public abstract boolean hasValueChanged();

	public abstract void setTreeLevel(int i);

	public abstract boolean isArrayObjectRecord();

	public abstract boolean isCharacter();

	public abstract boolean isCodeBlock();

	public abstract boolean isArray();

	public abstract boolean isObject();

	public abstract boolean isRecord();

	public abstract ITDebugTarget getTDebugTarget();

	/**
	 * Could return null
	 * 
	 * @return the thread of this variable, or null
	 */
	public abstract ITDebugThread getTDebugThread();

	public abstract ITDebugStackFrame getTStackFrame();

	public abstract int getArrayObjectRecordSize();

	public abstract void setHasChangedValue(boolean b);

	public abstract void setVarTypeCode(String string);

	/**
	 * Arrays, objects and records share this one size field.
	 */
	public abstract void setArrayObjectRecordSize(int l);

}
