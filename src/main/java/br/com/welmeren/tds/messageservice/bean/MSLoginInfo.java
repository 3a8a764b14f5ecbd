/*
 * Holds the environment, user and password for a login request as three independent string fields
 * with plain accessors.
 */
package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for login; the native side reads the values set here.
 */
public final class MSLoginInfo {
	/**
	 * Each field starts as "", so a login built without setters sends empty values, not nulls.
	 */
	private String environment = "";
	private String user = "";
	private String password = "";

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

}
