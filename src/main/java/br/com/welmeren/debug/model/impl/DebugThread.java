package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.exception.SkipException;
import br.com.welmeren.debug.internal.SyncTableThread;
import br.com.welmeren.debug.internal.wrapper.TDebugActionWrapper;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.ITBreakpoint;
import br.com.welmeren.debug.model.ITDebugStackFrame;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.debug.model.ITVariable;
import br.com.welmeren.debug.model.IVariableSyncManager;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.ServerConfiguration;
import br.com.welmeren.server.connector.events.ApplicationServerEventType;
import br.com.welmeren.server.connector.events.DebugActionsType;
import br.com.welmeren.server.connector.events.DebugGetActionEvent;
import br.com.welmeren.server.connector.events.IAppServerEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Debug thread state lives in two codes. Kind is 1 run, 2 suspended, 8 terminated or 16
 * synchronizing. Detail is the step type or the cause of the suspend.
 */
public class DebugThread implements ITDebugThread {

	private final LoggerService logger = LoggerService.getDefault();

	// Kind: 1 = em execução, 2 = suspensa, 8 = terminada, 16 = sincronizando.
	private int debugStateKind = 1;
	// Detail: 1 = step into, 2 = step over, 4 = step return, 8 = stepping/terminate, 16 = breakpoint, 32 = run/pedido do cliente.
	private int debugStateDetail = 32;
	private boolean isBreakpointsEnabled = true;
	private boolean isSkipFunction = false;
	private boolean isWaitingUserAction = false;
	private String id = "";

	private ITDebugStackFrame[] stackFrames;
	private Map<String, ITDebugStackFrame> stackMap = new HashMap<String, ITDebugStackFrame>();
	private IDebugServerInfo debugServer;
	private ITDebugTarget tDebugTarget;
	private ITDebugStackFrame currentStackFrame;

	private IDebugModelFactory debugModelFactory;
	private IVariableSyncManager variableSyncManager;

	// Protegem o monitor de espera pela ação do usuário.
	private Object userActionSync = new Object();

	// Protegem o monitor notificado a cada vez que a espera pela ação do usuário é ativada.
	private Object holdTriggerSemaphore = new Object();

	private Object tableLoadSemaphore = new Object();

	private SyncTableThread syncTableThread;
	private Thread tableLoadWaitThread;

	private boolean syncTablesStarted;

	/**
	 * The table-load semaphore is shared with the sync thread, which notifies it when tables
	 * finish loading.
	 */
	public DebugThread(IDebugServerInfo debugServer, ITDebugTarget tDebugTarget, IDebugModelFactory debugModelFactory) {
		this.debugServer = debugServer;
		this.tDebugTarget = tDebugTarget;
		this.variableSyncManager = tDebugTarget.getVariableSyncManager();
		this.debugModelFactory = debugModelFactory;
		this.syncTableThread = new SyncTableThread(this, debugModelFactory);
		this.syncTableThread.setTableLoadSemaphore(tableLoadSemaphore);
	}

