package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for createTemplate; the native side reads the values set here.
 */
public final class MSCreateTemplateInfo {
	private String fileName = "";
	/**
	 * Starts null, unlike fileName. The array is stored and returned by reference, not copied.
	 */
	private byte[] contents;

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public byte[] getContents() {
		return this.contents;
	}

	public void setContents(final byte[] contents) {
		this.contents = contents;
	}

}
