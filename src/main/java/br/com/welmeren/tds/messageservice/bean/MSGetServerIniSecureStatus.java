/*
 * Holds a server ini result in two forms, a byte array and a string, plus a success flag and an
 * error string.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetServerIniSecureStatus {
	/**
	 * Defaults to false, and nothing here derives it from the other fields, so it must be set
	 * explicitly.
	 */
	private boolean success;
	/**
	 * Stays null until it is set; the getter returns the stored array itself, not a copy.
	 */
	private byte[] serverIniSecure;
	private String serverIni;
	/**
	 * Stays null until setErrorStr is called.
	 */
	private String errorStr;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public byte[] getServerIniSecure() {
		return this.serverIniSecure;
	}

	public void setServerIniSecure(final byte[] serverIniSecure) {
		this.serverIniSecure = serverIniSecure;
	}

	public String getServerIni() {
		return this.serverIni;
	}

	public void setServerIni(final String serverIni) {
		this.serverIni = serverIni;
	}

	public String getErrorStr() {
		return this.errorStr;
	}

	public void setErrorStr(final String errorStr) {
		this.errorStr = errorStr;
	}
}
