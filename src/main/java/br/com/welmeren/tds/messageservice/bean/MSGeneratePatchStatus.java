package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for generatePatch; each field keeps its Java default until the native side fills it.
 */
public final class MSGeneratePatchStatus {
	/**
	 * Stays null unless the native side sets it.
	 */
	private String messageError;

	public String getMessageError() {
		return this.messageError;
	}

	public void setMessageError(final String messageError) {
		this.messageError = messageError;
	}

}
