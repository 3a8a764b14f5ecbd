/*
 * Handles each debug stop while coverage is being recorded. Every get-action event is wrapped in a
 * registration runnable, queued on the CoverageTarget's dispatch thread and then answered with a
 * debug action. On the first event it evaluates an expression on the server to learn whether the
 * server is prepared. That answer fixes the action for the rest of the run: RUN if prepared,
 * STEPINTO otherwise.
 */
package br.com.welmeren.debug.coverage.model;

import br.com.welmeren.debug.exception.SkipException;
import br.com.welmeren.debug.internal.coverage.runnable.CoverageRegistrationRunnable;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.impl.DebugThread;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.connector.events.DebugActionsType;
import br.com.welmeren.server.connector.events.DebugGetActionEvent;

import java.io.IOException;

/**
 * A derived {@link DebugThread} to handle the debug get action.
 */
public class CoverageThread extends DebugThread {

	private CoverageTarget coverageTarget;
	private boolean preparedServerInitialized = false;
	/**
	 * Starts as STEPINTO and stays that way unless verifyPreparedServer finds the server prepared.
	 */
	private DebugActionsType defaultActionType = DebugActionsType.STEPINTO;

	public CoverageThread(IDebugServerInfo debugServer, CoverageTarget tDebugTarget, IDebugModelFactory debugModelFactory) {
		super(debugServer, tDebugTarget, debugModelFactory);
		coverageTarget = tDebugTarget;
	}

	/**
	 * Queues the registration of the event and sets the next debug action.
	 */
	@Override
	public void handleDebugGetEvent(DebugGetActionEvent getEvent) throws IOException, InterruptedException, SkipException {
		CoverageRegistrationRunnable register = new CoverageRegistrationRunnable(coverageTarget, getEvent);

		coverageTarget.addToQueue(register);

		if (!preparedServerInitialized) {
			verifyPreparedServer();
		}

		getEvent.setDebugAction(defaultActionType);
	}

	protected void logServerNotPreparedWarning() {
		LoggerService.getDefault().logWarning("Atenção: O servidor utilizado para gravar a cobertura de código é muito antigo e não possui\n"
				+ " as melhorias para tal, portanto a performance ficará extremamente comprometida");
	};

	private void verifyPreparedServer() {

		defaultActionType = DebugActionsType.STEPINTO;

		boolean isServerPrepared = false;

		try {
			// if Findfunction("tds_varinfo") == .T. then the server is prepared
			String[] result = coverageTarget.evalExpression("Findfunction(\"tds_varinfo\")");
			// The answer is read from the second element and compared with ".T." ignoring case. A
			// null or shorter result counts as not prepared and triggers the warning.
			if (result != null && result.length > 1) {
				String advplBoolean = result[1];
				if (advplBoolean.equalsIgnoreCase(".T.")) {
					defaultActionType = DebugActionsType.RUN;
					isServerPrepared = true;
				}
			}
		} catch (IOException | InterruptedException e) {
			defaultActionType = DebugActionsType.STEPINTO;
		} finally {
			// Set even when evaluation throws, so the check runs once and later events reuse
			// defaultActionType.
			preparedServerInitialized = true;
		}

		if (!isServerPrepared) {
			logServerNotPreparedWarning();
		}
	}

}
