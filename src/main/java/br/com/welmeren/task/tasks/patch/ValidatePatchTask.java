/*
 * Validates the configured packages for the configured environment: it reports the environment,
 * runs the inherited validation loop, then runs patch cleanup and returns the validation status,
 * whether it passed or failed.
 */
package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.task.tasks.CleanUpType;

public final class ValidatePatchTask extends ProcessPatchTask{

	public ValidatePatchTask(ApplyPatchAttributes applyPatchAttributes) {
		super("Validação de pacote de atualização", applyPatchAttributes); 
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		
		String environment = config.getEnvironment();
		notifyTask("Processando ambiente.\nAmbiente: %s", environment); 
		
		ret = doValidatePatchs( environment );
		doCleanUp(environment, CleanUpType.CLEANUP_PATCH);
		
		return ret;
	}
}
