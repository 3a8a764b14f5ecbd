/*
 * Checks the RPO integrity of the configured environment. doCall announces the environment and
 * calls integrityFunction. integrityFunction starts a build, asks the connector for an integrity
 * check and attaches the server reply to the returned status.
 */
package br.com.welmeren.task.tasks.rpo;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.tds113.IServerReturn;
import br.com.welmeren.server.tds113.IStartInfoReturn;
import br.com.welmeren.task.tasks.SdkTask;

/**
 * Verifica a integridade do RPO.
 */
public class IntegrityRPOTask extends SdkTask {

	public IntegrityRPOTask(IntegrityRPOConfig config) {
		super("Verifica integridade do RPO"); //$NON-NLS-1$
		this.config = config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = this.config.getEnvironment();
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);
		ret = integrityFunction(environment);
		return ret;
	}

	/** metodo central de verificação de RPO */
	private ITStatus integrityFunction(String environment) {
		// Starts as OK with an empty message so the integrity reply can be attached under the key
		// data. The status stays OK whatever the reply holds, because isOperationOk of that reply
		// is not checked.
		ITStatus status = createStatus(ITStatus.OK, ""); //$NON-NLS-1$
		IAppServerConnector connector = getConnector();

		try {
			IStartInfoReturn startInfo = connector.startBuild(0, 0, environment);
			if (!startInfo.isOperationOk()) {
				status = createStatus(ITStatus.ERROR, startInfo.getReturnMessage());
			} else {
				notifyTask("Validando integridade do RPO %s", environment);
				IServerReturn integrity = connector.checkRpoIntegrity(environment);
				// setData is called on a status object created for this call only.
				status.setData("data", integrity);
				endBuild(false);
			}
		} catch (Exception e) {
			status = createStatus(e);
			endBuild(true);
		}
		return status;
	}
}
