package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for defragRpo; each field keeps its Java default until the native side fills it.
 */
public final class MSDefragRpoStatus {
	/**
	 * An unfilled bean reads as result false with a null errorMessage.
	 */
	private boolean result;
	private String errorMessage;

	public boolean isResult() {
		return this.result;
	}

	public void setResult(final boolean result) {
		this.result = result;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
