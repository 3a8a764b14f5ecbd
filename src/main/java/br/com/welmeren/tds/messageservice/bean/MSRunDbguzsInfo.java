package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for runDbguzs; the native side reads the values set here.
 */
public final class MSRunDbguzsInfo {
	/**
	 * Both fields start as empty strings, so an unset value is sent empty rather than null.
	 */
	private String environment = "";
	private String resourceName = "";

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getResourceName() {
		return this.resourceName;
	}

	public void setResourceName(final String resourceName) {
		this.resourceName = resourceName;
	}

}
