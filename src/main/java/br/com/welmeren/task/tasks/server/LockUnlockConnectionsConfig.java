/*
 * Carries the single flag that tells LockUnlockConnectionsTask whether to lock or unlock the
 * server for new connections; clone copies it through super.clone.
 */
package br.com.welmeren.task.tasks.server;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class LockUnlockConnectionsConfig extends ConfigTask implements Cloneable {
	private boolean isLock;

	public LockUnlockConnectionsConfig(IAppServerInfo server) {
		super(server);
		// Defaults to true, so a config whose setLock is never called locks the server.
		isLock = true;
	}

	@Override
	public LockUnlockConnectionsConfig clone() {
		try {
			return (LockUnlockConnectionsConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}

		return null;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean lock) {
		this.isLock = lock;
	}
}
