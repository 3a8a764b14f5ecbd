/*
 * Holds a patch-resource result as text, as bytes or as an error message. All three start null,
 * and each setter fills only its own field.
 */
package br.com.welmeren.tds.messageservice.bean;

public class MSGetPatchResBase64Status {
	private String fileContent = null;
	private byte[] byteContent = null;
	/**
	 * No setter clears another field, so several of the three can be non-null at once.
	 */
	private String messageError = null;

	public String getFileContent() {
		return fileContent;
	}

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	public byte[] getByteContent() {
		return byteContent;
	}

	public void setByteContent(byte[] byteContent) {
		this.byteContent = byteContent;
	}

	public String getMessageError() {
		return messageError;
	}

	public void setMessageError(String messageError) {
		this.messageError = messageError;
	}

}
