/*
 * Logs an exception reported by the debug server as an error line followed by its call stack. It
 * shows one line per program, with the program name in upper case and its line number.
 */
package br.com.welmeren.debug.internal.handlers;

import br.com.welmeren.debug.exception.SkipException;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.impl.DebugTarget;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.connector.events.DebugExceptionEvent;
import br.com.welmeren.server.connector.events.IAppServerEvent;

import java.io.IOException;

public class DebugExceptionEventHandler implements IServerDebugEventHandler {

	private final LoggerService logger = LoggerService.getDefault();

	/**
	 * Both parameters are ignored; the handler keeps no state beyond the logger.
	 */
	public DebugExceptionEventHandler(IDebugServerInfo debugServerInfo, DebugTarget debugTarget) {
	}

	@Override
	public void handle(IAppServerEvent serverEvent) throws IOException, InterruptedException, SkipException {
		DebugExceptionEvent evt = (DebugExceptionEvent) serverEvent;

		logger.logError(String.format("%s %s (%s)", "Exception: ", evt.getExceptionText(), evt.getExceptionLine()));
		logger.logError("Call Stack:");

		// getExceptionCount bounds the loop, so both the program list and the line list must hold
		// at least that many entries.
		for (int i = 0; i < evt.getExceptionCount(); i++) {
			logger.logError(String.format(" %s (%s)", evt.getExceptionPrograms().get(i).toUpperCase(),
					evt.getExceptionLines().get(i)));
		}

	}

}
