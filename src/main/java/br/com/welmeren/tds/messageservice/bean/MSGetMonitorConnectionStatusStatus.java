package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for getMonitorConnectionStatus; each field keeps its Java default until the native
 * side fills it.
 */
public final class MSGetMonitorConnectionStatusStatus {
	/**
	 * Reads false until the native side sets it.
	 */
	private boolean status;

	public boolean isStatus() {
		return this.status;
	}

	public void setStatus(final boolean status) {
		this.status = status;
	}

}
