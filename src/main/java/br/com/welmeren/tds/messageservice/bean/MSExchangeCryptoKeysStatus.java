package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for exchangeCryptoKeys; each field keeps its Java default until the native side
 * fills it.
 */
public final class MSExchangeCryptoKeysStatus {
	private boolean success;
	/**
	 * Null until filled. The array is stored and returned by reference, not copied.
	 */
	private byte[] cipherSymmKey;
	/**
	 * success stays false and errorMessage stays null until the native side fills them.
	 */
	private String errorMessage;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public byte[] getCipherSymmKey() {
		return this.cipherSymmKey;
	}

	public void setCipherSymmKey(final byte[] cipherSymmKey) {
		this.cipherSymmKey = cipherSymmKey;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
