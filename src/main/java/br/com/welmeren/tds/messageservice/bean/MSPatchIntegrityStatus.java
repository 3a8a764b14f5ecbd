package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for patchIntegrity; each field keeps its Java default until the native side fills
 * it.
 */
public final class MSPatchIntegrityStatus {
	/**
	 * An unfilled bean reads as result false with a null message.
	 */
	private boolean result;
	private String message;

	public boolean isResult() {
		return this.result;
	}

	public void setResult(final boolean result) {
		this.result = result;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

}
