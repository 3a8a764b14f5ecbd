/*
 * Holds the settings of the patch-listing task: which patch files to inspect, whether those paths
 * are on the local machine or already on the server, and an optional output file. clone returns
 * the cast result of super.clone, or logs the error and returns null on
 * CloneNotSupportedException.
 */
package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

import java.util.List;

public class InfoPatchAttributes extends ConfigTask implements Cloneable {

	/**
	 * InfoPatchTask loops over this list directly, so it must be set before the task runs.
	 */
	private List<String> patchFiles;
	private boolean localPath;
	/**
	 * A null or empty value sends the listing to a task notification instead of a file.
	 */
	private String output;

	public InfoPatchAttributes(IAppServerInfo server) {
		super(server);
	}

	public List<String> getPatchFiles() {
		return patchFiles;
	}

	public void setPatchFiles(List<String> patchFiles) {
		this.patchFiles = patchFiles;
	}

	public boolean isLocalPath() {
		return localPath;
	}

	public void setLocalPath(boolean localPath) {
		this.localPath = localPath;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	@Override
	public InfoPatchAttributes clone() {
		try {
			final InfoPatchAttributes result = (InfoPatchAttributes) super.clone();

			return result;
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}

		return null;
	}

}
