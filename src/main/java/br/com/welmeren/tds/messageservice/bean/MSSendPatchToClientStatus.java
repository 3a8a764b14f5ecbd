package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for sendPatchToClient; each field keeps its Java default until the native side fills
 * it.
 */
public final class MSSendPatchToClientStatus {
	/**
	 * Stays false unless the native side sets it to true.
	 */
	private boolean ret;

	public boolean isRet() {
		return this.ret;
	}

	public void setRet(final boolean ret) {
		this.ret = ret;
	}

}
