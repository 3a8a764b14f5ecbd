/*
 * Carries an environment, a directory path and a boolean flag for a directory query. The getters
 * and setters use the field names as they stand.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetDirectoryInfo {
	private String environment = ""; // tipo de ambiente
	private String cDir = ""; // Diretrio
	/**
	 * Defaults to false; it is read through islDir and written through setlDir.
	 */
	private boolean lDir;

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getcDir() {
		return this.cDir;
	}

	public void setcDir(final String cDir) {
		this.cDir = cDir;
	}

	public boolean islDir() {
		return this.lDir;
	}

	public void setlDir(final boolean lDir) {
		this.lDir = lDir;
	}
}
