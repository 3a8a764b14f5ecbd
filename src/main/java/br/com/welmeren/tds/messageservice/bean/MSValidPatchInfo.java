package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for validPatch; the native side reads the values set here.
 */
public final class MSValidPatchInfo {
	/**
	 * environment and patchFile start empty, not null. Nothing here checks that a patch file was
	 * set.
	 */
	private String environment = "";
	private String patchFile = "";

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

}