	/**
	 * Trata o evento DebugGETAction.
	 *
	 * @param getEvent
	 * @throws IOException
	 * @throws InterruptedException
	 * @throws SkipException
	 */
	@Override
	public void handleDebugGetEvent(DebugGetActionEvent getEvent) throws IOException, InterruptedException, SkipException {
		boolean canStartSynchronizing = canStartSynchronizing();

		if (canStartSynchronizing) {
			// Kind 16 marks the thread as synchronizing. It is replaced by 2 if a suspend happens,
			// or by 1 when the action is confirmed after the hold.
			debugStateKind = 16;

			// This throws before any stack or variable sync when the server reports no program.
			// The caller gets a SkipException instead of a suspended thread.
			checkProgramNameEmpty(getEvent);

			syncStackList(getEvent);

			syncVariables(getEvent);

			// Apos sincronizar as variaveis, sincronizamos as tabelas (exceto para a APLIB240).
			if (!getEvent.getProgramName().startsWith("APLIB240")) { // $NON-NLS-N$
				syncTables(true);
			}

			if (!isSkipFunction) {
				boolean sourceFound = false;
				// A procura pelo fonte no Source Lookup é muito demorada, só é feita:
				// 1) Quando BreakpointsEnabled
				// 2) Qundo está em STEP
				if (isStateDetailOfTypeStep() || isBreakpointsEnabled()) {
					sourceFound = findSource(getEvent);
				}

				// Só tenta suspender se o fonte foi encontrado ou se fontes não encontrados não são ignorados.
				boolean ignoreSourceNotFound = tDebugTarget.isIgnoreSourceNotFound();
				if (!ignoreSourceNotFound || sourceFound) {
					tryToSuspend(getEvent, sourceFound);
				}
			}
		}

		// Se o evento atual for uma DebugException, não aguarda a ação do usuário.
		IAppServerEvent currentEvent = tDebugTarget.getCurrentEvent();
		// The wait for a user action is skipped only when the target's current event is a
		// DEBUGEXCEPTION. A null current event still waits, so the caller blocks here until a
		// resume, step or terminate arrives.
		if (currentEvent == null || !ApplicationServerEventType.DEBUGEXCEPTION.equals(currentEvent.getEventType())) {
			holdUntilNextActionIsInformed(getEvent);
			// The frame array is emptied only after the wait ends. While the thread is held, the
			// frames read from the server stay visible to getTStackFrames.
			stackFrames = new DebugStackFrame[0];
			fireEventFromDetail();
		}

	}

	private boolean canStartSynchronizing() {
		boolean canSync = true;
		// Em execução (RUN), só sincroniza se os breakpoints estiverem habilitados.
		if (debugStateKind == 1 && debugStateDetail == 32) {
			canSync = isBreakpointsEnabled();
		} else if (debugStateKind == 2 && debugStateDetail == 16) {
			// Suspensa via Breakpoint, só sincroniza se os breakpoints estiverem habilitados.
			canSync = isBreakpointsEnabled();
		} else {
			// Não sincroniza dados quando o debugState for TERMINATED (Nem entra na thread de sincronismo).
			canSync = debugStateKind != 8;
		}
		return canSync;
	}

	protected void fireEventFromDetail() {
	}

	public static boolean compareStackFrame(String sourceName1, String sourceName2, String function1, String function2,
			int stackLevel1, int stackLevel2) {
		boolean stackLevelEquals = stackLevel1 == stackLevel2;
		// A null function name never matches. The source names are accepted but do not take part
		// in the comparison.
		boolean functionEquals = function1 != null && function2 != null && function1.equalsIgnoreCase(function2);
		return functionEquals && stackLevelEquals;
	}

