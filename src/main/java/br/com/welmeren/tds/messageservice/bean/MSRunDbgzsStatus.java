package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for runDbgzs; each field keeps its Java default until the native side fills it.
 */
public final class MSRunDbgzsStatus {
	/**
	 * Both fields stay null until the native side sets them, so a caller must allow for null.
	 */
	private String errorMessage;
	private String fileName;

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

}
