/*
 * Describes one frame of a debugged thread's call stack: its source, function, line, level and
 * parameters, and the variables and table variables visible in it. Variables are offered both as
 * an array and as a list, and syncVariables refreshes them. Table variables are set with an
 * isSynced flag. Local variables can be looked up by name, added and listed.
 */
package br.com.welmeren.debug.model;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public interface ITDebugStackFrame {
	
	public abstract void setStackLineNumber(int lineNumber);

	public abstract void setParameters(String parameters);

	public abstract void setStackLevel(int stackLevel);

	public abstract void setFunctionName(String routine);

	public abstract String getSourceName();

	public abstract void setSourceName(String string);

	public abstract ITVariable[] getITVariables();

	public abstract List<ITVariable> getITVariablesList();

	public abstract String getFunctionName();

	public abstract int getStackLevel();

	public abstract void syncVariables();

	public abstract String getStackName();

	public abstract ITDebugThread getTDebugThread();

	public abstract boolean isSkipValueEvaluation();

	public abstract void syncTableVariables(List<String> list);

	public abstract List<ITTableVariable> getTableVariables();

	public abstract void setTableVariables(List<ITTableVariable> tableVarList,
			boolean isSynced);

	public abstract ITDebugTarget getTDebugTarget();

	public abstract ITVariable findVariable(String name);

	public abstract List<ITTableVariable> getTableVariablesSorted();

	public abstract ITVariable getLocalVariable(String string);

	public abstract void addLocalVariable(ITVariable localVariable);

	public abstract Collection<ITVariable> getAllLocalVariables();

	/**
	 * Evaluates an expression in this frame and wraps the result as a variable. It can fail with
	 * IOException or InterruptedException.
	 */
	public abstract ITVariable evalExpression(String expression) throws IOException, InterruptedException;

}
