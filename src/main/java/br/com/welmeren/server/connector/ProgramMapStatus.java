/*
 * Holds the program list from a program-map request; the list is kept by reference, so later
 * changes by the caller show through getProgramList.
 */
package br.com.welmeren.server.connector;

import br.com.welmeren.tds.messageservice.msobject.MSRpoObject;

import java.util.List;

public class ProgramMapStatus {
	
	private final List<MSRpoObject> programList;
	
	public ProgramMapStatus(List<MSRpoObject> programList){
		this.programList = programList;
	}
	
	public List<MSRpoObject> getProgramList() {
		return programList;
	}
	
	public int getProgramCount() {
		return -1;
	}
	
	public long getServerLoadTime() {
		return -1L;
	}

}
