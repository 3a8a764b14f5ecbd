/*
 * Runs DefragRpoTask once for each configured environment and accepts only the server options.
 * doProcess builds a single DefragRpoConfig from the server info, sets each environment on it in
 * turn and collects every task result into one combined final status.
 */
package br.com.welmeren.command.actions.rpo;

import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.task.tasks.rpo.DefragRpoConfig;
import br.com.welmeren.task.tasks.rpo.DefragRpoTask;

import org.apache.commons.cli.Options;

/**
 * Classe DefragRpoCommand_ Implantacao do comando DefragRpo
 * 
 * 
 */
public class DefragRpoCommand extends AbstractCommand implements IProcessUtil {

	public final static String ACTION_ID = "defragrpo";
	public final static String ACTION_DESC = "Elimina espaços inutilizados no RPO, reduzindo seu tamanho.";

	/**
	 * Construtor
	 */
	public DefragRpoCommand() {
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
		DefragRpoConfig info = new DefragRpoConfig(getServerInfo());

		for (String environment : getEnvironments()) {

			info.setEnvironment(environment);

			// A clone is passed because the shared config is changed to the next environment on
			// the following iteration.
			DefragRpoTask task = new DefragRpoTask(info.clone());
			status.add(task.call());
		}

		// The combined status is set only after the loop, once every environment has been
		// processed.
		setFinalStatus(status);
	}

}
