/*
 * Reads either the program map or the function map from the RPO of the configured environment,
 * chosen by the config's object flag. The result is kept in a field so callers can fetch it after
 * the task runs. doCall goes through loadFromRPO, which picks the inspector and logs how many
 * entries were read. Each inspector fetches its map and calls endBuild, passing true only when an
 * exception occurred.
 */
package br.com.welmeren.task.tasks.rpo;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.ProgramMapStatus;
import br.com.welmeren.task.tasks.SdkTask;
import br.com.welmeren.tds.messageservice.msobject.MSRpoFunction;

import java.util.List;

/** Inspeção de objetos ou funções do RPO. */
public class InspectRPOTask extends SdkTask {

	/**
	 * Only one of resultProgram and resultFunction is assigned per run; the other keeps its prior
	 * value, which is null on a new task.
	 */
	private ProgramMapStatus resultProgram;
	private List<MSRpoFunction> resultFunction;

	public InspectRPOConfig getConfig() {
		return (InspectRPOConfig) config;
	}

	public InspectRPOTask(InspectRPOConfig config) {
		super("Inspeção de recursos de RPO");
		this.config = config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = config.getEnvironment();
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);
		ret = loadFromRPO(environment);
		return ret;
	}

	/** metodo central de verificação de RPO */
	private ITStatus loadFromRPO(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		if (getConfig().isObject()) {
			status = inspectObject(environment);
			// The null check covers the exception path, where resultProgram was never assigned, so
			// logging its size would throw.
			if (resultProgram != null) {
				LoggerService.getDefault()
						.logInformation(
								"Total de objetos lidos do RPO:" + resultProgram.getProgramList().size());
			}
		} else {
			status = inspectFunction(environment);
			if (resultFunction != null) {
				LoggerService.getDefault()
						.logInformation("Total de funcoes lidos do RPO:" + resultFunction.size());
			}
		}
		return status;
	}

	private ITStatus inspectFunction(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();
		try {
			notifyTask("Buscando funções no RPO do ambiente %s", environment);
			resultFunction = connector.getFunctionMap(environment);
			endBuild(false);
		} catch (Exception e) {
			// On error the exception becomes the returned status and the build is ended with true.
			status = createStatus(e);
			endBuild(true);
		}

		return status;
	}

	private ITStatus inspectObject(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();
		try {
			notifyTask("Buscando objetos no RPO do ambiente %s", environment);
			resultProgram = connector.getProgramMap(environment);
			endBuild(false);
		} catch (Exception e) {
			status = createStatus(e);
			endBuild(true);
		}
		return status;
	}

	public ProgramMapStatus getResultPrograms() {
		return resultProgram;
	}

	/**
	 * @return the resultFunction
	 */
	public List<MSRpoFunction> getResultFunctions() {
		return resultFunction;
	}

}
