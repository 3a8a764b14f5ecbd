/*
 * Loads the map of functions held in the RPO of the configured environment and keeps it for
 * getRpoFunctions. doCall announces the environment and calls loadProposal. loadProposal starts a
 * build typed by the user's server type, reads the functions through the connector and ends the
 * build.
 */
package br.com.welmeren.task.tasks.rpo;

import br.com.welmeren.core.Messages;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.interfaces.IFunction;
import br.com.welmeren.server.interfaces.IFunctions;
import br.com.welmeren.server.tds113.IStartInfoReturn;
import br.com.welmeren.task.tasks.SdkTask;

import java.util.Collections;
import java.util.Map;

/**
 * Carrega a proposta de compilação. <br>
 * Após a execução bem sucedida, o atributo {@link #rpoFunctions} conterá o mapa de funções
 * disponíveis no RPO carregadas pelo procedimento.
 * 
 */
public final class RpoProposalCollectTask extends SdkTask {
	private static final String NAME = Messages.RpoProposalCollectJob_0;
	/** mapa de funções recuperadas do RPO. */
	private Map<String, IFunction> rpoFunctions;

	public RpoProposalCollectTask(RpoProposalCollectConfig config) {
		super(NAME);
		this.config = config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = this.config.getEnvironment();
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);
		ret = loadProposal(environment);
		return ret;
	}

	/** metodo central de carga de compilação */
	public ITStatus loadProposal(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		// Reset to an empty map first, so after a failed start or a thrown error the getter
		// returns an empty map rather than a previous run's map.
		this.rpoFunctions = Collections.emptyMap();
		try {
			IAppServerConnector connector = getConnector();
			// The build type comes from getUserTypeServer for this environment; the other RPO
			// tasks pass 0.
			int buildType = getUserTypeServer(environment);
			IStartInfoReturn startInfo = connector.startBuild(buildType, 0, environment);
			if (!startInfo.isOperationOk()) {
				status = createStatus(ITStatus.ERROR, startInfo.getReturnMessage());
			} else {
				this.notifyTask("Buscando funções do RPO.");
				IFunctions functionsRPO = connector.getFunctions();
				this.rpoFunctions = functionsRPO.getFunctions();
			}
			endBuild(true);
		} catch (Throwable e) {
			status = createStatus(e);
			endBuild(true);
		}
		return status;
	}

	public Map<String, IFunction> getRpoFunctions() {
		return rpoFunctions;
	}

}
