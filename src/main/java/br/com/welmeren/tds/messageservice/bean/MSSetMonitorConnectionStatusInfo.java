package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for setMonitorConnectionStatus; the native side reads the values set here.
 */
public final class MSSetMonitorConnectionStatusInfo {
	/**
	 * Defaults to false, so an unset request sends false.
	 */
	private boolean status;

	public boolean isStatus() {
		return this.status;
	}

	public void setStatus(final boolean status) {
		this.status = status;
	}

}
