package br.com.welmeren.task.tasks.compile;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.tds113.IStartInfoReturn;
import br.com.welmeren.task.tasks.SdkTask;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Task de remoção de recursos através do serviço especifício ({@link #getConnector()}).<br>
 * Requer um objeto do tipo {@link DeleteProgConfig}.
 * 
 */
public class DeleteProgTask extends SdkTask {

	/**
	 * Retorna a instância da configuração cadastrada para execução da task.
	 * @return a instância da configuração cadastrada para execução da task.
	 */
	public DeleteProgConfig getConfig() {
		return (DeleteProgConfig) config;
	}

	/**
	 * Classe de remoção de programas.<br>
	 * Método construtor.
	 */
	public DeleteProgTask(DeleteProgConfig config) {
		super("Remo\u00e7\u00e3o de Recursos");

		this.config = config;
	}

	/**
	 * Executa a remoção do(s) recurso(s) informado(s).
	 * @see br.com.welmeren.task.tasks.SdkTask#doCall()
	 */
	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = config.getEnvironment();

		notifyTask("Processando ambiente.\nAmbiente: %s", environment);

		ret = remove(environment);

		return ret;
	}

	/**
	 * Executa a remoção do recurso através do serviço.
	 * @param environment ambiente de compilação.
	 */
	private ITStatus remove(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();

		try {
			int buildType = getUserTypeServer(environment);
			// The defragmentation argument is always 0 for removals.
			IStartInfoReturn startInfo = connector.startBuild(buildType, 0, environment);

			if (startInfo.isOperationOk()) {
				List<String> resources = getConfig().getResourceList();

				for (int i = 0; i < resources.size(); i++) {
					// Only the file name is sent, so "/src/a/prog.prw" becomes "prog.prw"; this
					// changes the list held by the configuration.
					resources.set(i, FilenameUtils.getName(resources.get(i)));
				}

				if (resources.size() == 1) {
					notifyTask("Removendo o recurso.");
				} else {
					notifyTask("Removendo %,d recursos.", resources.size());
				}

				// A false return from the server becomes one error for the whole batch, not per
				// resource.
				if (!getConnector().deletePrograms(resources)) {
					status = createStatus(ITStatus.ERROR, "Falha durante a remo\u00e7\u00e3o de recursos");
				}
			} else {
				status = createStatus(ITStatus.ERROR, startInfo.getReturnMessage());
			}
			
			// Called inside the try, so if endBuild(false) throws, endBuild(true) is called again
			// from the catch.
			endBuild(false);
		} catch (Throwable e) {
			status = createStatus(e);
			
			endBuild(true);
		}

		return status;
	}

}
