/*
 * Holds a list of function names from a request. The list starts empty and mutable, and the setter
 * replaces it by reference.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

public final class MSGetFunctionsRPOStatus {
	private List<String> functionsRpo = new ArrayList<String>();

	public List<String> getFunctionsRpo() {
		return this.functionsRpo;
	}

	public void setFunctionsRpo(final List<String> functionsRpo) {
		this.functionsRpo = functionsRpo;
	}

}
