package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for loginSecure; each field keeps its Java default until the native side fills it.
 */
public final class MSLoginSecureStatus {
	private boolean success;
	/**
	 * success stays false and userCode stays 0 until the native side fills them.
	 */
	private int userCode;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public int getUserCode() {
		return this.userCode;
	}

	public void setUserCode(final int userCode) {
		this.userCode = userCode;
	}

}
