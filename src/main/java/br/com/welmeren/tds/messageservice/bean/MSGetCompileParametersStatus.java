/*
 * Holds a success flag and a parameters string from a request. Success defaults to false and
 * parameters to null until they are set.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetCompileParametersStatus {
	private boolean success;
	private String parameters;

	public boolean isSuccess() {
		return this.success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public String getParameters() {
		return this.parameters;
	}

	public void setParameters(final String parameters) {
		this.parameters = parameters;
	}

}
