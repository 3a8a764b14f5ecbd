/*
 * Holds one build string returned by a request. It is null until setRetBuild is called.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetBuildStatus {
	private String retBuild;

	public String getRetBuild() {
		return this.retBuild;
	}

	public void setRetBuild(final String retBuild) {
		this.retBuild = retBuild;
	}
}
