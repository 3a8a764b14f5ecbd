package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for getWsdl; each field keeps its Java default until the native side fills it.
 */
public final class MSGetWsdlStatus {
	/**
	 * An unfilled bean reads as status false with a null message.
	 */
	private boolean status;
	private String message;

	public boolean isStatus() {
		return this.status;
	}

	public void setStatus(final boolean status) {
		this.status = status;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

}
