package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for startApp; the native side reads the values set here.
 */
public final class MSStartAppInfo {
	/**
	 * Both values start as empty strings, so an unset field is sent empty, not null.
	 */
	private String environment = "";
	private String monitorKey = "";

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getMonitorKey() {
		return this.monitorKey;
	}

	public void setMonitorKey(final String monitorKey) {
		this.monitorKey = monitorKey;
	}

}
