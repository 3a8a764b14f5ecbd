/*
 * Wraps one application server connection for a debug session and is the bridge between the
 * server's event thread and the debugger listeners. The constructor gets a connector from the
 * factory and registers this object as its listener, and it fails with an exception if either step
 * fails. When an event arrives, serverEvent puts it on the shared queue, wakes the waiters on
 * debugSemaphore, and then blocks the server thread until the queue is drained or debugging stops.
 * The isStarted and isDebugging flags gate the breakpoint calls. Queries and commands are passed
 * straight to the connector.
 */
package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.IServerConnector;
import br.com.welmeren.server.connector.ProgramMapStatus;
import br.com.welmeren.server.connector.events.IAppServerEvent;
import br.com.welmeren.server.connector.events.IAppServerListener;
import br.com.welmeren.server.factory.ServerConnectorFactory;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;
import br.com.welmeren.tds.messageservice.msobject.MSRpoObject;
import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implements the debug-session model on top of the connector and also receives its server events,
 * so it is both caller and callback target of the same connector.
 */
public class DebugServerInfoImpl implements IDebugServerInfo, IAppServerListener {
	private IAppServerInfo iAppServerInfo;
	/**
	 * Set once by initializeConnector; a constructed instance always has a non-null connector,
	 * which the delegating methods rely on.
	 */
	private IAppServerConnector debugConnector;
	private boolean isStarted;
	private boolean isDebugging;
	/**
	 * Monitor shared with listener threads: serverEvent and notifyDebugSemaphore call notifyAll on
	 * it, and holdUntilAllListenersAreNotified waits on it.
	 */
	private Object debugSemaphore = new Object();

	/**
	 * Queue supplied by the caller and exposed through getEvents; listeners consume from it while
	 * the server thread waits for it to empty.
	 */
	private final BlockingQueue<IAppServerEvent> fEventsList;

	private String debugId;
	private LoggerService logger = LoggerService.getDefault();

