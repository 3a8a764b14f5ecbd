/*
 * Holds a count and a two-dimensional string array of bytecodes, kept as separate fields.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetByteCodeStatus {
	/**
	 * Not derived from the array: setting bytecodes leaves this at 0 unless setCountBytecodes is
	 * also called.
	 */
	private int countBytecodes = 0;
	private String[][] bytecodes;

	public int getCountBytecodes() {
		return this.countBytecodes;
	}

	public void setCountBytecodes(final int countBytecodes) {
		this.countBytecodes = countBytecodes;
	}

	public String[][] getBytecodes() {
		return this.bytecodes;
	}

	public void setBytecodes(final String[][] bytecodes) {
		this.bytecodes = bytecodes;
	}
}
