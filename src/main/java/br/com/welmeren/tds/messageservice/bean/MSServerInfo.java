package br.com.welmeren.tds.messageservice.bean;

import java.net.URI;

/**
 * Request bean for connect; the native side reads the values set here.
 */
public final class MSServerInfo {
	/**
	 * address has no default and stays null until set. type defaults to 0 and timestamp to an
	 * empty string.
	 */
	private URI address;
	private int type;
	private String timestamp = "";

	public URI getAddress() {
		return this.address;
	}

	public void setAddress(final URI address) {
		this.address = address;
	}

	public int getType() {
		return this.type;
	}

	public void setType(final int type) {
		this.type = type;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}

}
