/*
 * Holds an environment name and an integer clean type for a clean-up request. The setters store
 * values as given.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSCleanUpInfo {
	private String environment = "";
	/**
	 * Defaults to 0, and no range is checked.
	 */
	private int cleanType;

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public int getCleanType() {
		return this.cleanType;
	}

	public void setCleanType(final int cleanType) {
		this.cleanType = cleanType;
	}
}
