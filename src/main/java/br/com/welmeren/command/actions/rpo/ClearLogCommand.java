/*
 * Runs ClearLogTask once for each configured environment and accepts only the server options.
 * doProcess builds a single ClearLogConfig from the server info, points it at each environment in
 * turn and merges every task result into one final status.
 */
package br.com.welmeren.command.actions.rpo;

import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.task.tasks.rpo.ClearLogConfig;
import br.com.welmeren.task.tasks.rpo.ClearLogTask;

import org.apache.commons.cli.Options;

/**
 * Classe ClearLogCommand_ Implementa o comando ClearLog.
 * 
 */
public class ClearLogCommand extends AbstractCommand implements IProcessUtil {

	public final static String ACTION_ID = "clearlog";
	public final static String ACTION_DESC = "Elimina histórico de atualizações no RPO";

	/**
	 * Construtor
	 */
	public ClearLogCommand() {
		super(ACTION_ID);
	}

	/**
	 * Retorna as opcoes do comando.
	 * <p>
	 * Deve-se retornar as opcoes especificas do comando.
	 * 
	 * @return Opcoes.
	 */
	@Override
	public Options getOptions() {
		Options result = new Options();

		this.addServerOptions(result);

		return result;
	}

	/**
	 * Executa o comando.
	 */
	@Override
	public void doProcess() throws Exception {
		TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);
		ClearLogConfig info = new ClearLogConfig(getServerInfo());

		for (String environment : getEnvironments()) {

			info.setEnvironment(environment);

			// Each task gets a clone because the same config is set to the next environment on the
			// following pass.
			ClearLogTask task = new ClearLogTask(info.clone());
			status.add(task.call());
		}

		// The final status combines the results of all environments, so a failure in one still
		// leaves the others' results in it.
		setFinalStatus(status);
	}

}
