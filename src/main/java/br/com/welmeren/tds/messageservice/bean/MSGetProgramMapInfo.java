/*
 * Carries an environment, a name filter and a flag for a program-map request, with plain getters
 * and setters.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetProgramMapInfo {
	private String environment = "";
	/**
	 * Starts as an empty string, not null.
	 */
	private String nameFilter = "";
	/**
	 * Stays false unless setIgnoreResource(true) is called.
	 */
	private boolean ignoreResource = false;

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getNameFilter() {
		return this.nameFilter;
	}

	public void setNameFilter(final String nameFilter) {
		this.nameFilter = nameFilter;
	}

	public boolean isIgnoreResource() {
		return this.ignoreResource;
	}

	public void setIgnoreResource(final boolean ignoreResource) {
		this.ignoreResource = ignoreResource;
	}
}
