/*
 * Runs the loop that hands debug-server events to the registered listeners. The constructor takes
 * the blocking event queue and the wait/notify monitor from IDebugServerInfo. Each pass peeks at
 * the head event, records it as the target's current event, notifies the listeners, removes it,
 * signals the monitor and waits until another event arrives or debugging stops. When debugging
 * stops, the loop exits and leftover events are cleared. If the server is still not debugging at
 * that point, the target's terminateDebug is called.
 */
package br.com.welmeren.debug.internal;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.listener.IServerDebugEventListener;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.ServerUtil;
import br.com.welmeren.server.connector.events.IAppServerEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;

@SuppressWarnings("restriction")
public class EventDispatchThread extends Thread {

	private BlockingQueue<IAppServerEvent> serverEventList;
	/**
	 * A synchronized list, so listeners can be added or removed from other threads while run is
	 * notifying.
	 */
	private List<IServerDebugEventListener> eventListeners = Collections.synchronizedList(new ArrayList<IServerDebugEventListener>());

	private Object debugSemaphore;
	private IDebugServerInfo debugServer;

	private final String pluginId = "br.com.welmeren.debug";

	private ITDebugTarget debugTarget;

	public EventDispatchThread(IDebugServerInfo debugServerInfo, ITDebugTarget debugTarget) {
		super("Debugger Event Dispatch");
		this.debugServer = debugServerInfo;
		this.debugTarget = debugTarget;
		this.debugSemaphore = debugServerInfo.getDebugSemaphore();
		this.serverEventList = this.debugServer.getEvents();
	}

	@Override
	public void run() {

		IAppServerEvent event = null;

		boolean isDebugging = debugServer.isDebugging();

		String logOrigin = "EventDispatchThread.run: ";
		logDebugInfo(logOrigin, "Iniciando DispatchJob (IsDebugging: " + isDebugging + ")");
		while (isDebugging) {

			// Peeks rather than takes, so the event stays at the head of the queue while listeners
			// handle it and is removed only by the poll below.
			event = serverEventList.peek();
			// Also set when the queue is empty, so the target's current event becomes null.
			debugTarget.setCurrentEvent(event);

			logEventRead(event);

			if (event != null) {

				// Notificacao das classes cliente
				notifyListeners(event);

				logDebugInfo(logOrigin, "Processamento Interno finalizado");
			}

			// Removes the handled event; on an empty queue poll just returns null.
			serverEventList.poll();

			synchronized (debugSemaphore) {
				// Wakes every thread waiting on the shared monitor once the event has been
				// removed.
				debugSemaphore.notifyAll();
			}

			waitForServer();

			isDebugging = debugServer.isDebugging();

			logContinueDispatchJob(isDebugging);

		}

		// remove todos itens remanescentes da lista de eventos

		if (serverEventList != null) {

			logDebugInfo(logOrigin, "Tamanho remanescente da lista de eventos: " + String.valueOf(serverEventList.size()));

			if (serverEventList.size() > 0) {
				serverEventList.clear();
			}
		}

		// Read again after clearing; terminateDebug is called only if the server still reports no
		// debugging.
		boolean debugging = debugServer.isDebugging();

		logDebugEndingState(debugging);

		if (!debugging) {

			logDebugInfo(logOrigin, "Chamando terminate pela Dispatch Thread");

			debugTarget.terminateDebug();
		}

		logDebugInfo(logOrigin, "DispatchJob Finalizado");

		ServerUtil.endDebugLoggin();
	}

	public void addEventListener(IServerDebugEventListener listener) {
		// Adding the same listener twice has no effect, so each listener is notified once per
		// event.
		if (eventListeners.contains(listener) == false) {
			eventListeners.add(listener);
		}
	}

	public boolean isEventListEmpty() {
		if (serverEventList != null && serverEventList.isEmpty()) {
			return true;
		}
		return false;
	}

	public void removeEventListener(IServerDebugEventListener listener) {
		eventListeners.remove(listener);
	}

	public void terminate() {

	}

	private void notifyListeners(IAppServerEvent event) {

		// Copies the list to an array, so a listener can add or remove listeners during
		// notification without disturbing this loop.
		Object[] listeners = eventListeners.toArray();

		for (int i = 0; i < listeners.length; i++) {
			IServerDebugEventListener listener = (IServerDebugEventListener) listeners[i];
			listener.handleEvent(event);
		}
	}

	/**
	 * O Objetivo e suspender a thread de dispatch dos eventos ate que o server
	 * sinalize que tem algum evento para ser lido
	 */
	private ITStatus waitForServer() {

		TStatus status = new TStatus(0, pluginId, "OK");
		String logOrigin = "EventDispatchThread.waitForServer: ";

		synchronized (debugSemaphore) {

			try {

				boolean eventIsEmpty = eventIsEmpty();
				boolean isDebugging = debugServer.isDebugging();

				// Keeps waiting only while no event is queued, the server is debugging, and the
				// target exists and is not terminated.
				while (eventIsEmpty && isDebugging && debugTarget != null && !debugTarget.isTerminated()) {

					logDebugInfo(logOrigin, "Aguardando Servidor...");

					long startTime = System.currentTimeMillis();

					// Aguardar para sempre o tempo impediria que a EventDispatchThread verificasse
					// se o
					// Debugger acabou, porque o WaitForSever so termina quando a Server encerra com
					// notify()

					debugSemaphore.wait(5000);

					logServerWaitEnded(startTime);

					eventIsEmpty = eventIsEmpty();
					isDebugging = debugServer.isDebugging();

					logDebugInfo(logOrigin, "EventIsEmpty: " + eventIsEmpty + " - IsDebugging: " + isDebugging);
				}

				logDebugInfo(logOrigin, "debugSemaphore liberado e espera pelo servidor encerrada, retornando para o dispatch job)");

			} catch (InterruptedException e) {

				// An interrupt ends the wait and is recorded in the returned status; run then goes
				// on to re-check isDebugging.
				status = new TStatus(4, pluginId, "", e);
				e.printStackTrace();
			}

		}

		return (ITStatus) (Object) status;

	}

	private boolean eventIsEmpty() {
		// Reports empty when the queue has no elements or its head reads as null.
		if (!serverEventList.isEmpty() && serverEventList.peek() != null) {
			return false;
		}
		return true;
	}

	private void logDebugEndingState(boolean debugging) {
		logDebugInfo("EventDispatchThread.run: ", "isDebugging: " + debugging);
	}

	private void logContinueDispatchJob(boolean isDebugging) {
		logDebugInfo("EventDispatchThread.run: ", new StringBuilder("Espera pelo SERVER finalizada, continuar DispatchJob: ").append(" - IsDebugging: ").append(isDebugging).append(")").toString());
	}

	private void logEventRead(IAppServerEvent event) {
		if (ServerUtil.isDebugLogActive()) {
			String eventAsString = event != null ? event.getEventType().toString() : "null";
			logDebugInfo("EventDispatchThread: ", "Lendo evento da lista:" + eventAsString);
			logDebugInfo("EventDispatchThread: ", "Notificando TDS sobre evento do Server");
		}
	}

	private void logServerWaitEnded(long startTime) {
		if (ServerUtil.isDebugLogActive()) {
			long endTime = System.currentTimeMillis();
			long duration = (endTime - startTime);
			logDebugInfo("EventDispatchThread.waitForServer: ", "Espera pelo servidor encerrada (Tempo: " + duration + " millisegundos)");
		}
	}

	private void logDebugInfo(String origin, String message) {
		DebugUtil.logDebugInfo(origin, message);
	}
}
