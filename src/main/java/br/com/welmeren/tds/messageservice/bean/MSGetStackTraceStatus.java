/*
 * Holds a stack trace as nested string lists, stored by reference and null until setStackTrace
 * runs.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.List;

public final class MSGetStackTraceStatus {
	private List<List<String>> stackTrace;

	public List<List<String>> getStackTrace() {
		return this.stackTrace;
	}

	public void setStackTrace(final List<List<String>> stackTrace) {
		this.stackTrace = stackTrace;
	}
}
