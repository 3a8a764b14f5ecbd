/*
 * Holds the settings of the patch-history task on top of what ConfigTask keeps: the path of an
 * output file and an override flag. clone returns the cast result of super.clone; if that throws
 * CloneNotSupportedException, the error is logged and null is returned.
 */
package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class HistoryPatchAttributes extends ConfigTask implements Cloneable {

	/**
	 * A null or empty path makes HistoryPatchTask send the report only to the verbose log.
	 */
	private String saveTo;
	private boolean override;

	public HistoryPatchAttributes(IAppServerInfo server) {
		super(server);
	}

	public String getSaveTo() {
		return saveTo;
	}

	public void setSaveTo(String saveTo) {
		this.saveTo = saveTo;
	}

	public boolean isOverride() {
		return override;
	}

	public void setOverride(boolean override) {
		this.override = override;
	}

	@Override
	public HistoryPatchAttributes clone() {
		try {
			final HistoryPatchAttributes result = (HistoryPatchAttributes) super.clone();

			return result;
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}

		return null;
	}

}
