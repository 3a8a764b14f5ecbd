package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for compile4GL; each field keeps its Java default until the native side fills it.
 */
public final class MSCompile4GLStatus {
	/**
	 * An unfilled bean reads as success false with a null message.
	 */
	private boolean success;
	private String message;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

}