	protected boolean isBreakpointsEnabled() {
		return isBreakpointsEnabled;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Identifica se este evento deve ignorar a depuração de funções específicas.<br>
	 * Este método deve identificar se a função é invalida ou não. E nunca na desconstrução da mesma.
	 *
	 * @return boolean
	 */
	protected boolean getSkipFunctionFlagFromListeners(String sourceName, String function, int line) {
		return false;
	}

	private void checkProgramNameEmpty(DebugGetActionEvent getEvent) throws SkipException {
		String programNameFromServer = getEvent.getProgramFull();

		// Só faz o tratamento abaixo se o nome do programa for nulo ou vazio.
		if (programNameFromServer != null && !programNameFromServer.trim().isEmpty()) {
			return;
		}

		int sourceLineFromServer = getEvent.getSourceLine();

		logger.logWarning("Atenção, o servidor informou uma parada da depuração em um fonte, porém não informou em qual.\n" +
				"O TDS solicitará que o servidor continue o processo em modo de \"Execução/Run\".");

		logger.logWarning("Evento recebido pela Thread de debug no TDS: NomeDoPrograma = " + programNameFromServer + " - Linha = "
				+ sourceLineFromServer);

		throw new SkipException(3);
	}

	private boolean tryToSuspend(DebugGetActionEvent getEvent, boolean sourceFound) {
		boolean isSuspended = false;
		ITBreakpoint breakpoint = null;
		if (!tDebugTarget.isSkipSuspend()) {
			tryToSuspendByUserAction(getEvent, sourceFound);
			// A step suspend takes priority. Breakpoints are looked up only when the step check
			// left the thread unsuspended.
			if (isBreakpointsEnabled && !internalIsSuspended()) {

				breakpoint = initializeBreakpoint(getEvent, sourceFound);
				tryToSuspendByBreakpoint(breakpoint);
			}
		}

		if (internalIsSuspended()) {
			fireEventFromDetail();
		}

		return isSuspended;
	}

	private boolean findSource(DebugGetActionEvent dbgGetActionEvent) {
		boolean sourceFound = false;
		logDebugInfo("DebugThread.findSource: ", "Procurando fonte como o SourceLookup");

		sourceFound = tDebugTarget.isSourceInLookupConfiguration(dbgGetActionEvent.getProgramFull());

		logDebugInfo("DebugThread.findSource: ", "Fonte encontrado? = " + sourceFound);

		return sourceFound;
	}

	private void tryToSuspendByBreakpoint(ITBreakpoint breakpoint) {
		if (breakpoint != null) {

			logDebugInfo("DebugThread.tryToSuspendByBreakpoint: ", "BREAKPOINT encontrado");

			boolean canSuspend = canSuspendAtBrakpoint(breakpoint);
			logDebugInfo("DebugThread.tryToSuspendByBreakpoint: ", "canSuspend = " + canSuspend);
			if (canSuspend) {
				logDebugInfo("DebugThread.tryToSuspendByBreakpoint: ", "Suspendendo por BREAKPOINT");

				internalSuspend(16);
			}
		} else {
			logDebugInfo("DebugThread.tryToSuspendByBreakpoint: ", "BREAKPOINT NAO encontrado.");
		}
	}

	private boolean canSuspendAtBrakpoint(ITBreakpoint breakpoint) {
		boolean canSuspend = false;

		boolean enabled = breakpoint.isBreakpointEnabled();
		if (enabled) {
			// Once a breakpoint is enabled, canSuspend starts as true. If evaluating the condition
			// throws IOException or InterruptedException, the thread still suspends.
			canSuspend = true;
			boolean hasCondition = breakpoint.getHasCondition();
			if (hasCondition) {
				try {
					canSuspend = evaluateBreakpointCondition(breakpoint);
				} catch (IOException | InterruptedException e) {
					logger.logError(e);
					logDebugInfo("DebugThread.suspendAtBreakpoint", "Error: " + e.getMessage());
				}
			}
		}
		return canSuspend;
	}

	private void tryToSuspendByUserAction(DebugGetActionEvent dbgGetActionEvent, boolean sourceFound) {

		// Só suspende por step se o fonte for considerado válido.
		if (isStateDetailOfTypeStep() && isSourceFoundValid(sourceFound)) {

			logSuspendedByEvent();

			internalSuspend(8);
		}

		logDebugInfo("DebugThread.tryToSuspendByUserAction: ", "DebugStateDetail: " + getDebugEventText(debugStateDetail));
	}

	protected final void notifyListener(TDebugActionWrapper wrapper) {
	}

	private void syncVariables(DebugGetActionEvent getEvent) {
		if (currentStackFrame != null) {
			variableSyncManager.setNeedsVariableSync(true);
			currentStackFrame.syncVariables();
			logVariableListSizeInfo("DebugThread.syncVariables: ");
		}
	}

	/**
	 * @param doItAsync
	 *            - Se true, executa a thread assincrona, se falso executa o run sem threads.
	 */
	private void syncTables(boolean doItAsync) {
		if (currentStackFrame != null && tDebugTarget.canSyncTables()) {

			syncTableThread.setCurrentStackFrame(currentStackFrame);
			syncTableThread.setFilterList(getTableFilterListFromListeners());

			// The flag is set before the wait thread is started or woken, so that thread can fire
			// the matching end event.
			syncTablesStarted = true;
			fireSyncTableThreadStarted();

			if (!syncTableThread.isAlive()) {
				initializeSyncTableThread(doItAsync);
			} else {
				syncTableThread.syncTables();
			}

			initializeTableLoadWait();
		}
	}

	private void initializeTableLoadWait() {
		if (tableLoadWaitThread == null) {
			createTableLoadWaitThread();
		}

		// A Thread can be started only once. After that, the running waiter is just woken through
		// the semaphore.
		if (!tableLoadWaitThread.isAlive()) {
			tableLoadWaitThread.start();
		} else {
			notifyTableLoadSemaphore();
		}
	}

	private void notifyTableLoadSemaphore() {
		synchronized (tableLoadSemaphore) {
			tableLoadSemaphore.notifyAll();
		}
	}

	private void createTableLoadWaitThread() {
		tableLoadWaitThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// This loop ends only when the thread or target is terminated, or termination has
				// been requested. Otherwise it keeps waiting for the next table load.
				while ((debugStateKind != 8) && !tDebugTarget.isTerminated()
						&& !tDebugTarget.isTerminateRequested()) {
					// Aguarda o fim do carregamento das tabelas
					while (syncTableThread.isLoadingTables()) {
						waitTableLoadSemaphore();
					}
					// The end event fires once per started sync. The flag is cleared so that later
					// timeouts do not fire it again.
					if (syncTablesStarted) {
						fireSyncTableThreadEnded();
						syncTablesStarted = false;
					}

					// Aguarda novamente o semaphore
					waitTableLoadSemaphore();
				}
			}

			private void waitTableLoadSemaphore() {
				synchronized (tableLoadSemaphore) {
					try {
						// The 5-second timeout lets the loop re-check the termination flags even
						// if notifyAll is never called.
						tableLoadSemaphore.wait(5 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		tableLoadWaitThread.setName("TableLoadWaitThread");
		// As a daemon, this waiting thread does not keep the JVM alive on shutdown.
		tableLoadWaitThread.setDaemon(true);
	}

	private void initializeSyncTableThread(boolean doItAsync) {
		if (doItAsync) {
			// start is called only when the sync thread is not RUNNABLE. Otherwise it is asked to
			// sync again, because starting an already started Thread throws
			// IllegalThreadStateException.
			if (!syncTableThread.getState().equals(Thread.State.RUNNABLE)) {
				syncTableThread.start();
			} else {
				syncTableThread.syncTables();
			}
		} else {
			// In synchronous mode, run executes on the calling thread and blocks until it returns.
			syncTableThread.run();
		}
	}

	/**
	 * Aguarda até que o usuário informe uma ação de depuração (Step OVER, INTO e etc.) e a repassa ao evento.
	 *
	 * @param getEvent
	 */
	private void holdUntilNextActionIsInformed(DebugGetActionEvent getEvent) {
		String logOrigin = "---------- DebugGetEventHandler.holdUntilNextActionIsInformed: ";
		logDebugInfo(logOrigin, "TDS aguardando acao do usuario (Step OVER, INTO e etc.) -----------");
		synchronized (userActionSync) {
			// The state is re-checked after every wake-up, so only a change of debugStateKind away
			// from 2 releases the caller. internalResume and internalTerminate change it before
			// calling notifyAll.
			while (internalIsSuspended()) {
				try {
					// The hold-trigger monitor is notified on every 3-second cycle, not just once.
					// Code waiting on getHoldTriggerSyncObject is woken repeatedly for as long as
					// the thread stays suspended.
					notifyHoldTriggered();
					isWaitingUserAction = true;

					// Timeout de 3 segundos para repetir o ciclo.
					userActionSync.wait(3000);
				} catch (InterruptedException e) {
				}
			}
		}

		variableSyncManager.setNeedsVariableSync(true);

		isWaitingUserAction = false;

		// Eventos para resumir a threads
		switch (debugStateDetail) {
		case 1: // STEP_INTO
			confirmResumeStateKind();
			getEvent.setDebugAction(DebugActionsType.STEPINTO);
			break;

		case 2: // STEP_OVER
			confirmResumeStateKind();
			getEvent.setDebugAction(DebugActionsType.STEPOVER);
			break;

		case 4: // STEP_RETURN
			confirmResumeStateKind();
			getEvent.setDebugAction(DebugActionsType.STEPRETURN);
			break;

		// Unlike the other cases, this one does not call confirmResumeStateKind. A terminated
		// thread keeps kind 8, so canStartSynchronizing and the table wait loop stop treating it
		// as live.
		case 8:
			// Se um evento de terminate foi gerado internamente
			// (Através do terminate da Thread de debug).
			getEvent.setDebugAction(DebugActionsType.TERMINATED);
			break;

		case 32: // RUN
			confirmResumeStateKind();
			getEvent.setDebugAction(DebugActionsType.RUN);
			break;

		// Any other detail, such as 16 after a breakpoint resume, forces kind 1 and sends NONE to
		// the server.
		default:
			confirmResumeStateKind();
			getEvent.setDebugAction(DebugActionsType.NONE);
			break;
		}

		logDebugInfo(logOrigin, "Acao de usuario recebida. INFORMANDO SERVIDOR (Evento: " + getEvent.getDebugAction() + ")");
	}

	@Override
	public void resume() {
		internalResume(32);
	}

	@Override
	public void suspend() {
		internalSuspend(32);
	}

	@Override
	public void stepInto() {
		internalResume(1);
	}

	@Override
	public void stepOver() {
		internalResume(2);
	}

	@Override
	public void stepReturn() {
		internalResume(4);
	}

	@Override
	public void terminate() {
		logDebugInfo("DebugThread.terminate: ", "Terminate acionado pelo usuario, setando flags internas");
		// The state is set to terminated and waiters are woken before the internal threads are
		// stopped.
		internalTerminate(8);
		tDebugTarget.setTerminateRequested(true);
		// Encerra as threads internas da Thread de debug.
		terminateAllThreads();
		fireEventFromDetail();
	}

	private void terminateAllThreads() {
		syncTableThread.terminate();
		terminateTableLoadWaitThread();
	}

	private void terminateTableLoadWaitThread() {
		// A notify is enough to end the wait thread. Its loop sees kind 8 on its next check and
		// exits.
		if (tableLoadWaitThread != null) {
			synchronized (tableLoadSemaphore) {
				tableLoadSemaphore.notifyAll();
			}
		}
	}

	/******* GETTERS **************/

	@Override
	public final Object getHoldTriggerSyncObject() {
		return holdTriggerSemaphore;
	}

	/**
	 * @return the debugStateDetail
	 */
	@Override
	public int getDebugStateDetail() {
		return debugStateDetail;
	}

	/**
	 * @return the debugStateKind
	 */
	@Override
	public int getDebugStateKind() {
		return debugStateKind;
	}

	@Override
	public final boolean isWaitingUserAction() {
		return isWaitingUserAction;
	}

	@Override
	public ITDebugTarget getTDebugTarget() {
		return tDebugTarget;
	}

	@Override
	public ITDebugStackFrame[] getTStackFrames() {
		return stackFrames;
	}

	@Override
	public ITDebugStackFrame getCurrentTStackFrame() {
		return currentStackFrame;
	}

	@Override
	public final boolean isDebugSuspended() {
		return internalIsSuspended();
	}

	@Override
	public final boolean canResumeDebug() {
		return internalIsSuspended();
	}

	@Override
	public final boolean canSuspendDebug() {
		return internalIsResumed();
	}

	@Override
	public final boolean canStepInto() {
		return internalIsSuspended();
	}

	@Override
	public final boolean canStepOver() {
		return internalIsSuspended();
	}

	@Override
	public final boolean canStepReturn() {
		return internalIsSuspended();
	}

	@Override
	public final boolean canTerminate() {
		// Pode terminar enquanto não estiver terminada.
		if (debugStateKind != 8) {
			return true;
		}
		return false;
	}

	@Override
	public final boolean isTerminated() {
		if (debugStateKind == 8) {
			return true;
		}
		return false;
	}

	@Override
	public final boolean isStepping() {
		return isStepRequested();
	}

	@Override
	public final boolean isResumed() {
		return internalIsResumed();
	}

	@Override
	public final String getThreadName() {
		return "Thread (" + id + ")";
	}

	@Override
	public final void enableAllBreakpoints(boolean enableAllBreakpoints) {
		isBreakpointsEnabled = enableAllBreakpoints;
	}

	@Override
	public void fireSyncTableThreadStarted() {
	}

	@Override
	public void fireSyncTableThreadEnded() {
	}

	/**
	 * Libera a thread de execução do servidor para continuar o processamento.
	 *
	 * @param debugStateDetail
	 */
	private void internalResume(int debugStateDetail) {
		// Kind and detail are set before notifyAll. The waiter leaves its loop on kind 1 and then
		// maps the detail to the action sent to the server.
		this.debugStateKind = 1;
		this.debugStateDetail = debugStateDetail;

		synchronized (userActionSync) {
			userActionSync.notifyAll();
		}
	}

	/**
	 * Marca a thread como suspensa com o detalhe informado.
	 *
	 * @param detail
	 */
	private void internalSuspend(int detail) {
		// Suspending does not notify anyone. The held caller only leaves when a resume or
		// terminate changes the kind.
		debugStateKind = 2;
		debugStateDetail = detail;
	}

	private void internalTerminate(int detail) {
		debugStateKind = 8;
		debugStateDetail = detail;
		synchronized (userActionSync) {
			userActionSync.notifyAll();
		}
	}

	private boolean internalIsSuspended() {
		if (debugStateKind == 2) {
			return true;
		}

		return false;
	}

	private boolean internalIsResumed() {
		if (debugStateKind == 1) {
			return true;
		}

		return false;
	}

	private boolean isStepRequested() {
		if ((debugStateKind == 1) && (isStateDetailOfTypeStep())) {
			return true;
		}

		return false;
	}

	private boolean isStateDetailOfTypeStep() {
		if ((debugStateDetail != 1) && (debugStateDetail != 2)
				&& (debugStateDetail != 4)) {
			return false;
		}
		return true;
	}

	private void logSuspendedByEvent() {
		logDebugInfo("DebugThread.tryToSuspendByUserAction:", "Suspendendo por evento = " + getDebugEventText(debugStateDetail));
	}

	/**
	 *
	 * @param debugEvent
	 * @return String
	 */
	private String getDebugEventText(int debugEvent) {
		String text = "";
		switch (debugEvent) {
		case 1:
			text = "STEP_INTO";
			break;
		case 2:
			text = "STEP_OVER";
			break;
		case 4:
			text = "STEP_RETURN";
			break;
		default:
			break;
		}
		return text;
	}

	/**************** SYNC THREAD *******************/

	private List<String> getTableFilterListFromListeners() {
		List<String> filterList = null;

		return filterList;
	}

	/*** STACK THREAD *********/

	private ITBreakpoint initializeBreakpoint(DebugGetActionEvent dbgGetActionEvent, boolean sourceFound) {

		ITBreakpoint breakpoint = null;
		// Só procura breakpoint se o fonte for considerado válido.

		if (isSourceFoundValid(sourceFound)) {
			int sourceLineFromServer = dbgGetActionEvent.getSourceLine();
			String programFull = dbgGetActionEvent.getProgramFull();

			String logOrigin = "DebugThread.initializeBreakpoint: ";
			logDebugInfo(logOrigin, "Posição informada pelo server: Source = " + programFull + " - Linha:" + sourceLineFromServer);
			logDebugInfo(logOrigin, "Procurando BREAKPOINT no TDS.");

			String originalSourceName = programFull;

			// Usa apenas o nome do arquivo, sem o caminho.
			if (programFull.contains("\\")) {
				// Only backslash paths are shortened. For example, "C:\src\a.prw" becomes "a.prw",
				// while a path using forward slashes is passed through whole.
				originalSourceName = programFull.substring(programFull.lastIndexOf("\\") + 1);
			}

			breakpoint = tDebugTarget.getBreakpoint(originalSourceName, sourceLineFromServer);
		}

		return breakpoint;
	}

	private boolean isSourceFoundValid(boolean sourceFound) {
		boolean isIgnoreFileNotFound = tDebugTarget.isIgnoreSourceNotFound();
		// This is true unless missing sources are ignored and this source was not found.
		if (!isIgnoreFileNotFound || (isIgnoreFileNotFound && sourceFound)) {
			return true;
		}
		return false;
	}

	private final void syncStackList(DebugGetActionEvent getEvent) throws IOException, InterruptedException, SkipException {
		logDebugInfo("", "*********** Iniciando sincronismo STACKS **********");

		List<List<String>> stackList = debugServer.getStackTrace();
		// -1 in the log means the server returned no list, as opposed to an empty one.
		String serverStackSize = String.valueOf(stackList != null ? stackList.size() : -1);
		logDebugInfo("DebugThread.syncStackList", "Stacks retornados do servidor: " + serverStackSize);

		// Percorre a lista de todos os stacks e cria objetos do TDS
		initializeAllStackFrames(stackList);

		String debugEngineStackSize = String.valueOf(stackFrames != null ? stackFrames.length : -1);
		logDebugInfo("DebugThread.syncStackList", "Stacks do TDS criados: " + debugEngineStackSize);
		logDebugInfo("", "*********** Sicnronismo de STACKS finalizado **********");

		if (currentStackFrame != null) {
			String programFull = getEvent.getProgramFull();
			String stackSourceName = currentStackFrame.getSourceName();
			// When the current frame's source differs, ignoring case, from the program the server
			// reports, the frame takes that name in lower case.
			if (!stackSourceName.equalsIgnoreCase(programFull)) {
				currentStackFrame.setSourceName(programFull.toLowerCase());
			}
		}
	}

	private ITDebugStackFrame[] initializeAllStackFrames(List<List<String>> stackList) throws SkipException {
		int sizeStackList = stackList != null ? stackList.size() : 0;
		stackFrames = new DebugStackFrame[sizeStackList];

		// For abaixo vai de 0 a X (Vai pegar o primeiro da lista dado do server).
		for (int index = 0; index < sizeStackList; index++) {
			// O nível vai de X a 0 (Da cauda pra raiz).
			int level = sizeStackList - 1 - index;

			List<String> stack = stackList.get(index);
			if (stack != null) {
				ITDebugStackFrame stackFrame = initializeStackFrame(stack, level, index);
				stackFrames[index] = stackFrame;
			}
		}

		return stackFrames;
	}

	private ITDebugStackFrame initializeStackFrame(List<String> stack, int level, int index) throws SkipException {
		// Each server entry is read as line, function, source, parameters. A non-numeric line
		// throws NumberFormatException, and fewer than four entries throws
		// IndexOutOfBoundsException.
		int line = Integer.parseInt(stack.get(0)); // 1
		String func = stack.get(1); // 2
		String src = stack.get(2); // 3
		String params = stack.get(3); // 4

		/*
		 * Este método deve identificar se a função é invalida ou não. E nunca na desconstrução da mesma.
		 */
		checkSkipFunction(index, src, func, line);

		ITDebugStackFrame stackFrame = findStackFrame(src, func, level);

		if (stackFrame == null) {
			stackFrame = debugModelFactory.createStackFrame(this);
			// Frames are reused by source, function and level. A null source yields
			// the key "null-<function>-<level>".
			stackMap.put(getStackFrameKey(src, func, level), stackFrame);
			stackFrame.setSourceName(src);
			stackFrame.setFunctionName(func);
		}

		stackFrame.setStackLineNumber(line);
		stackFrame.setParameters(params);
		stackFrame.setStackLevel(level);

		// The first entry from the server is the current frame used for variable and table sync.
		if ((index == 0)) {
			currentStackFrame = stackFrame;
		}

		return stackFrame;
	}

	private String getStackFrameKey(String sourceName, String functionName, int stackLevel) {
		return String.valueOf(sourceName) + "-" + functionName + "-" + stackLevel;
	}

	private void logVariableListSizeInfo(String logOrigin) {
		if (ServerConfiguration.getInstance().isDebugLogActive()) {
			ITVariable[] vars = currentStackFrame.getITVariables();
			logDebugInfo(logOrigin,
					"Total de variáveis sincronizadas: " + (String.valueOf(vars != null ? "" + vars.length : "var=null")));
		}
	}

	private ITDebugStackFrame findStackFrame(String sourceName, String function, int stackLevel) {
		return stackMap.get(getStackFrameKey(sourceName, function, stackLevel));
	}

	/**
	 * @param index
	 * @param sourceName
	 * @param function
	 * @param line
	 * @throws SkipException
	 */
	private void checkSkipFunction(int index, String sourceName, String function, int line) throws SkipException {
		boolean skipFunction = false;

		if (index == 0) {
			skipFunction = getSkipFunctionFlagFromListeners(sourceName, function, line);
		}

		if (skipFunction) {
			// Então pule a execução.
			throw new SkipException(1);
		}
	}

	private boolean evaluateBreakpointCondition(ITBreakpoint breakpoint) throws IOException, InterruptedException {
		boolean canSuspend = false;

		String condition = breakpoint.getBreakpointCondition();

		String[] evalExpression = tDebugTarget.evalExpression(condition);
		// An evaluation result needs at least two elements, and the value is read from index 1. A
		// null or shorter result never suspends.
		if (evalExpression == null || evalExpression.length <= 1) {
			return canSuspend;
		}

		String value = evalExpression[1];
		// Suspende quando o valor da expressão é verdadeira.
		if (breakpoint.isSuspendWhenTrue()) {
			// Only ".T." or "TRUE" counts as true, compared ignoring case. Any other text,
			// including ".F.", does not suspend.
			canSuspend = value.equalsIgnoreCase(".T.") || value.equalsIgnoreCase("TRUE");
		}
		// Suspende quando o valor da expressão do breakpoint muda.
		else if (breakpoint.isSuspendWhenValueChanges()) {
			// The new value is stored after each comparison. The next evaluation therefore
			// compares against this one and suspends only if the value differs from it.
			canSuspend = !value.equalsIgnoreCase(breakpoint.getLastConditionValue());
			breakpoint.setLastConditionValue(value);
		}

		return canSuspend;
	}

	private void notifyHoldTriggered() {
		synchronized (holdTriggerSemaphore) {
			holdTriggerSemaphore.notifyAll();
		}
	}

	private void confirmResumeStateKind() {
		if (debugStateKind != 1) {
			debugStateKind = 1;
		}
	}

	private void logDebugInfo(String origin, String message) {
		DebugUtil.logDebugInfo(origin, message);
	}
}
