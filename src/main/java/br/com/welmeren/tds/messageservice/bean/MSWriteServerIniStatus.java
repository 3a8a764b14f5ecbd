package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for writeServerIni; each field keeps its Java default until the native side fills
 * it.
 */
public final class MSWriteServerIniStatus {
	/**
	 * Stays false until the native side reports success.
	 */
	private boolean success;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

}
