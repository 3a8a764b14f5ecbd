package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.task.tasks.CleanUpType;

/**
 * Classe para aplicar pacote de atualização.
 *
 */
public final class ApplyPatchTask extends ProcessPatchTask {

	/**
	 * Construtor da classe.
	 *
	 * @param config
	 *            instância da configuração da ApplyPatchTask.
	 */
	public ApplyPatchTask(final ApplyPatchAttributes config) {
		super("Aplicar pacote de atualização", config);
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		// Ambiente
		final String environment = config.getEnvironment();
		// The environment is read once here and the same value drives both the patch application
		// and the clean-up below, so they always act on the same environment.
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);
		// Realiza a aplicação dos pacotes no ambiente.
		ret = doApplyPatches(environment);
		// Realiza a limpeza após a aplicação.
		doCleanUp(environment, CleanUpType.CLEANUP_PATCH);

		return ret;
	}

}
