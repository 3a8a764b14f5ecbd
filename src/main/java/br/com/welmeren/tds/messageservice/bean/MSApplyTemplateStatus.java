/*
 * Holds the outcome of applying a template: an integer result and a message. Both are stored as
 * given, with no validation.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSApplyTemplateStatus {
	private int result;
	private String cMsg;

	public int getResult() {
		return this.result;
	}

	public void setResult(final int result) {
		this.result = result;
	}

	public String getcMsg() {
		return this.cMsg;
	}

	public void setcMsg(final String cMsg) {
		this.cMsg = cMsg;
	}
}
