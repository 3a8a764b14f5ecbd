/*
 * Task configuration that always reports update generation as disabled and copies itself through
 * the inherited clone.
 */
package br.com.welmeren.task.tasks.rpo;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class ClearLogConfig extends ConfigTask {

	public ClearLogConfig(IAppServerInfo server) {
		super(server);
	}

	public boolean isGenerateUpdate() {
		return false;
	}

	/**
	 * On CloneNotSupportedException the error is logged and null is returned, so callers must
	 * check for null.
	 */
	@Override
	public ClearLogConfig clone() {
		try {
			return (ClearLogConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}
		return null;
	}
}
