package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for writeServerIniSecure; each field keeps its Java default until the native side
 * fills it.
 */
public final class MSWriteServerIniSecureStatus {
	/**
	 * Stays false unless the native side reports success.
	 */
	private boolean success;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

}
