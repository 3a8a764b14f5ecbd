/*
 * Runs an RPO defragmentation on the server for the environment named in its configuration,
 * reporting progress messages and returning an ITStatus. doCall reads the environment, posts two
 * notices and delegates to defragRpo. defragRpo opens a build, requests the defrag, and closes the
 * build in a finally block.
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
public class ClearLogTask extends SdkTask {

	public ClearLogTask(final ClearLogConfig config) {
		super("Limpar ocorrências RPO"); //$NON-NLS-1$

		this.config = config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = this.config.getEnvironment();
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);

		notifyTask("Limpeza de ocorrências em andamento.\nProcesso pode levar vários minutos."); //$NON-NLS-1$
		ret = defragRpo(environment);

		return ret;
	}

	/**
	 * Performa a desfragmentação do RPO.
	 * 
	 */
	private ITStatus defragRpo(final String environment) {
		ITStatus result = TStatus.OK_STATUS;
		// commit becomes true only when both startBuild and defragRPO report success. The finally
		// block passes !commit to endBuild, so any failure or exception ends the build with true
		// and only full success ends it with false.
		boolean commit = false;
		IAppServerConnector connector = getConnector();

		try {
			IStartInfoReturn startInfo = connector.startBuild(0, 1, environment);
			if (!startInfo.isOperationOk()) {
				result = createStatus(ITStatus.ERROR, startInfo.getReturnMessage());
			} else {
				IServerReturn defragRpo = connector.defragRPO(true);
				if (!defragRpo.isOperationOk()) {
					result = createStatus(ITStatus.ERROR, defragRpo.getReturnMessage());
				} else {
					commit = true;
				}
			}
		} catch (Exception e) {
			result = createStatus(e);
		} finally {
			endBuild(!commit);
		}

		return result;
	}

}
