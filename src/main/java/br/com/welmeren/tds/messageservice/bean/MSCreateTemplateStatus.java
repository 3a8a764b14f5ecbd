/*
 * Holds the outcome of creating a template: an integer result, a message and a template path, all
 * stored as given.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSCreateTemplateStatus {
	private int result;
	/**
	 * Both strings stay null until their setters run, and result defaults to 0.
	 */
	private String cMsg;
	private String cTplPath;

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

	public String getcTplPath() {
		return this.cTplPath;
	}

	public void setcTplPath(final String cTplPath) {
		this.cTplPath = cTplPath;
	}
}
