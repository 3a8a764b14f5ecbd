package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for deletePrograms; each field keeps its Java default until the native side fills
 * it.
 */
public final class MSDeleteProgramsStatus {
	/**
	 * Reads false until the native side sets it.
	 */
	private boolean ret;

	public boolean isRet() {
		return this.ret;
	}

	public void setRet(final boolean ret) {
		this.ret = ret;
	}

}
