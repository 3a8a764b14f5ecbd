package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for applyPatch; each field keeps its Java default until the native side fills it.
 */
public final class MSApplyPatchStatus {
	/**
	 * An unfilled bean reads as result false with a null messageError.
	 */
	private boolean result;
	private String messageError;

	public boolean isResult() {
		return this.result;
	}

	public void setResult(final boolean result) {
		this.result = result;
	}

	public String getMessageError() {
		return this.messageError;
	}

	public void setMessageError(final String messageError) {
		this.messageError = messageError;
	}

}
