/*
 * Keeps the client-side state of one debug session whose server side is reached through
 * IDebugServerInfo: breakpoint registries, variable and table caches, variable-hiding flags and a
 * thread array that syncThreads fills with one thread. The constructor starts an
 * EventDispatchThread with this object as a listener, so server events come back into handleEvent,
 * which picks a handler by event type. Adding or removing a breakpoint updates two registries
 * together and sets a dirty flag; synchronizeAllBreakpoints clears that flag once it has sent the
 * list to the server. terminateDebug shuts down under the server's debug semaphore, and its guard
 * flag lets the shutdown run only once.
 */
package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.exception.SkipException;
import br.com.welmeren.debug.internal.EventDispatchThread;
import br.com.welmeren.debug.internal.handlers.DebugExceptionEventHandler;
import br.com.welmeren.debug.internal.handlers.DebugGetEventHandler;
import br.com.welmeren.debug.internal.handlers.DebugIdleEventHandler;
import br.com.welmeren.debug.internal.handlers.DebugStartedEventHandler;
import br.com.welmeren.debug.internal.handlers.IServerDebugEventHandler;
import br.com.welmeren.debug.listener.IServerDebugEventListener;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.ILauncher;
import br.com.welmeren.debug.model.ITBreakpoint;
import br.com.welmeren.debug.model.ITDebugStackFrame;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.debug.model.ITTableVariable;
import br.com.welmeren.debug.model.ITVariable;
import br.com.welmeren.debug.model.IVariableSyncManager;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.events.DebugGetActionEvent;
import br.com.welmeren.server.connector.events.IAppServerEvent;
import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the debug target contract and the listener contract, so the dispatch thread
 * created in the constructor can deliver server events straight to handleEvent.
 */
public class DebugTarget implements ITDebugTarget, IServerDebugEventListener {
    private final LoggerService logger = LoggerService.getDefault();

	private boolean isIgnoreFileNotFound;
	private boolean isHideLocalVariables;
	private boolean isHidePrivateVariables;
	private boolean isHideStaticVariables;
	private boolean isHidePublicVariables;
	/**
	 * Overwritten on every isSuspended call from the current thread states rather than kept in
	 * step with suspend or resume calls.
	 */
	private boolean isSuspended;
	private boolean isSkipSuspend;
	private boolean isLoadingTablesFromServer = false;
	private boolean isSyncTables = true;
	/**
	 * Dirty flag set when a breakpoint is first registered or its enabled state changes; only
	 * synchronizeAllBreakpoints clears it, and only after the server call returns.
	 */
	private boolean needToSyncBreakpoints;
	/**
	 * Set at the end of terminateDebug; both guards in that method read it so the shutdown
	 * sequence runs once, and isTerminated reports it.
	 */
	private boolean terminateProcessFinished;

	private IAppServerEvent currentAppServerEvent;
	private IDebugModelFactory debugModelFactory;
	private IDebugServerInfo debugServerInfo;

	/**
	 * Starts empty rather than null; syncThreads puts a single thread here, and index 0 is treated
	 * as the current thread throughout.
	 */
	private ITDebugThread[] threads = new ITDebugThread[0];
	/**
	 * Keyed by the variable's full path upper-cased, as written by addPublicVariableToMap.
	 */
	private Map<String, ITVariable> publicVariablesMap = new HashMap<String, ITVariable>();
	private Map<String, ITVariable> privateVariablesMap = new HashMap<String, ITVariable>();
	/**
	 * Outer key is the stack frame's source name as given; inner maps are keyed by the upper-cased
	 * full path of each static variable.
	 */
	private Map<String, Map<String, ITVariable>> staticVariablesMap = new HashMap<String, Map<String, ITVariable>>();
	/**
	 * Keyed by table name exactly as returned by getName, so lookups are case-sensitive.
	 */
	private Map<String, ITTableVariable> tableMap = new HashMap<String, ITTableVariable>();
	private HashMap<String, ITBreakpoint> breakpointMap = new HashMap<String, ITBreakpoint>();
	/**
	 * The value always equals the key; only the presence of a source name is ever tested.
	 */
	private Map<String, String> sourceLookupMap = new HashMap<String, String>();
	/**
	 * Each entry holds three strings: source name as given, line number in decimal, and "1" for
	 * enabled or "0" for disabled. The whole list is sent to the server on synchronization, and
	 * entries are never removed except by clearAllCollections.
	 */
	private List<List<String>> breakpointServerList = new ArrayList<List<String>>();
	
