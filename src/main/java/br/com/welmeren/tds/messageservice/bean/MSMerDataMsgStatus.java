/*
 * Holds a data result: a string list, nested string lists and an error reason. isError is derived
 * from the reason.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

public final class MSMerDataMsgStatus {
	private List<String> empFils = new ArrayList<String>();
	/**
	 * Stays null until setData runs, while empFils starts as an empty list.
	 */
	private List<List<String>> data = null;
	private String errorReason;

	public List<String> getEmpFils() {
		return this.empFils;
	}

	public void setEmpFils(final List<String> empFils) {
		this.empFils = empFils;
	}

	public List<List<String>> getData() {
		return this.data;
	}

	public void setData(final List<List<String>> data) {
		this.data = data;
	}

	public String getErrorReason() {
		return this.errorReason;
	}

	public void setErrorReason(final String errorReason) {
		this.errorReason = errorReason;
	}

	/**
	 * True only when the reason is non-null and non-empty: null gives false, "" gives false, and
	 * "timeout" gives true.
	 */
	public boolean isError() {
		return this.errorReason != null && !this.errorReason.isEmpty();
	}

}
