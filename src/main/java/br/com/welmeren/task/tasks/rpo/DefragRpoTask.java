/*
 * Defragments the RPO of the configured environment through the server connector and reports the
 * outcome as an ITStatus. doCall announces the environment and calls defragRpo. defragRpo starts a
 * build, asks for defragmentation and ends the build itself.
 */
package br.com.welmeren.task.tasks.rpo;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.tds113.IServerReturn;
import br.com.welmeren.server.tds113.IStartInfoReturn;
import br.com.welmeren.task.tasks.SdkTask;

/**
 * Task de desfragmentação do RPO
 * 
 */
public class DefragRpoTask extends SdkTask {

	public DefragRpoTask(final DefragRpoConfig config) {
		super("Desfragmentação de RPO"); //$NON-NLS-1$

		this.config = config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = this.config.getEnvironment();
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);

		ret = defragRpo(environment);

		return ret;
	}

	/**
	 * Performa a desfragmentação do RPO.
	 * 
	 */
	private ITStatus defragRpo(final String environment) {
		// Stays OK_STATUS unless a failed startBuild, a failed defragRPO or an exception replaces
		// it.
		ITStatus result = TStatus.OK_STATUS;

		try {
			// Getting the connector inside the try means a failure there is also caught and turned
			// into an error status.
			IAppServerConnector connector = getConnector();
			IStartInfoReturn startInfo = connector.startBuild(0, 1, environment);
			if (!startInfo.isOperationOk()) {
				result = createStatus(ITStatus.ERROR, startInfo.getReturnMessage());
			} else {
				notifyTask("Defragmentação iniciada.\nO processo pode levar vários minutos"); //$NON-NLS-1$
				IServerReturn defragRpo = connector.defragRPO(true);
				// A defrag failure sets severity 4 and closes the build, as do success and
				// exceptions.
				if (!defragRpo.isOperationOk()) {
					result = createStatus(ITStatus.ERROR, defragRpo.getReturnMessage());
					endBuild(true);
				} else {
					endBuild(false);
				}
			}
		} catch (Exception e) {
			// The build is ended with true before the exception is wrapped into the returned
			// status.
			endBuild(true);
			result = createStatus(e);
		}

		return result;
	}

}
