/*
 * Holds a variables result as nested string lists, stored by reference and null until setListVar
 * runs.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.List;

public final class MSGetVariablesStatus {
	private List<List<String>> listVar;

	public List<List<String>> getListVar() {
		return this.listVar;
	}

	public void setListVar(final List<List<String>> listVar) {
		this.listVar = listVar;
	}
}
