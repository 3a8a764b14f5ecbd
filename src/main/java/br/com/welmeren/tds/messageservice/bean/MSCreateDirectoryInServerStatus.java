package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for createDirectoryInServer; each field keeps its Java default until the native side
 * fills it.
 */
public final class MSCreateDirectoryInServerStatus {
	/**
	 * Reads 0 if the native side never sets it.
	 */
	private int returnCode;

	public int getReturnCode() {
		return this.returnCode;
	}

	public void setReturnCode(final int returnCode) {
		this.returnCode = returnCode;
	}

}
