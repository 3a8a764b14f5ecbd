/*
 * Locks or unlocks an application server for new connections, picking the branch from
 * LockUnlockConnectionsConfig.isLock. The two branches differ only in the boolean passed to the
 * connector's setEnableConnection: false blocks new connections and true allows them. Each branch
 * ends the build, passing true on failure, and converts an exception into the returned status
 * rather than throwing it.
 */
package br.com.welmeren.task.tasks.server;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.task.tasks.SdkTask;

public class LockUnlockConnectionsTask extends SdkTask {
	public LockUnlockConnectionsConfig getConfig() {
		return (LockUnlockConnectionsConfig) config;
	}

	public LockUnlockConnectionsTask(LockUnlockConnectionsConfig config) {
		super("Bloqueando ou desbloqueando servidor para novas conexoes");
		this.config = config;
	}
	
	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = config.getEnvironment();
	
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);
		
		// With the default config, where isLock is true, this takes the lock path.
		if (getConfig().isLock()) {
			ret = lockServer(environment);
		} else {
			ret = unlockServer(environment);
		}
		
		return ret;
	}

	private ITStatus unlockServer(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();
		
		try {
			notifyTask("Desbloqueando novas conexões");
			// Unlocking enables new connections and locking disables them.
			connector.setEnableConnection(true);
			endBuild(false);
		} catch (Exception e) {
			status = createStatus(e);
			endBuild(true);
		}
		
		return status;
	}
	
	private ITStatus lockServer(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();
		
		try {
			notifyTask("Bloqueando novas conexões");
			// false disables new connections, the inverse of the unlock branch.
			connector.setEnableConnection(false);
			endBuild(false);
		} catch (Exception e) {
			status = createStatus(e);
			endBuild(true);
		}
		
		return status;
	}
}
