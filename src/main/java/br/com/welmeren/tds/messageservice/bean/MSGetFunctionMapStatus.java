/*
 * Holds a function-map result: a program count, a list of MSRpoFunction entries and a raw byte
 * stream, each set independently.
 */
package br.com.welmeren.tds.messageservice.bean;

import br.com.welmeren.tds.messageservice.msobject.MSRpoFunction;

import java.util.ArrayList;
import java.util.List;

public final class MSGetFunctionMapStatus {
	/**
	 * Kept apart from functionList, so it is not the list's size unless the caller sets it to
	 * match.
	 */
	private int programCount = 0;
	/**
	 * Starts as an empty ArrayList. getFunctionList returns that same list, so additions made
	 * through it stay in this object.
	 */
	private List<MSRpoFunction> functionList = new ArrayList<MSRpoFunction>();
	/**
	 * Stays null until setDataStream is called.
	 */
	private byte[] dataStream;

	public int getProgramCount() {
		return this.programCount;
	}

	public void setProgramCount(final int programCount) {
		this.programCount = programCount;
	}

	public List<MSRpoFunction> getFunctionList() {
		return this.functionList;
	}

	public void setFunctionList(final List<MSRpoFunction> functionList) {
		this.functionList = functionList;
	}

	public byte[] getDataStream() {
		return this.dataStream;
	}

	public void setDataStream(final byte[] dataStream) {
		this.dataStream = dataStream;
	}
}
