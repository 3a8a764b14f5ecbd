/*
 * Holds a patch transfer request: environment, an int patch type, and source and target paths,
 * each with a plain getter and setter.
 */
package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for sendPatchToClient; the native side reads the values set here.
 */
public final class MSSendPatchToClientInfo {
	private String environment = "";
	/**
	 * patchType defaults to 0 and the strings to "", so a request built without setters carries a
	 * zero type and empty paths.
	 */
	private int patchType;
	private String sourcePath = "";
	private String targetPath = "";

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public int getPatchType() {
		return this.patchType;
	}

	public void setPatchType(final int patchType) {
		this.patchType = patchType;
	}

	public String getSourcePath() {
		return this.sourcePath;
	}

	public void setSourcePath(final String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getTargetPath() {
		return this.targetPath;
	}

	public void setTargetPath(final String targetPath) {
		this.targetPath = targetPath;
	}

}
