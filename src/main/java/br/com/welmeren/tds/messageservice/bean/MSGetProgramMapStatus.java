/*
 * Holds a program-map result: a count, a list of MSRpoObject entries and a raw byte stream.
 */
package br.com.welmeren.tds.messageservice.bean;

import br.com.welmeren.tds.messageservice.msobject.MSRpoObject;

import java.util.List;

public final class MSGetProgramMapStatus {
	/**
	 * Set independently of programList and never computed from the list's size.
	 */
	private int programCount;
	/**
	 * Unlike the list in MSGetFunctionMapStatus, this one starts null, so getProgramList returns
	 * null until setProgramList is called.
	 */
	private List<MSRpoObject> programList;
	private byte[] dataStream;

	public int getProgramCount() {
		return this.programCount;
	}

	public void setProgramCount(final int programCount) {
		this.programCount = programCount;
	}

	public List<MSRpoObject> getProgramList() {
		return this.programList;
	}

	public void setProgramList(final List<MSRpoObject> programList) {
		this.programList = programList;
	}

	public byte[] getDataStream() {
		return this.dataStream;
	}

	public void setDataStream(final byte[] dataStream) {
		this.dataStream = dataStream;
	}

}
