/*
 * Describes a function call to run in an environment: the function name plus an ordered list of
 * arguments of any type.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request bean for mntCallProcEx; the native side reads the values set here.
 */
public final class MSMntCallProcExInfo {
	private String environment = "";
	private String functionName = "";
	/**
	 * Starts as an empty list so callers can add arguments through getParams; setParams replaces
	 * the list object itself.
	 */
	private List<Object> params = new ArrayList<Object>();

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getFunctionName() {
		return this.functionName;
	}

	public void setFunctionName(final String functionName) {
		this.functionName = functionName;
	}

	public List<Object> getParams() {
		return this.params;
	}

	public void setParams(final List<Object> params) {
		this.params = params;
	}

}
