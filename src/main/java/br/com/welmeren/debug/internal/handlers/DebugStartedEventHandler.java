/*
 * Reacts to the server's debug start event. It marks the server info as started, installs
 * breakpoints deferred until the start, and fires the target's creation event. It then reads the
 * debug id from the event and stores it on the server info.
 */
package br.com.welmeren.debug.internal.handlers;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.impl.DebugTarget;
import br.com.welmeren.server.connector.events.DebugStartedEvent;
import br.com.welmeren.server.connector.events.IAppServerEvent;

import java.io.IOException;

public class DebugStartedEventHandler implements IServerDebugEventHandler {

	private IDebugServerInfo debugServerInfo;
	private DebugTarget debugTarget;

	public DebugStartedEventHandler(IDebugServerInfo debugServerInfo, DebugTarget debugTarget) {
		this.debugServerInfo = debugServerInfo;
		this.debugTarget = debugTarget;
	}

	@Override
	public void handle(IAppServerEvent serverEvent) throws IOException, InterruptedException {
		DebugUtil.logDebugInfo("DebugTarget.handle: ", "Notificando TDS sobre evento STARTDEBUG");

		// The steps run in a fixed order: the started flags, then deferred breakpoint
		// installation, then the creation event. The debug id is stored only after all three.
		this.debugServerInfo.setStartedFlags();
		this.debugTarget.installDeferredBreakpoints();
		this.debugTarget.fireCreationEvent();

		// The cast is done only here, so an event of another type fails only after the earlier
		// steps have run.
		DebugStartedEvent startedEvent = (DebugStartedEvent) serverEvent;
		String debugId = startedEvent.getDebugId();
		DebugUtil.logDebugInfo("DebugTarget.handle: ", "DebugId: " + debugId);
		this.debugServerInfo.setDebugId(debugId);

		DebugUtil.logDebugInfo("DebugTarget.handle: ", "Notificando TDS sobre evento STARTDEBUG - OK");
	}
}
