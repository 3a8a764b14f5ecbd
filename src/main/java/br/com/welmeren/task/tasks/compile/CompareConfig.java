/*
 * Compare settings: a list of resource paths and a filter string on top of the base server
 * settings. clone() is Object.clone's shallow copy, so the copy shares the same resourceList
 * array. It returns null after logging only if cloning throws CloneNotSupportedException.
 */
package br.com.welmeren.task.tasks.compile;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class CompareConfig extends ConfigTask implements Cloneable {
	private String[] resourceList;
	private String filter;

	public CompareConfig(IAppServerInfo pServer) {
		super(pServer);
	}

	public void setResourceList(String[] pResourceList) {
		resourceList = pResourceList;
	}

	public void setFilter(String pFilter) {
		filter = pFilter;
	}

	public String[] getResourceList() {
		return resourceList;
	}

	public String getFilter() {
		return filter;
	}

	public CompareConfig clone() {
		try {
			return (CompareConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
			return null;
		}
	}
}
