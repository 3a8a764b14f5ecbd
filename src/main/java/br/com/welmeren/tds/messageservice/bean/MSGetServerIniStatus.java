/*
 * Holds a success flag and a server ini string from a request. Success starts false and serverIni
 * starts null, and the setters store values as given.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetServerIniStatus {
	private boolean success;
	private String serverIni;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public String getServerIni() {
		return this.serverIni;
	}

	public void setServerIni(final String serverIni) {
		this.serverIni = serverIni;
	}
}
