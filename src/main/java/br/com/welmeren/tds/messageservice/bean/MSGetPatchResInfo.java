/*
 * Carries the same three request strings as MSGetPatchResBase64Info (environment, patch file and
 * resource name), in a final class with final setter parameters.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetPatchResInfo {
	/**
	 * The empty-string defaults mean each getter returns "" before its setter runs.
	 */
	private String environment = "";
	private String patchFile = "";
	private String resourceName = "";

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getPatchFile() {
		return this.patchFile;
	}

	public void setPatchFile(final String patchFile) {
		this.patchFile = patchFile;
	}

	public String getResourceName() {
		return this.resourceName;
	}

	public void setResourceName(final String resourceName) {
		this.resourceName = resourceName;
	}
}
