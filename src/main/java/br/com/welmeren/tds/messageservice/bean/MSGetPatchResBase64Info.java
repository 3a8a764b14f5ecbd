/*
 * Carries an environment, a patch file and a resource name for a patch-resource request, all
 * starting as empty strings.
 */
package br.com.welmeren.tds.messageservice.bean;

/**
 * Unlike most classes in this package it is not final, so it can be subclassed.
 */
public class MSGetPatchResBase64Info {
	private String environment = "";
	private String patchFile = "";
	private String resourceName = "";

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getPatchFile() {
		return patchFile;
	}

	public void setPatchFile(String patchFile) {
		this.patchFile = patchFile;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
}
