/*
 * Holds a list of strings and an error reason returned by a request.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

public final class MSGetEmpFilsStatus {
	/**
	 * Starts as an empty mutable list, so callers can add through getEmpFils() without setting a
	 * list first. errorReason stays null until it is set.
	 */
	private List<String> empFils = new ArrayList<String>();
	private String errorReason;

	public List<String> getEmpFils() {
		return this.empFils;
	}

	public void setEmpFils(final List<String> empFils) {
		this.empFils = empFils;
	}

	public String getErrorReason() {
		return this.errorReason;
	}

	public void setErrorReason(final String errorReason) {
		this.errorReason = errorReason;
	}

}
