package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for mntCallProcEx; each field keeps its Java default until the native side fills it.
 */
public final class MSMntCallProcExStatus {
	private boolean success;
	private String message;
	/**
	 * Null until filled. Its runtime type depends on what the native side stores, so check it
	 * before casting.
	 */
	private Object retObject;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public Object getRetObject() {
		return this.retObject;
	}

	public void setRetObject(final Object retObject) {
		this.retObject = retObject;
	}

}
