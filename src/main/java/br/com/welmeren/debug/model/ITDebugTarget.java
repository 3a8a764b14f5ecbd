/*
 * Describes the server side of one debug session. It covers breakpoints, threads, the current
 * server event, the launched process, and server variables, tables and objects kept in sync with
 * the client. It also holds flags that gate resume, suspend and terminate. Queries that reach the
 * server declare IOException, InterruptedException or a general Exception.
 */
package br.com.welmeren.debug.model;

import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.events.DebugGetActionEvent;
import br.com.welmeren.server.connector.events.IAppServerEvent;
import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Represents every single thing related with the server domain side, such as server variables, tables,
 * objects In order to synchronize with client on debug
 *
 */
public interface ITDebugTarget {

	/**
	 * This is the setter for the flag read by isIgnoreSourceNotFound, even though the two names
	 * differ.
	 */
	public abstract void setIsIgnoreFileNotFound(boolean tIgnoreFileNotFound);

	/**
	 * Takes an IAppProfileCore, the type that IDebugServerInfo.startDebugger returns.
	 */
	public abstract void debugFinishedPostProcessing(IAppProfileCore core);

	public abstract void terminateDebug();

	public abstract boolean isIgnoreSourceNotFound();

	public abstract IAppServerEvent getCurrentEvent();

	public abstract boolean isSkipSuspend();

	public abstract boolean isSourceInLookupConfiguration(String sourceName);

	/**
	 * Looks a breakpoint up by source name and line together.
	 */
	public abstract ITBreakpoint getBreakpoint(String sourceName, int currentLineNumber);

	/**
	 * Has the same signature as IDebugServerInfo.evalExpression, whose array puts the can-eval row
	 * first and variable names after it.
	 */
	public abstract String[] evalExpression(String testExpression) throws IOException, InterruptedException;

	public abstract void addBreakpoint(ITBreakpoint tBreakpoint);

	public abstract void addSourceToLookupMap(String sourceName);

	/**
	 * Hiding is stored per VariableModifier, so each modifier is shown or hidden independently.
	 */
	public abstract boolean isHideVariables(IAppServerConnector.VariableModifier modifier);

	public abstract void setHideVariables(IAppServerConnector.VariableModifier modifier, boolean status);

	/**
	 * Mirrors IDebugServerInfo.synchronizeObjects, whose rows hold the internal object name, the
	 * object name and the object id.
	 */
	public abstract List<List<String>> synchronizeObjects(int synchronizeObjectsType2,
		String object) throws IOException, InterruptedException;

	public abstract List<List<String>> getVariables(int varType, IAppServerConnector.VariableModifier modifier) throws Exception;

	public abstract List<List<String>> getTables(int flag, List<String> tableName) throws Exception;

	public abstract List<List<String>> synchronizeTable(Integer value, String tableName) throws Exception;

	public abstract void setLoadingTablesFromServer(boolean tLoadingTablesFromServer);

	public abstract boolean isLoadingTablesFromServer();

	public abstract ITDebugThread[] getDebugThreads();

	public abstract boolean hasThreads();

	/**
	 * Works with addBreakpoint, removeBreakpoint and getBreakpointList to maintain the target's
	 * breakpoint collection.
	 */
	public abstract void changeBreakpoint(ITBreakpoint tBreakpoint);

	public abstract void removeBreakpoint(ITBreakpoint tBreakpoint);

	public abstract void setJavaProcess(Process p);

	public abstract Process getJavaProcess();

	/**
	 * Each can-query pairs with one action: canTerminateDebug with terminateDebug, canResumeDebug
	 * with resumeDebug, and canSuspendDebug with suspendDebug.
	 */
	public abstract boolean canTerminateDebug();

	public abstract boolean canResumeDebug();

	public abstract boolean canSuspendDebug();

	public abstract void resumeDebug();

	public abstract void suspendDebug();

	public abstract List<ITBreakpoint> getBreakpointList();

	public abstract void setCurrentEvent(IAppServerEvent tCurrentEvent);

	public abstract ITVariable findVariableInCurrentStack(String name);

	/**
	 * Para saber se o servidor acabou a validacao
	 * 
	 * @return
	 */
	public abstract boolean isTerminated();

	/**
	 * The same-named server call expects rows of enabled flag, file name and line number.
	 */
	public abstract void synchronizeAllBreakpoints() throws IOException, InterruptedException;

	public abstract boolean getSkipFlagFromListeners(DebugGetActionEvent tDebugGetEvent);

	public abstract void syncThreads();

	public abstract boolean getNeedToSyncBreakpoint();

	/**
	 * This is not thread safe. Should be used only when Debug Thread is suspended.
	 * 
	 * @return
	 */
	public abstract ITDebugThread getCurrentThread();

	/**
	 * Public and private variables are stored and found by name alone. Static variables also take
	 * the stack frame, so each frame has its own static set.
	 */
	public abstract ITVariable getPublicVariable(String varFullName);

	public abstract void addPublicVariableToMap(ITVariable publicVariable);

	public abstract Collection<ITVariable> getAllPublicVariables();

	public abstract IVariableSyncManager getVariableSyncManager();

	public abstract void addPrivateVariableToMap(ITVariable privateVariable);

	public abstract void addStaticVariableToMap(ITDebugStackFrame currentTStackFrame,
		ITVariable staticVariable);

	public abstract ITVariable getPrivateVariable(String privateVariableName);

	public abstract ITVariable getStaticVariable(ITDebugStackFrame currentTStackFrame,
		String staticVariableName);

	public abstract Map<String, ITVariable> getStaticVariables(
		ITDebugStackFrame currentTStackFrame);

	public abstract void fireVariableChildrenSyncronizedEvent();

	/**
	 * Terminate-requested can be both read and set, while suspend-requested has only a getter
	 * here.
	 */
	public abstract boolean isTerminateRequested();

	public abstract void setTerminateRequested(boolean tTerminateRequested);

	public abstract boolean isSuspendRequested();

	public abstract Collection<ITVariable> getAllPrivateVariables();

	public abstract void preStartDebuggerInitialization();

	/**
	 * Tables are cached by name, and canSyncTables gates whether they may be synchronized.
	 */
	public abstract ITTableVariable getTableFromMap(String tableName);

	public abstract void addTableToMap(ITTableVariable tableVariable);

	public abstract void setCanSyncTables(boolean canSyncTables);

	public abstract boolean canSyncTables();

}
