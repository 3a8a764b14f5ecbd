/*
 * Runs one disconnect request on the connector from its SdkTask base, choosing the immediate or
 * the regular connector call from DisconnectUserConfig. doCall reports the environment and then
 * delegates to disconectUser. That method ends the build and returns the outcome as a status.
 */
package br.com.welmeren.task.tasks.server;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.task.tasks.SdkTask;

public class DisconnectUserTask extends SdkTask {
	public DisconnectUserConfig getConfig() {
		return (DisconnectUserConfig) config;
	}
	
	public DisconnectUserTask(DisconnectUserConfig config) {
		super("Disconectando usuarios do servidor.");
		this.config = config;
	}
	
	
	@Override
	protected ITStatus doCall() throws Exception {
		// CANCEL_STATUS is only a placeholder; disconectUser's result always replaces it.
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = config.getEnvironment();
	
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);
		
		ret = disconectUser(environment);
		
		return ret;
	}

	private ITStatus disconectUser(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();
		
		try {
			if (getConfig().isImmediate()) {
				notifyTask("Desconectando usuários imediatamente");
				connector.disconnectUserImmediate(getConfig().getUserName(), getConfig().getComputerName(), getConfig().getThreadID(), getConfig().getServerName());			
			} else {
				notifyTask("Desconectando usuários");
				connector.disconnectUser(getConfig().getUserName(), getConfig().getComputerName(), getConfig().getThreadID(), getConfig().getServerName(), false);
			}
			endBuild(false);
		} catch (Exception e) {
			status = createStatus(e);
			// An exception from the connector or the notifications ends the build with true and
			// becomes the returned status instead of propagating.
			endBuild(true);
		}
		
		return status;
	}
}
