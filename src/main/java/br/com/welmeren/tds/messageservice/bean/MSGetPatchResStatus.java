/*
 * Holds a patch-resource result as a string, a byte array and an error message, all null until
 * they are set.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetPatchResStatus {
	private String fileContent = null;
	private byte[] byteContent = null;
	/**
	 * No setter clears the other fields, so more than one of them can be non-null at once.
	 */
	private String messageError = null;

	public String getFileContent() {
		return this.fileContent;
	}

	public void setFileContent(final String fileContent) {
		this.fileContent = fileContent;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getByteContent() {
		return this.byteContent;
	}

	public void setByteContent(final byte[] byteContent) {
		this.byteContent = byteContent;
	}

	public String getMessageError() {
		return this.messageError;
	}

	public void setMessageError(final String messageError) {
		this.messageError = messageError;
	}
}
