/*
 * Configuration for the defragmentation task that adds a mutable generate-update flag to the
 * inherited server settings and can be copied with clone.
 */
package br.com.welmeren.task.tasks.rpo;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class DefragRpoConfig extends ConfigTask implements Cloneable{

	/**
	 * Defaults to false until setGenerateUpdate is called.
	 */
	private boolean generateUpdate = false;

	public DefragRpoConfig(IAppServerInfo server) {
		super(server);
	}

	public boolean isGenerateUpdate() {
		return generateUpdate;
	}

	public void setGenerateUpdate(boolean generateUpdate) {
		this.generateUpdate = generateUpdate;
	}

	@Override
	public DefragRpoConfig clone() {
		try {
			// A failed clone is logged and yields null instead of throwing.
			return (DefragRpoConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}
		return null;
	}

}
