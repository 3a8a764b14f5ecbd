package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for stopServerSecure; each field keeps its Java default until the native side fills
 * it.
 */
public final class MSStopServerStatus {
	/**
	 * success stays false and errorMessage null until the native call in stopServerSecure fills
	 * them.
	 */
	private boolean success;
	private String errorMessage;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
