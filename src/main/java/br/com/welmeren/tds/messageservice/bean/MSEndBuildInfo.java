package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for endBuild; the native side reads the values set here.
 */
public final class MSEndBuildInfo {
	/**
	 * Defaults to false unless setAbort(true) is called.
	 */
	private boolean abort;

	public boolean isAbort() {
		return this.abort;
	}

	public void setAbort(final boolean abort) {
		this.abort = abort;
	}

}
