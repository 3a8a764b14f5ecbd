/*
 * Decides the next debugger action when the server reports it is idle. Pending breakpoint changes
 * are synchronized first. The handler then chooses termination, a step into when a suspend is
 * requested, or no action.
 */
package br.com.welmeren.debug.internal.handlers;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.server.connector.events.DebugActionsType;
import br.com.welmeren.server.connector.events.DebugIdleEvent;
import br.com.welmeren.server.connector.events.IAppServerEvent;

import java.io.IOException;

public class DebugIdleEventHandler implements IServerDebugEventHandler {

	private ITDebugTarget debugTarget;
	/**
	 * Remembers that a TERMINATED action has already been sent. The flag is never reset, so it
	 * lasts for the life of this handler.
	 */
	private boolean graciousTerminateTried = false;

	public DebugIdleEventHandler(IDebugServerInfo debugServerInfo, ITDebugTarget debugTarget) {
		this.debugTarget = debugTarget;
	}

	@Override
	public void handle(IAppServerEvent serverEvent) throws IOException, InterruptedException {
		DebugIdleEvent event = (DebugIdleEvent) serverEvent;

		boolean needToSyncBreakpoints = this.debugTarget.getNeedToSyncBreakpoint();

		logDebugInfo("DebugTarget.synchronizeAllBreakpoints: ",
				"Necessita sincronizar BREAKPOINTS=" + needToSyncBreakpoints);
		if (needToSyncBreakpoints) {
			this.debugTarget.synchronizeAllBreakpoints();
		}

		if (this.debugTarget.isTerminateRequested()) {
			// Termination has two stages. On the first idle event after a terminate request, the
			// server is asked to terminate itself. If another idle event arrives while the request
			// still stands, the target terminates the debug session directly.
			if (this.graciousTerminateTried) {
				this.debugTarget.terminateDebug();
			} else {
				event.setNextAction(DebugActionsType.TERMINATED);
				this.graciousTerminateTried = true;
			}
		} else {
			if (this.debugTarget.isSuspendRequested()) {
				// Stepping into makes the server stop at the next executed line, which is how a
				// suspend request takes effect.
				event.setNextAction(DebugActionsType.STEPINTO);
			} else {
				// NONE is the action sent when neither termination nor suspension is requested.
				event.setNextAction(DebugActionsType.NONE);
			}
		}
	}

	private void logDebugInfo(String origin, String fMessage) {
		DebugUtil.logDebugInfo(origin, fMessage);
	}

}
