/*
 * Holds a secure login request: the same environment, user and password strings as a plain login,
 * plus a byte array.
 */
package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for loginSecure; the native side reads the values set here.
 */
public final class MSLoginSecureInfo {
	private String environment = "";
	private String user = "";
	private String password = "";
	/**
	 * Unlike the strings this array starts null, and the getter and setter hand over the caller's
	 * array itself without copying it.
	 */
	private byte[] loginSecure;

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getUser() {
		return this.user;
	}

	public void setUser(final String user) {
		this.user = user;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public byte[] getLoginSecure() {
		return this.loginSecure;
	}

	public void setLoginSecure(final byte[] loginSecure) {
		this.loginSecure = loginSecure;
	}

}
