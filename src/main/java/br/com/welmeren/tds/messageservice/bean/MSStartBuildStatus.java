package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for startBuild; each field keeps its Java default until the native side fills it.
 */
public final class MSStartBuildStatus {
	/**
	 * openOk stays false, message null and version 0 until the native side fills them.
	 */
	private boolean openOk;
	private String message;
	private int version;

	public boolean isOpenOk() {
		return this.openOk;
	}

	public void setOpenOk(final boolean openOk) {
		this.openOk = openOk;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public int getVersion() {
		return this.version;
	}

	public void setVersion(final int version) {
		this.version = version;
	}

}
