/*
 * Compile settings held as a list of ResourceItem entries, one boolean per compiler option and a
 * map of user defines, on top of the base server settings. setResourceItem and getResourceItem
 * treat the list as a one-element list for single-resource runs. clone() is shallow, so a clone
 * shares the list and the define map with the original.
 */
package br.com.welmeren.task.tasks.compile;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompileConfigTask extends ConfigTask implements Cloneable {

	private List<ResourceItem> resourceList;
	private boolean recompile;
	private boolean defrag;
	/**
	 * All option flags default to false, unlike CompileConfig, whose matching getters always
	 * return true.
	 */
	private boolean debugAphInfo;
	private boolean gradualSending;
	private boolean leavePPOFile;
	private boolean showPreCompilerResult;
	private boolean priorVelocity;
	/**
	 * Stored as given and null until set.
	 */
	private Map<String, String> userDefine;

	public CompileConfigTask(IAppServerInfo pServer) {
		super(pServer);
	}

	@Override
	public CompileConfigTask clone() {
		try {
			return (CompileConfigTask) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
			return null;
		}
	}

	/**
	 * Keeps the caller's list itself, so the caller's later changes show up here.
	 */
	public void setResourceList(List<ResourceItem> resourceList) {
		this.resourceList = resourceList;
	}

	/**
	 * Replaces any existing list with a new one-element list, discarding earlier items instead of
	 * appending.
	 */
	public void setResourceItem(ResourceItem resourceItem) {
		this.resourceList = new ArrayList<ResourceItem>();
		this.resourceList.add(resourceItem);
	}

	public List<ResourceItem> getResourceList() {
		return resourceList;
	}

	/**
	 * Returns the item only when the list holds exactly one. A null list, an empty list, or a list
	 * of three items set through setResourceList all give null.
	 */
	public ResourceItem getResourceItem() {
		ResourceItem result = null;
		if (this.resourceList != null && this.resourceList.size() == 1) {
			result = this.resourceList.get(0);
		}
		return result;
	}

	public boolean isRecompile() {
		return recompile;
	}

	public boolean isDefrag() {
		return defrag;
	}

	/**
	 * Sets the same field that isDefrag reads.
	 */
	public void _setDefrag(boolean defrag) {
		this.defrag = defrag;
	}

	/**
	 * @return the debugAphInfo
	 */
	public boolean isDebugAphInfo() {
		return debugAphInfo;
	}

	/**
	 * @param debugAphInfo
	 *            the debugAphInfo to set
	 */
	public void setDebugAphInfo(boolean debugAphInfo) {
		this.debugAphInfo = debugAphInfo;
	}

	/**
	 * @return the gradualSending
	 */
	public boolean isGradualSending() {
		return gradualSending;
	}

	/**
	 * @param gradualSending
	 *            the gradualSending to set
	 */
	public void setGradualSending(boolean gradualSending) {
		this.gradualSending = gradualSending;
	}

	/**
	 * @return the leavePPOFile
	 */
	public boolean isLeavePPOFile() {
		return leavePPOFile;
	}

	/**
	 * @param leavePPOFile
	 *            the leavePPOFile to set
	 */
	public void setLeavePPOFile(boolean leavePPOFile) {
		this.leavePPOFile = leavePPOFile;
	}

	/**
	 * @return the showPreCompilerResult
	 */
	public boolean isShowPreCompilerResult() {
		return showPreCompilerResult;
	}

	/**
	 * @param showPreCompilerResult
	 *            the showPreCompilerResult to set
	 */
	public void setShowPreCompilerResult(boolean showPreCompilerResult) {
		this.showPreCompilerResult = showPreCompilerResult;
	}

	/**
	 * @return the priorVelocity
	 */
	public boolean isPriorVelocity() {
		return priorVelocity;
	}

	/**
	 * @param priorVelocity
	 *            the priorVelocity to set
	 */
	public void setPriorVelocity(boolean priorVelocity) {
		this.priorVelocity = priorVelocity;
	}

	public void setRecompile(boolean recompile) {
		this.recompile = recompile;
	}

	/**
	 * @return the userDefine
	 */
	public Map<String, String> getUserDefine() {
		return userDefine;
	}

	/**
	 * @param userDefine
	 *            the userDefine to set
	 */
	public void setUserDefine(Map<String, String> userDefine) {
		this.userDefine = userDefine;
	}

}
