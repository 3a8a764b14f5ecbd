package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for checkRpoIntegrity; the native side reads the values set here.
 */
public final class MSCheckRpoIntegrityInfo {
	/**
	 * Defaults to an empty string; it is null only if a caller sets null.
	 */
	private String environment = "";

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

}
