/*
 * Sends a text message to a connected user through the SdkTask connector, using the user,
 * computer, thread, server and message held in SendMessageConfig. doCall reports the environment
 * and delegates to sendMessageUser. That method ends the build, passing true on failure, and
 * returns any exception as the status.
 */
package br.com.welmeren.task.tasks.server;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.task.tasks.SdkTask;

public class SendMessageUserTask extends SdkTask {
	
	public SendMessageConfig getConfig() {
		return (SendMessageConfig) config;
	}

	public SendMessageUserTask(SendMessageConfig config) {
		super("Enviando mensagem a usuarios do servidor.");

		this.config = config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = config.getEnvironment();

		notifyTask("Processando ambiente.\nAmbiente: %s", environment);

		ret = sendMessageUser(environment);

		return ret;
	}

	private ITStatus sendMessageUser(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();

		try {
			notifyTask("Enviando mensagem ao usuario");
			// The five arguments are read from the config only at this point, so config changes
			// made before the task runs take effect.
			connector.sendMessageUser(getConfig().getUserName(), getConfig().getComputerName(),
					getConfig().getThreadID(), getConfig().getServerName(), getConfig().getMessage());
			endBuild(false);
		} catch (Exception e) {
			status = createStatus(e);
			endBuild(true);
		}

		return status;
	}
}
