/*
 * Configuration for the RPO integrity check that adds nothing to the inherited server settings
 * except a clone that logs failure and returns null.
 */
package br.com.welmeren.task.tasks.rpo;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class IntegrityRPOConfig extends ConfigTask implements Cloneable {

	public IntegrityRPOConfig(IAppServerInfo server) {
		super(server);
	}

	@Override
	public IntegrityRPOConfig clone() {
		try {
			return (IntegrityRPOConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}
		return null;
	}
}