	private Process smartClientProcess;
	private EventDispatchThread fEventDispatch;
	private DebugGetEventHandler debugGetEvent;
	private DebugIdleEventHandler debugIdleEvent;
	private VariableSyncManager variableSyncManager;
	/**
	 * Lock object supplied by the server info; terminateDebug wakes its waiters and then holds it
	 * for the whole shutdown.
	 */
	private Object debugSemaphore;
	private boolean terminateRequested = false;
	/**
	 * Sticky flag: once any hide setting really changes it stays true until
	 * resetVariableHideStateChanged.
	 */
	private boolean variableHideStateChanged = false;

	private ILauncher launcher;

	public DebugTarget(ILauncher launcher,
			IDebugServerInfo debugServerInfo,
			IDebugModelFactory debugModelFactory) {
		super();

		this.launcher = launcher;
		this.debugServerInfo = debugServerInfo;
		// The server info must be non-null here, since the semaphore is read from it at once.
		this.debugSemaphore = debugServerInfo.getDebugSemaphore();
		this.debugModelFactory = debugModelFactory;
		// Registers this target as a listener and starts dispatching immediately, before the
		// handlers below are built.
		this.fEventDispatch = new EventDispatchThread(this.debugServerInfo, this);
		this.fEventDispatch.addEventListener(this);
		this.fEventDispatch.start();
		// The get and idle handlers are built once and reused for every matching event, unlike the
		// start and exception handlers in handleEvent.
		this.debugGetEvent = new DebugGetEventHandler(this.debugServerInfo, this);
		this.debugIdleEvent = new DebugIdleEventHandler(this.debugServerInfo,
				this);
		this.variableSyncManager = new VariableSyncManager(this, this.debugModelFactory);
	}

	/**
	 * Extra listeners share the same dispatch thread as this target and receive the same events.
	 */
	public final void addServerDebugEventListener(
			IServerDebugEventListener listener) {
		if (fEventDispatch != null) {
			fEventDispatch.addEventListener(listener);
		}
	}

	/**
	 * Adding and removing both go through updateBreakpointRegistries; the breakpoint's own enabled
	 * flag decides whether it is recorded as "1" or "0".
	 */
	@Override
	public void addBreakpoint(ITBreakpoint breakpoint) {
		updateBreakpointRegistries(breakpoint);
	}

	/**
	 * The breakpoint is not taken out of either registry; it is only recorded as disabled if its
	 * enabled flag is off.
	 */
	@Override
	public void removeBreakpoint(ITBreakpoint breakpoint) {
		updateBreakpointRegistries(breakpoint);
	}

	/**
	 * Stored with itself as value; isSourceInLookupConfiguration then matches the exact,
	 * case-sensitive name.
	 */
	@Override
	public void addSourceToLookupMap(String sourceName) {
		this.sourceLookupMap.put(sourceName, sourceName);
	}

	@Override
	public void changeBreakpoint(ITBreakpoint breakpointsRemoved) {
	}
	
	public IDebugModelFactory getDebugModelFactory() {
		return debugModelFactory;
	}

	public void setDebugModelFactory(IDebugModelFactory debugModelFactory) {
		this.debugModelFactory = debugModelFactory;
	}

	public IDebugServerInfo getDebugServerInfo() {
		return debugServerInfo;
	}

	public void setDebugServerInfo(IDebugServerInfo debugServerInfo) {
		this.debugServerInfo = debugServerInfo;
	}

	@Override
	public final ITDebugThread[] getDebugThreads() {
		return this.threads;
	}

	@Override
	public final boolean hasThreads() {
		// A null or empty thread array both count as having no threads.
		if ((this.threads == null) || (this.threads.length <= 0)) {
			return false;
		}

		return true;
	}

	@Override
	public final IAppServerEvent getCurrentEvent() {
		return currentAppServerEvent;
	}

	@Override
	public final void setCurrentEvent(IAppServerEvent event) {
		this.currentAppServerEvent = event;
	}

	@Override
	public void setJavaProcess(Process smartClientProcess) {
		this.smartClientProcess = smartClientProcess;
	}

	@Override
	public Process getJavaProcess() {
		return smartClientProcess;
	}

	public ILauncher getLauncher() {
		return launcher;
	}

