/*
 * Compile settings: resource paths, an includes string, recompile and defrag flags, a filter and a
 * project name on top of the base server settings.
 */
package br.com.welmeren.task.tasks.compile;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class CompileConfig extends ConfigTask implements Cloneable {

	private String[] resourceList;
	private String includes;
	private boolean recompile;
	private String filter;
	private boolean defrag;
	private String project;

	public CompileConfig(IAppServerInfo pServer) {
		super(pServer);
	}

	/**
	 * Shallow copy: the clone shares the resourceList array with the original, so changing an
	 * element changes both. The logged null return can only follow CloneNotSupportedException.
	 */
	@Override
	public CompileConfig clone() {
		try {
			return (CompileConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
			return null;
		}
	}

	public void setResourceList(String[] resourceList) {
		this.resourceList = resourceList;
	}

	public void setIncludes(String includes) {
		this.includes = includes;
	}

	public void setRecompile(boolean recompile) {
		this.recompile = recompile;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String[] getResourceList() {
		return resourceList;
	}

	public String getIncludes() {
		return includes;
	}

	public boolean isRecompile() {
		return recompile;
	}

	public String getFilter() {
		return filter;
	}

	public boolean isDefrag() {
		return defrag;
	}

	public void setDefrag(boolean defrag) {
		this.defrag = defrag;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	/**
	 * This getter and the four below have no field or setter and always return true, so these
	 * options cannot be switched off through this class. CompileConfigTask, by contrast, holds a
	 * settable flag for each.
	 */
	public boolean isDebugAphInfo() {
		return true;
	}

	public boolean isGradualSending() {
		return true;
	}

	public boolean isLeavePPOFile() {
		return true;
	}

	public boolean isShowPreCompilerResult() {
		return true;
	}

	public boolean isPriorVelocity() {
		return true;
	}

}
