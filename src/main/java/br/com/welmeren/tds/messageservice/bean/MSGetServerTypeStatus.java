/*
 * Holds one server-type string returned by a request. It stays null until setRetServerType is
 * called.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetServerTypeStatus {
	private String retServerType;

	public String getRetServerType() {
		return this.retServerType;
	}

	public void setRetServerType(final String retServerType) {
		this.retServerType = retServerType;
	}
}