	public void setLauncher(ILauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void setIsIgnoreFileNotFound(boolean ignoreFileNotFound) {
		this.isIgnoreFileNotFound = ignoreFileNotFound;
	}

	@Override
	public void setHideVariables(final IAppServerConnector.VariableModifier variableModifier, final boolean isHideVariable) {
		switch (variableModifier) {
		case LOCAL:
			// XOR yields true only when the new value differs from the current one. For example,
			// with the flag false and local hiding off, passing true makes the flag true; passing
			// false leaves it false. Once true, the flag stays true on later calls.
			variableHideStateChanged = variableHideStateChanged == false ? (isHideLocalVariables ^ isHideVariable): true;
			this.isHideLocalVariables = isHideVariable;
			break;
		case PRIVATE:
			variableHideStateChanged = variableHideStateChanged == false ? (isHidePrivateVariables ^ isHideVariable): true;
			this.isHidePrivateVariables = isHideVariable;
			break;
		case PUBLIC:
			variableHideStateChanged = variableHideStateChanged == false ? (isHidePublicVariables ^ isHideVariable): true;
			this.isHidePublicVariables = isHideVariable;
			break;
		case STATIC:
			variableHideStateChanged = variableHideStateChanged == false ? (isHideStaticVariables ^ isHideVariable): true;
			this.isHideStaticVariables = isHideVariable;
			break;
		// Modifiers without a case here change neither a hide flag nor the change flag.
		default:
			break;
		}
	}

	@Override
	public boolean isHideVariables(final IAppServerConnector.VariableModifier variableModifier) {

		// Modifiers without a case below report false, meaning not hidden.
		boolean isHideVariable = false;

		switch (variableModifier) {
		case LOCAL:
			isHideVariable = isHideLocalVariables;
			break;
		case PRIVATE:
			isHideVariable = isHidePrivateVariables;
			break;
		case PUBLIC:
			isHideVariable = isHidePublicVariables;
			break;
		case STATIC:
			isHideVariable = isHideStaticVariables;
			break;
		default:
			break;
		}

		return isHideVariable;
	}
	
	public boolean isVariableHideStateChanged(){
		return variableHideStateChanged;
	}
	
	public void resetVariableHideStateChanged(){
		variableHideStateChanged = false;
	}
	
	public boolean isSuspended() {
		// True as soon as any thread reports it is debug-suspended; every array element must be
		// non-null.
		isSuspended = false;
		if (this.threads != null) {
			for (int i = 0 ; i < this.threads.length; i++) {
				if (this.threads[i].isDebugSuspended()) {
					isSuspended = true;
					break;
				}
			}
		}
		return isSuspended;
	}
	
	@Override	public boolean isSuspendRequested() {
		boolean isSuspendRequested = false;
		
		ITDebugThread currentThread = internalGetCurrentThread();
		if (currentThread != null) {
			// Compares the current thread's state kind and detail against fixed codes; with no
			// thread the result stays false.
			isSuspendRequested = (currentThread.getDebugStateKind() == 2 && currentThread.getDebugStateDetail() == 32);
		}
		return isSuspendRequested;
	}

	@Override
	public boolean isTerminated() {
		return terminateProcessFinished;
	}

	@Override
	public void setTerminateRequested(boolean isTerminateRequested) {
		this.terminateRequested = isTerminateRequested;
	}

	@Override
	public boolean isTerminateRequested() {
		return this.terminateRequested;
	}

	@Override
	public boolean isSourceInLookupConfiguration(String programNameFromServer) {
		// Presence test only; names never added through addSourceToLookupMap give false.
		if (this.sourceLookupMap.get(programNameFromServer) != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSkipSuspend() {
		return this.isSkipSuspend;
	}

	@Override
	public boolean isIgnoreSourceNotFound() {
		return this.isIgnoreFileNotFound;
	}


	@Override
	public String[] evalExpression(String expression) throws IOException, InterruptedException {
		String[] syncExpression = this.debugServerInfo.evalExpression(expression); 
		return syncExpression;
	}

	@Override
	public void debugFinishedPostProcessing(IAppProfileCore profile) {
	}

	/**
	 * Define o evento atual e o trata.
	 */
	@Override
	public void handleEvent(IAppServerEvent evt) {
		// Stored before dispatch so a handler calling getCurrentEvent sees this event.
		currentAppServerEvent = evt;
		IServerDebugEventHandler debugEvent = null;
		// Event types without a case here leave the handler null and are ignored.
		switch (evt.getEventType()) {
		case DEBUGSTART:
			// A new start or exception handler is built for each such event, while get and idle
			// reuse the instances made in the constructor.
			debugEvent = new DebugStartedEventHandler(this.debugServerInfo, this);
			break;
		case DEBUGIDLE:
			debugEvent = this.debugIdleEvent;
			break;
		case DEBUGGET:
			debugEvent = this.debugGetEvent;
			break;
		case DEBUGEXCEPTION:
			debugEvent = new DebugExceptionEventHandler(this.debugServerInfo, this);
			break;
		default:
			break;
		}
		
		if (debugEvent != null) {
			try {
				debugEvent.handle(evt);
			} catch (IOException | InterruptedException e) {
				logDebugError(e);
			} catch (SkipException e) {
				logDebugInfo("DebugTarget.handleEvent: ", "Event SKIPPED.");
			}
		}
		
	}

	@Override
	public final void synchronizeAllBreakpoints() throws IOException, InterruptedException {
		// Nothing is sent while the flag is clear; the full list, not just the changed entries,
		// goes to the server.
		if (this.needToSyncBreakpoints) {
			logDebugInfo("DebugTarget.synchronizeAllBreakpoints: ",
					"Sincronizando BREAKPOINTS (Count=" + 
					String.valueOf(breakpointServerList == null ? -1 : breakpointServerList.size()) + ")"
			);
			
			this.debugServerInfo.synchronizeAllBreakPoints(breakpointServerList);
			// Cleared only after the server call returns, so if that call throws the flag stays
			// set and the next call retries.
			this.needToSyncBreakpoints = false;
		}
	}
	
	@Override
	public void syncThreads() {
		// Builds the thread only when none exists, so repeated calls keep the same thread and its
		// id.
		if ( (this.threads == null) || (this.threads.length == 0) ) {
			ITDebugThread debugThread = this.debugModelFactory.createThread(this.debugServerInfo, this);
			debugThread.setId(this.debugServerInfo.getDebugId());

			this.threads = new ITDebugThread[] { debugThread } ;
		}
	}

	@Override
	public List<List<String>> synchronizeObjects(int stackLevel, String expression) throws IOException, InterruptedException {
		// The expression is upper-cased before sending and must not be null.
		return this.debugServerInfo.synchronizeObjects(stackLevel, expression.toUpperCase());
	}

	@Override
	public List<List<String>> synchronizeTable(Integer stackLevel, String tableName) throws Exception {
		return this.debugServerInfo.synchronizeTable(stackLevel, tableName);
	}

	public final void disableAllBreakpointsInServer() {
		// Marks every registered breakpoint disabled in both registries; see
		// updateAllBreakpointsEnablement.
		updateAllBreakpointsEnablement(false);
	}
	
	public final void enableAllBreakpointsInServer() {
		updateAllBreakpointsEnablement(true);
	}
	
	@Override
	public boolean getNeedToSyncBreakpoint() {
		return this.needToSyncBreakpoints;
	}
	
	/**
	 * Lets subclasses force or cancel the next synchronizeAllBreakpoints.
	 */
	protected void setNeedToSyncBreakpoint(boolean needToSyncBreakpoint) {
		this.needToSyncBreakpoints = needToSyncBreakpoint;
	}
	
	public void installDeferredBreakpoints() {
	}
	
	@Override
	public boolean getSkipFlagFromListeners(DebugGetActionEvent getEvent) {
		return false;
	}
	
	public void fireCreationEvent() {
	}
	
	@Override
	public final ITBreakpoint getBreakpoint(String sourceName, int lineNumber) {
		// The key lower-cases the source name, so source case does not matter, but the line must
		// match exactly.
		String breakpointKey = mountBreakpointMapKey(sourceName, lineNumber);
		return this.breakpointMap.get(breakpointKey);
	}

	@Override
	public final List<ITBreakpoint> getBreakpointList() {
		Collection<ITBreakpoint> values = this.breakpointMap.values();
		// Returns a copy, so changing the list does not touch breakpointMap.
		return new ArrayList<>(values);
	}
	
	@Override
	public List<List<String>> getVariables(int level, IAppServerConnector.VariableModifier modifier) throws Exception {
		return this.debugServerInfo.getVariables(level, modifier);
	}

	@Override
	public List<List<String>> getTables(int level, List<String> filterList) throws Exception {
		return this.debugServerInfo.getTables(level, filterList);
	}
	
	@Override
	public ITDebugThread getCurrentThread() {
		return internalGetCurrentThread();

	}
	
	@Override
	public final void setLoadingTablesFromServer(boolean isLoadingTablesFromServer) {
		this.isLoadingTablesFromServer = isLoadingTablesFromServer;
	}
	
	@Override
	public final boolean isLoadingTablesFromServer() {
		return this.isLoadingTablesFromServer;
	}
	
	@Override
	public boolean canSyncTables() {
		return this.isSyncTables;
	}
	
	@Override
	public void setCanSyncTables(boolean isSyncTables) {
		this.isSyncTables = isSyncTables;
	}
	
	@Override
	public boolean canTerminateDebug() {
		boolean canTerminate = true;
		// With no threads the result is true; each thread's canTerminate is called before the &&
		// so every thread is queried even after one returns false.
		for (ITDebugThread iThread : this.threads) {
			canTerminate = iThread.canTerminate() && canTerminate;
		}
		return canTerminate;
	}

	@Override
	public boolean canResumeDebug() {
		boolean canResume = true;
		// Same rule as canTerminateDebug: true only if every thread can resume, and true with no
		// threads.
		for (ITDebugThread iThread : this.threads) {
			canResume = iThread.canResumeDebug() && canResume;
		}
		return canResume;
	}

	@Override
	public boolean canSuspendDebug() {
		boolean canSuspend = true;
		for (ITDebugThread iThread : this.threads) {
			canSuspend = iThread.canSuspendDebug() && canSuspend;
		}
		return canSuspend;
	}	

	@Override
	public final void resumeDebug() {
		// Resumes every thread in order; with no threads nothing happens.
		for (ITDebugThread iThread : this.threads) {
			iThread.resume();
		}
	}

	@Override
	public void suspendDebug() {
		for (ITDebugThread iThread : this.threads) {
			iThread.suspend();
		}
	}
	
	@Override
	public final ITVariable findVariableInCurrentStack(String expression) {
		// Uses the first thread's current frame; null when there is no thread or no frame.
		ITDebugStackFrame currentStack = this.getCurrentStackFrame();
		return currentStack != null ? currentStack.findVariable(expression) : null;
	}	

	@Override
	public ITVariable getPublicVariable(String variableName) {
		// Keys were stored upper-cased, and this lookup does no conversion, so the caller must
		// pass the upper-cased full path.
		return this.publicVariablesMap.get(variableName);
	}	
	
	@Override
	public ITVariable getPrivateVariable(String variableName) {
		return this.privateVariablesMap.get(variableName);
	}	
	
	@Override
	public ITVariable getStaticVariable(ITDebugStackFrame tDebugStackFrame, String variableName) {
		// The frame must be non-null; the outer lookup uses its source name as given, while the
		// variable name is upper-cased here to match the stored keys.
		Map<String, ITVariable> map = this.staticVariablesMap.get(tDebugStackFrame.getSourceName());
		if (map != null) {
			return map.get(variableName.toUpperCase());
		}
		return null;
	}	
	
	@Override
	public Map<String, ITVariable> getStaticVariables(ITDebugStackFrame tDebugStackFrame) {
		Map<String, ITVariable> sfStaticMap = this.staticVariablesMap.get(tDebugStackFrame.getSourceName());
		if (sfStaticMap == null) {
			// A fresh empty map is returned but not stored, so putting into it registers nothing;
			// use addStaticVariableToMap.
			sfStaticMap = new HashMap<>();
		}
		return sfStaticMap;
	}
	
	@Override
	public Collection<ITVariable> getAllPublicVariables() {
		// Returns the live values view of the map, not a copy.
		return this.publicVariablesMap.values();
	}	
	
	@Override
	public Collection<ITVariable> getAllPrivateVariables() {
		return this.privateVariablesMap.values();
	}
	
	@Override
	public void addPublicVariableToMap(ITVariable variable) {
		// A second variable with the same upper-cased full path replaces the first.
		this.publicVariablesMap.put(variable.getFullPath().toUpperCase(), variable);
	}
	
	@Override
	public void addPrivateVariableToMap(ITVariable variable) {
		this.privateVariablesMap.put(variable.getFullPath().toUpperCase(), variable);
	}	
	
	@Override
	public void addStaticVariableToMap(ITDebugStackFrame tDebugStackFrame, ITVariable variable) {
		// The per-source map is created on first use and stored under the frame's source name as
		// given.
		Map<String, ITVariable> map = this.staticVariablesMap.get(tDebugStackFrame.getSourceName());
		if (map == null) {
			map = new HashMap<>();
			this.staticVariablesMap.put(tDebugStackFrame.getSourceName(), map);
		}
		
		map.put(variable.getFullPath().toUpperCase(), variable);
	}
	
	
	@Override
	public IVariableSyncManager getVariableSyncManager() {
		return this.variableSyncManager;
	}
	
	@Override
	public void terminateDebug() {
		// Fast path without the lock; the check is repeated inside the synchronized block below.
		if (this.terminateProcessFinished) {
			return;
		}

		//Pega o debug semaphore.
		synchronized (this.debugSemaphore) {
			// Wakes every thread currently waiting on the semaphore so none stays blocked while
			// the session ends; the lock is then released and taken again below.
			this.debugSemaphore.notifyAll();
		}

		synchronized (this.debugSemaphore) {
			// Two callers can both pass the first check; only the first to get the lock runs the
			// shutdown, and the second returns here.
			if (this.terminateProcessFinished) {
				return;
			}

			DebugUtil.logDebugInfo("DebugTarget.terminateDebug: ", "FINALIZANDO PROCESSO DE DEBUG");

			logger.logInformation("Finalizando processo de depuração.");

			// Clears only the breakpoint registries; variable and table caches are left as they
			// are.
			this.clearAllCollections();
			
			DebugUtil.logDebugInfo("DebugTarget.terminateDebug: ", "Chamando disconnect do servidor");

			try {
				logger.logInformation("Encerrrando processo de depuração do servidor.");
				this.debugServerInfo.terminateDebugger();
				logger.logInformation("Encerrrando processo de depuração do servidor. OK");
			} catch (IOException | InterruptedException e) {
				logger.logError(e);
			} finally {
				logger.logInformation("Finalizando Smartclient.");
				this.terminateProcess();
				logger.logInformation("Finalizando Smartclient. OK");
				this.debugServerInfo.setTerminateFlags();				
			}
			
			// After this no further dispatched events reach handleEvent.
			this.removeEventListener(this);
			// Set only after all cleanup steps, so isTerminated turns true once the process has
			// been stopped and the listener removed.
			this.terminateProcessFinished = true;
			
			logger.logInformation("Notificando TDS sobre encerramento da depuração.");
			this.fireTerminateEvent();

			logger.logInformation("Depuração finalizada");

			logDebugInfo("DebugTarget.terminate: ", "processo de terminate encerrado");
		}
	}
	
	@Override
	public ITTableVariable getTableFromMap(String name) {
		return this.tableMap.get(name);
	}	
	
	@Override
	public void addTableToMap(ITTableVariable table) {
		// A null table is ignored, and a table with an already-stored name replaces the old one.
		if (table != null) {
			this.tableMap.put(table.getName(), table);
		}
	}
	
	@Override
	public void fireVariableChildrenSyncronizedEvent() {
	}

	@Override
	public void preStartDebuggerInitialization() {
	}

	/**
	 * Empty hook that subclasses can override; terminateDebug calls it once, after the finished
	 * flag is set.
	 */
	protected void fireTerminateEvent() {
	}	
	
	/**
	 * Finaliza o processo smartclient de depuração do tds.
	 */
	protected void terminateProcess() {
		// Only a set process that is still alive is destroyed; destroy asks the process to end and
		// does not wait for it to exit.
		if (this.smartClientProcess != null  && this.smartClientProcess.isAlive()) {
			this.smartClientProcess.destroy();
		}
	}
	
	/**
	 * Follows the same rule as internalGetCurrentThread: the first thread's frame, or null with no
	 * threads.
	 */
	private ITDebugStackFrame getCurrentStackFrame() {
		ITDebugStackFrame currentStack = null;
		if (this.threads != null && this.threads.length > 0) {
			if (threads.length == 0) {
				currentStack = null;
			} else {
				ITDebugThread thread = threads[0];
				currentStack = thread.getCurrentTStackFrame();
			}
		}
		return currentStack;
	}

	/**
	 * Método privado para limpar as coleções utilizadas para o breakpoint
	 */
	private void clearAllCollections() {
		// Both registries are cleared together so that every list entry keeps a matching map
		// entry.
		this.breakpointServerList.clear();
		this.breakpointMap.clear();
	}

	/**
	 * Busca breakpoint para:
	 * 1) Adicionar na lista de BP atualmente instalados no servidor, para quando for necessário a atualização do estado do breakpoint (ativo ou não ativo);
	 * 2) Adicionar na lista de BP que o tds registra para remover/adicionar no servidor segundo o estado do breakpoint
	 * 
	 * 3) Alerta ao processo de debug, que precisa ser efetuado uma nova sincronização dos breakpoints 
	 * @param breakpoint -> Breakpoint cujo fonte, linha e estado (habilitado ou não) são registrados
	 */
	private void updateBreakpointRegistries(ITBreakpoint breakpoint) {
		String sourceName = breakpoint.getBreakpointSourceName();
		int lineNumber = breakpoint.getBreakpointLineNumber();
		boolean add = breakpoint.isBreakpointEnabled();
		
		// Presence in breakpointMap decides between a new registration and a state update; for an
		// existing key the map keeps the first instance registered for that source and line.
		ITBreakpoint breakpointFromMap = findBreakpointInMap(sourceName, lineNumber);
		if (breakpointFromMap == null) {
			
			addToBreakpointMap(breakpoint);
			
			addToServerBreakpointList(breakpoint, add);
			
			this.needToSyncBreakpoints = true;
		} else {
			// The list entry is expected to exist because the map and the list are always filled
			// together.
			List<String> breakpointInfo = findBreakpointInfo(sourceName, lineNumber);
			
			// Index 2 holds the enabled state. For example, an entry stored as "1" and a
			// breakpoint now disabled gives "0", which differs, so the entry is updated and a sync
			// is requested; an unchanged state requests nothing.
			String bpInfoAddAsString = breakpointInfo.get(2);
			String addAsString = add ? "1" : "0";

			//Verifica se o status (habilitado/desabilitado) foi alterado. 
			if (!addAsString.equals(bpInfoAddAsString)) {
				this.needToSyncBreakpoints = true;
				breakpointInfo.set(2, addAsString);
			}
			
		}
		
	}

	/**
	 * Este método monta a estrutura para controlar a enabled/disable na lista de breakpoints registrados a serem instalados no servidor
	 */
	private void addToServerBreakpointList(ITBreakpoint itBreakpoint, boolean add) {
		// Records the state at registration time; later changes edit this same list in place.
		List<String> breakpointInfo = createBreakpointInfo(itBreakpoint.getBreakpointSourceName(), itBreakpoint.getBreakpointLineNumber(), add);
		
		this.breakpointServerList.add(breakpointInfo);
	}
	
	private void addToBreakpointMap(ITBreakpoint itBreakpoint) {
		// Uses the same key rule as getBreakpoint, so a later lookup with any source-name case
		// finds this breakpoint.
		String key = mountBreakpointMapKey(itBreakpoint.getBreakpointSourceName(), itBreakpoint.getBreakpointLineNumber());
		this.breakpointMap.put(key, itBreakpoint);
	}
	
	/**
	 * Monta um breakpoint info de forma padrão
	 */
	private List<String> createBreakpointInfo(String sourceName, int lineNumber, boolean add) {
		List<String> breakpointInfo = new ArrayList<String>();
		breakpointInfo.add(sourceName);
		breakpointInfo.add(String.valueOf(lineNumber));
		
		breakpointInfo.add(add ? "1" : "0");
		return breakpointInfo;
	}
	
	/**
	 * monta a chave para localizar dentro do mapa de breakpoints, um breakpoint específico
	 * @param sourceName => Fonte que possui o breakpoint a ser pesquisado
	 * @param lineNumber => Número da linha que possui o breakpoint a ser pesquisado
	 */
	private String mountBreakpointMapKey(String sourceName, int lineNumber) {
		return mountBreakpointMapKey(sourceName, String.valueOf(lineNumber));
	}

	/**
	 * monta a chave para localizar dentro do mapa de breakpoints, um breakpoint específico
	 * @param sourceName => Fonte que possui o breakpoint a ser pesquisado
	 * @param lineNumber => Número da linha que possui o breakpoint a ser pesquisado
	 */
	private String mountBreakpointMapKey(String sourceName, String lineNumber) {
		// Only the source name is lower-cased, so the int overload and the decimal text stored in
		// the list produce the same key.
		return sourceName.toLowerCase() + ":" + String.valueOf(lineNumber) ;
	}
	
	/**
	 * Procura na relação <b>breakpointServerList</b> os dados <i>sobre</i> o breakpoint do fonte <i>sourceName</i> e da linha 
	 * <i>lineNumber</i> informado.
	 * @param sourceName -> Nome do fonte que possui breakpoint
	 * @param lineNumber -> Linha em que está instalado o breakpoint
	 * @return <code>List</code> que contém informações sobre o breakpoint do fonte <i>sourceName</i> e da linha <i>lineNumber</i> 
	 * ou <code>null</code> caso não encontre o breakpoint na listagem.
	 */
	private List<String> findBreakpointInfo(String sourceName, int lineNumber) {
		List<String> breakpointInfo = null;
		
		String sourceNameInstalled;
		String lineNumberInstalledAsString;
		int lineNumberInstalled;
		
		// Linear scan that stops at the first matching entry.
		for (List<String> tmpBreakpointInfo : this.breakpointServerList) {
			sourceNameInstalled = tmpBreakpointInfo.get(0);
			lineNumberInstalledAsString = tmpBreakpointInfo.get(1);
			
			// The text was written by createBreakpointInfo from an int, so it always parses back
			// to the same number.
			lineNumberInstalled = Integer.parseInt(lineNumberInstalledAsString);
			
			// Source names are compared ignoring case, matching the lower-cased breakpointMap keys.
			if (sourceNameInstalled.equalsIgnoreCase(sourceName) && lineNumberInstalled == lineNumber) {
				breakpointInfo = tmpBreakpointInfo;
				break;
			}
		}

		return breakpointInfo;
	}

	/**
	 * Procura no Map <b>breakpointMap</b> o breakpoint do fonte <i>sourceName</i> e da linha 
	 * <i>lineNumber</i> informado.
	 * @param sourceName -> Nome do fonte que possui breakpoint
	 * @param lineNumber -> Linha em que está instalado o breakpoint
	 * @return breakpoint procurado ou nulo caso não exista. 
	 */
	private ITBreakpoint findBreakpointInMap(String sourceName, int lineNumber) {
		String key = mountBreakpointMapKey(sourceName, lineNumber);
		
		return this.breakpointMap.get(key);
	}
	
	/**
	 * Altera o estado de todos os breakpoint's
	 * @param isEnabled -> estado a ser colocado nos breakpoints
	 */
	private void updateAllBreakpointsEnablement(boolean isEnabled) {
		// Uses the same "1"/"0" encoding as createBreakpointInfo.
		String isEnabledAsString = isEnabled ? "1" : "0";
		
		if (this.breakpointServerList != null) {
			for (List<String> breakpointInfo : this.breakpointServerList) {
				breakpointInfo.set(2, isEnabledAsString);

				// Keeps each breakpoint object's own enabled flag in step with its list entry.
				updateMapBreakpointEnablement(breakpointInfo, isEnabled);
			}
			
			// Sync is requested only when something is registered; an empty list leaves the flag
			// false.
			this.needToSyncBreakpoints = (!this.breakpointServerList.isEmpty());
		}
	}


	/**
	 * Método replica a atualização do breakpoint na lista <b>breakpointServerList</b> no Map <b>breakpointMap</b>
	 * @param breakpointInfo -> informação do breakpoint a ser atualizada no Map <b>breakpointMap</b>
	 * @param isEnabled -> estado a ser colocado no breakpoint atualizado
	 */
	private void updateMapBreakpointEnablement(List<String> breakpointInfo, boolean isEnabled) {
		String sourceName = breakpointInfo.get(0);
		String lineNumber = breakpointInfo.get(1);
	
		// Rebuilding the key from the stored source and line text gives the same key used at
		// registration.
		String key = mountBreakpointMapKey(sourceName, lineNumber);
		ITBreakpoint breakpoint = this.breakpointMap.get(key);
		// Every list entry has a map entry under the same key, so the lookup is not expected to
		// return null here.
		breakpoint.setBreakpointEnabled(isEnabled);
	}

	private void logDebugError(Exception e) {
		// The message reads "Causa: " plus the cause's message, if any, then " - Mensagem: " plus
		// the exception's own message; with no cause only the second part carries text.
		Throwable cause = e.getCause();
		String message = "Causa: ";
		if (cause != null) {
			message += cause.getMessage();
		}
		message += " - Mensagem: " + e.getMessage();
		// The origin is fixed to handleEvent, the only method that calls this.
		logDebugInfo("DebugTarget.handleEvent: ", message);
	}

	private void logDebugInfo(String origin, String fMessage) {
		DebugUtil.logDebugInfo(origin, fMessage);
	}
	
	private final void removeEventListener(IServerDebugEventListener listener) {
		// The dispatch thread is set in the constructor, so the null check only matters for
		// subclasses.
		if (fEventDispatch != null) {
			fEventDispatch.removeEventListener(listener);
		}
	}

	private ITDebugThread internalGetCurrentThread() {
		// The first thread is treated as current; null when the array is null or empty.
		return (this.threads != null && this.threads.length > 0) ? this.threads[0] : null;
	}
}
