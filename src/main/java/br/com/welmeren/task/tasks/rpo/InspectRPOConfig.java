/*
 * Configuration for RPO inspection whose single flag chooses between listing objects and listing
 * functions. It defaults to objects.
 */
package br.com.welmeren.task.tasks.rpo;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class InspectRPOConfig extends ConfigTask implements Cloneable {

	/**
	 * true makes the inspection task run inspectObject; false makes it run inspectFunction.
	 */
	private boolean isObject = true;

	public InspectRPOConfig(IAppServerInfo server) {
		super(server);
	}

	@Override
	public InspectRPOConfig clone() {
		try {
			// A failed clone is logged and null is returned.
			return (InspectRPOConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}
		return null;
	}

	/**
	 * @return the isObject
	 */
	public boolean isObject() {
		return isObject;
	}

	/**
	 * @param isObject the isObject to set
	 */
	public void setObject(boolean isObject) {
		this.isObject = isObject;
	}

}
