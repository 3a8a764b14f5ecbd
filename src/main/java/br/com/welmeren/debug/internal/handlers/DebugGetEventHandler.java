/*
 * Handles a GET action from the debug server. Listeners may veto the event, and a terminated
 * target ignores it. Otherwise breakpoints are synchronized, the thread list is refreshed, and
 * each thread then handles the event.
 */
package br.com.welmeren.debug.internal.handlers;

import br.com.welmeren.debug.exception.SkipException;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.server.connector.events.DebugGetActionEvent;
import br.com.welmeren.server.connector.events.IAppServerEvent;

import java.io.IOException;

public class DebugGetEventHandler implements IServerDebugEventHandler {

	private ITDebugTarget debugTarget;

	public DebugGetEventHandler(IDebugServerInfo debugServerInfo, ITDebugTarget debugTarget) {

		this.debugTarget = debugTarget;

	}

	@Override
	public void handle(IAppServerEvent serverEvent) throws IOException, InterruptedException, SkipException {
		DebugGetActionEvent getEvent = (DebugGetActionEvent) serverEvent;

		// If any listener asks to skip, breakpoints, threads and thread handling are all left
		// untouched.
		boolean skipDebugProcessing = this.debugTarget.getSkipFlagFromListeners(getEvent);

		if (!skipDebugProcessing) {

			if (this.debugTarget.isTerminated())
				return;

			// Breakpoints and threads are synchronized before dispatch, so each thread handles the
			// event with the current breakpoints and the current thread list.
			this.debugTarget.synchronizeAllBreakpoints();
			syncThreads();
			handleAllThreads(getEvent);
		}
	}

	private void handleAllThreads(DebugGetActionEvent getEvent) throws IOException, InterruptedException, SkipException {
		ITDebugThread[] threads = this.debugTarget.getDebugThreads();
		for (ITDebugThread debugThread : threads) {
			debugThread.handleDebugGetEvent(getEvent);
		}
	}

	private void syncThreads() {
		this.debugTarget.syncThreads();
	}

}
