/*
 * Declares the factory that builds every debug model object: targets, threads, stack frames,
 * breakpoints, variables, values, table variables and table members. In the default
 * implementation, the target, thread, stack frame, variable, value and table variable each receive
 * the factory itself as a constructor argument. Breakpoints and table members do not.
 */
package br.com.welmeren.debug.model;

import br.com.welmeren.server.connector.IAppServerConnector;

/**
 * Factory class for creating all the model object
 * 
 * @see DebugModelFactoryDefault
 */
public interface IDebugModelFactory {

	public abstract ITDebugTarget createDebugTarget(ILauncher launcher,
			IDebugServerInfo tDebugServerInfo);

	public abstract ITDebugThread createThread(IDebugServerInfo debugServerInfo,
			ITDebugTarget tDebugTarget);

	public abstract ITDebugStackFrame createStackFrame(ITDebugThread tDebugThread);

	/**
	 * The default implementation builds the breakpoint from the source name and line, with a
	 * constant true third argument.
	 */
	public abstract ITBreakpoint createBreakpoint(String sourceName, int lineNumber);

	public abstract ITVariable createVariable(ITDebugStackFrame tDebugStackFrame,
			String name, String varTypeCode, String fullPath, String valueAsString,
			IAppServerConnector.VariableModifier modifier);

	public abstract ITValue createValue(ITVariable debugVariable, String valueAsString);

	public abstract ITTableMember createTableMember(ITTableVariable debugTableVariable,
			String name, String type, String description);

	public abstract ITTableVariable createTableVariable(String name, String description);

}
