/*
 * Holds a single char result, which is the char value 0 until setApVersion runs.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetApVersionStatus {
	private char apVersion;

	public char getApVersion() {
		return this.apVersion;
	}

	public void setApVersion(final char apVersion) {
		this.apVersion = apVersion;
	}
}