	/**
	 * @param iAppServerInfo
	 * @throws Exception
	 */
	public DebugServerInfoImpl(final IAppServerInfo iAppServerInfo, BlockingQueue<IAppServerEvent> events)
			throws Exception {
		this.iAppServerInfo = iAppServerInfo;
		fEventsList = events;
		// On failure the listener is removed only if the connector was already assigned, and the
		// cause is wrapped in a plain Exception for the caller.
		try {
			initializeConnector(iAppServerInfo);
			debugSemaphore = new Object();
		} catch (Exception e) {
			internalRemoveAppServerListener();
			isDebugging = false;
			logDebugInfo("DebugServerInfoImpl: ", e.getMessage());
			throw new Exception(e);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#isStarted()
	 */
	@Override
	public boolean isStarted() {
		return isStarted;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isDebugging() {
		return isDebugging;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getDebugSemaphore()
	 */
	@Override
	public Object getDebugSemaphore() {
		return debugSemaphore;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getEvents()
	 */
	@Override
	public BlockingQueue<IAppServerEvent> getEvents() {
		return fEventsList;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getDebugId()
	 */
	@Override
	public String getDebugId() {
		return debugId;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param debugId
	 * @see IDebugServerInfo#setDebugId(String)
	 */
	@Override
	public final void setDebugId(final String debugId) {
		this.debugId = debugId;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#setStartedFlags()
	 */
	@Override
	public void setStartedFlags() {
		isStarted = true;
		isDebugging = true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#setTerminateFlags()
	 */
	@Override
	public void setTerminateFlags() {
		isStarted = false;
		isDebugging = false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getName()
	 */
	@Override
	public String getName() {
		return iAppServerInfo.getName();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getServerType()
	 */
	@Override
	public String getServerType() {
		return iAppServerInfo.getServerType();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getServerPort()
	 */
	@Override
	public int getServerPort() {
		return iAppServerInfo.getAppServerPort();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getAddress()
	 */
	@Override
	public URI getAddress() {
		return iAppServerInfo.getAddress();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#isConnected()
	 */
	@Override
	public boolean isConnected() {
		return debugConnector.isConnected();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#disconnect()
	 */
	@Override
	public void disconnect() {
		// Any exception, including one from the sleep or from disconnect, is logged and swallowed;
		// in that case isDebugging keeps its previous value.
		try {
			if (debugConnector.isConnected()) {
				Thread.sleep(500);
				debugConnector.disconnect();
			}
			isDebugging = false;
		} catch (Exception e) {
			logger.logError("DebugServer: Problema ao desconectar o depurador. Conexão já encerrada", e);
		}
	}

	/**
	 * @return the environment
	 */
	public String getEnvironment() {
		return iAppServerInfo.getCurrentEnvironment();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#loadProgramMap()
	 */
	@Override
	public Map<String, MSRpoObject> loadProgramMap() throws Exception {
		// Program names are the map keys; when two objects share a name the merge function keeps
		// the first, so for [A1, A2] both named "A" the map holds A1.
		ProgramMapStatus programMap = debugConnector.getProgramMap(iAppServerInfo.getCurrentEnvironment());
		List<MSRpoObject> programList = programMap.getProgramList();

		Map<String, MSRpoObject> map = programList.stream()
				.collect(Collectors.toMap(MSRpoObject::getName, Function.identity(), (oldItem, item) -> oldItem));
		return map;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getVariables(int, IAppServerConnector.VariableModifier)
	 */
	@Override
	public List<List<String>> getVariables(final int stackLevel, final IAppServerConnector.VariableModifier modifier)
			throws Exception {
		return debugConnector.getVariables(stackLevel, modifier);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getTables(int, List)
	 */
	@Override
	public List<List<String>> getTables(int stackLevel, List<String> tableNameFilterList) throws Exception {
		List<List<String>> tableList = debugConnector.getVariables(stackLevel,
				IAppServerConnector.VariableModifier.TABLE);

		List<List<String>> returnList = tableList;
		// A null or empty filter list returns the connector's list unchanged.
		if (tableNameFilterList != null && !tableNameFilterList.isEmpty()) {
			returnList = filterTableList(tableList, tableNameFilterList);
		}

		return returnList;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#getStackTrace()
	 */
	@Override
	public List<List<String>> getStackTrace() throws IOException, InterruptedException {
		return debugConnector.getStackTrace();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#synchronizeAllBreakPoints(List)
	 */
	@Override
	public void synchronizeAllBreakPoints(final List<List<String>> breakpointList)
			throws IOException, InterruptedException {
		// Breakpoint changes are dropped silently unless setStartedFlags has run and the session
		// has not ended.
		if (!isDebugging) {
			return;
		}

		debugConnector.synchronizeAllBreakPoints(breakpointList);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#synchronizeTable(Integer, String)
	 */
	@Override
	public List<List<String>> synchronizeTable(final Integer stackLevel, final String tableName) throws Exception {
		return debugConnector.synchronizeTable(stackLevel, tableName);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#evalExpression(String)
	 */
	@Override
	public String[] evalExpression(final String expression) throws IOException, InterruptedException {
		return debugConnector.evalExpression(expression);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param showProfile
	 * @param multiThread
	 * @see IDebugServerInfo#startDebugger(boolean, boolean)
	 */
	@Override
	public IAppProfileCore startDebugger(final boolean showProfile, final boolean multiThread)
			throws MessageServiceException, IOException, InterruptedException {
		// Opens a DEBUG connection only when none exists, so repeated starts reuse the current
		// connection.
		if (!debugConnector.isConnected()) {
			debugConnector.connect(ConnType.DEBUG);
		}

		IAppProfileCore profileInfoServer = null;
		profileInfoServer = debugConnector.startDebugger(multiThread, showProfile);

		return profileInfoServer;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#terminateDebugger()
	 */
	@Override
	public void terminateDebugger() throws IOException, InterruptedException {
		// The listener is removed before disconnecting, and IO or interrupt failures are only
		// logged, so isDebugging is cleared even when debugDisconnect fails.
		internalRemoveAppServerListener();
		try {
			debugConnector.debugDisconnect();
		} catch (IOException | InterruptedException e) {
			logger.logError(e.getMessage());
		}
		isDebugging = false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#removeFromListenersList()
	 */
	@Override
	public void removeFromListenersList() {
		internalRemoveAppServerListener();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IAppServerListener#serverEvent(IAppServerEvent )
	 */
	public final boolean serverEvent(IAppServerEvent evt) throws InterruptedException {
		// Runs on the server's thread and returns isDebugging to it, so the server learns whether
		// the session is still active after listeners handled the event.
		logDebugInfo("",
				new StringBuilder("############## DebugServer.serverEvent: Evento recebido do SERVIDOR: ")
						.append(evt.getEventType().toString()).append(" ##############").toString());

		addEvent(evt);

		logDebugInfo("DebugServer.serverEvent: ", "Notificando listeners sobre evento recebido do servidor.");
		// Wakes any thread blocked on the semaphore so the listeners see the new event before this
		// thread starts waiting itself.
		synchronized (debugSemaphore) {
			debugSemaphore.notifyAll();
		}

		// Segura a thread do SERVIDOR ate que os listeners sejam notificados.
		holdUntilAllListenersAreNotified();

		logDebugInfo("",
				new StringBuilder("############## DebugServer.serverEvent: Retornando para o SERVIDOR (IsDebugging:  ")
						.append(isDebugging).append(") ##############").toString());

		// False here means debugging was turned off while this thread waited.
		return isDebugging;
	}

	/*
	 * SYNC COMMANDS
	 */

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#synchronizeObjects(int, String)
	 */
	@Override
	public List<List<String>> synchronizeObjects(final int stackLevel, final String varName)
			throws IOException, InterruptedException {
		List<List<String>> listVar = debugConnector.synchronizeObjects(stackLevel, varName);

		return listVar;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#synchronizeBreakPoint(String, int, boolean)
	 */
	@Override
	public void synchronizeBreakPoint(final String program, final int line, final boolean create)
			throws IOException, InterruptedException {
		if (!isDebugging) {
			return;
		}
		// Same isDebugging gate as synchronizeAllBreakPoints.
		debugConnector.synchronizeBreakPoint(program, line, create);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#connectDebug()
	 */
	@Override
	public void connectDebug() throws MessageServiceException {
		debugConnector.connect(ConnType.DEBUG);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#forceCloseBufferInputStream()
	 */
	@Override
	public void forceCloseBufferInputStream() {
		// sem efeito nesta implementacao
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see IDebugServerInfo#notifyDebugSemaphore()
	 */
	@Override
	public void notifyDebugSemaphore() {
		// Lets a listener wake the server thread waiting in holdUntilAllListenersAreNotified, for
		// example after it has taken the event from the queue.
		if (debugSemaphore != null) {
			synchronized (debugSemaphore) {
				debugSemaphore.notifyAll();
			}
		}
	}

	/**
	 * @param tableList the table with all tables and columns.
	 * @param tableNameFilterList list with filters to be applied to table list.
	 * @return the table with filters applied.
	 */
	private List<List<String>> filterTableList(final List<List<String>> tableList,
			final List<String> tableNameFilterList) {
		// Only column 0, the table name, is tested, and blank names are never included.
		List<List<String>> returnList = new ArrayList<List<String>>();

		for (List<String> item : tableList) {
			String name = item.get(0);
			for (String filter : tableNameFilterList) {
				// String.matches needs the whole name to match the regex: filter "SA.*" accepts
				// "SA1", but filter "SA" does not.
				if (!name.trim().isEmpty() && name.matches(filter)) {
					returnList.add(item);
				}
			}
		}

		return returnList;
	}

	/**
	 * @param iAppServerInfo
	 * @throws Exception
	 */
	private void initializeConnector(final IAppServerInfo iAppServerInfo) throws Exception {
		// The factory receives the fixed "#DEBUGGER" key; a null result or a connector that is not
		// an IAppServerConnector aborts the debug session.
		IServerConnector connector = ServerConnectorFactory.getConnector(iAppServerInfo, "#DEBUGGER");

		if (connector != null && connector instanceof IAppServerConnector) {
			debugConnector = (IAppServerConnector) connector;
		} else {
			throw new Exception("Depuração cancelada pois não foi possível obter o conector do servidor.");
		}
		try {

			// After this registration the connector delivers server events to serverEvent.
			debugConnector.addApplicationServerListener(this);
		} catch (Exception e) {
			logDebugInfo("DebugServerInfoImpl.initializeConnector: ", "Problema ao iniciar conexao de debug:");
			throw new Exception(e);
		}
	}

	/**
	 * Aguarda ate que os listeners (TDS) consumam os eventos da lista.
	 */
	private void holdUntilAllListenersAreNotified() {
		try {
			synchronized (debugSemaphore) {
				int count = 0;

				String logOrigin = "DebugServer.holdUntilAllListenersAreNotified: ";
				logDebugInfo(logOrigin, "Aguardando listeners (TDS) serem notificados");

				long start = System.currentTimeMillis();
				logDebugInfo(logOrigin,
						new StringBuilder("Event list size: ").append(fEventsList.size()).append(" - Event list peek: ")
								.append(fEventsList.peek()).append(" - IsDebugging: ").append(isDebugging).toString());

				// Each pass waits up to 10 seconds on the semaphore and then rechecks, so a missed
				// notify delays the loop by at most 10 seconds, and clearing isDebugging ends the
				// wait at the next wake-up.
				while ((fEventsList.peek()) != null && isDebugging) {
					debugSemaphore.wait(10000);
					logDebugInfo(logOrigin, new StringBuilder("Waits: ").append(count).toString());
					count++;
				}

				// When the session ended with unconsumed events, they are discarded so a later
				// session does not start with them.
				if (!isDebugging && fEventsList.size() > 0) {
					logDebugInfo(logOrigin, new StringBuilder("Debug encerrado, porem lista ainda possui eventos: ")
							.append(fEventsList.size()).append(". Limpando a lista").toString());
					fEventsList.clear();
				}

				logDuration(start);
			}
		} catch (InterruptedException e) {
			// An interrupt is logged and not restored, and serverEvent then returns normally.
			logger.logError(e);
		}
	}

	/**
	 * Registra log de duracao.
	 * 
	 * @param start
	 */
	private void logDuration(long start) {
		long end = System.currentTimeMillis();
		// Wall-clock milliseconds spent in the wait loop, from the start time taken before the
		// first check.
		long duration = (end - start);

		logDebugInfo("DebugServer.holdUntilAllListenersAreNotified: ",
				new StringBuilder("- Notificação de listeners finalizada - Duracao:").append(duration).append(" ms")
						.toString());

		String listMember = new StringBuilder("Lista:").append(fEventsList.peek()).toString();
		logDebugInfo("DebugServer.holdUntilAllListenersAreNotified: ",
				new StringBuilder(listMember).append(" - IsDebugging: ").append(isDebugging).toString());
	}

	/**
	 * Adiciona evento na fila de eventos.
	 * 
	 * @param evt
	 */
	private void addEvent(final IAppServerEvent evt) {
		logDebugInfo("DebugServer.addEvent(...): ",
				new StringBuilder("Verificando se lista esta instanciada:").append("" + (fEventsList != null))
						.toString());

		if (fEventsList != null) {
			try {
				// Only the head element is removed, so an event not yet consumed is normally
				// replaced by the new one; put can still block if a bounded queue holds more.
				if (fEventsList.size() > 0) {
					logDebugInfo("DebugServer.addEvent(...): ", "Lista ainda possui evento. Removendo-os");
					fEventsList.poll();
				}
				logDebugInfo("DebugServer.addEvent(...): ",
						new StringBuilder("Adicionando evento na lista:").append(evt).toString());

				fEventsList.put(evt);
			} catch (InterruptedException e) {
				logger.logError(e);
			}
		}
	}

	/**
	 * Remove as conexoes dos listeners de debug.
	 */
	private void internalRemoveAppServerListener() {
		// Guards the case where the constructor failed before a connector was assigned.
		if (debugConnector != null) {
			debugConnector.removeApplicationServerListener(this);
		}
	}

	/**
	 * Utility for log.
	 * 
	 * @param origin the log origin.
	 * @param message the log message.
	 */
	private void logDebugInfo(final String origin, final String message) {
		DebugUtil.logDebugInfo(origin, message);
	}
}
