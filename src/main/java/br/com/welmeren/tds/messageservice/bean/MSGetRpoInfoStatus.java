/*
 * Collects RPO information: a patch count, a version string, a generation-date string and a list
 * of MSRpoPatchStatus entries. The list can be appended to one entry at a time or replaced whole.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

public final class MSGetRpoInfoStatus {
	/**
	 * Kept apart from rpoPatches, and adding patches does not change it. After three addPatch
	 * calls it is still 0 unless setCountPatches is called.
	 */
	private int countPatches;
	private String rpoVersion = "";
	private String dateGeneration = "";
	private List<MSRpoPatchStatus> rpoPatches = new ArrayList<MSRpoPatchStatus>();

	public int getCountPatches() {
		return this.countPatches;
	}

	public void setCountPatches(final int countPatches) {
		this.countPatches = countPatches;
	}

	public String getRpoVersion() {
		return this.rpoVersion;
	}

	public void setRpoVersion(final String rpoVersion) {
		this.rpoVersion = rpoVersion;
	}

	public String getDateGeneration() {
		return this.dateGeneration;
	}

	public void setDateGeneration(final String dateGeneration) {
		this.dateGeneration = dateGeneration;
	}

	/**
	 * Adicionas uma nova informao de <code>MSRpoPatchStatus</code>.
	 * 
	 * @return <code>true</code> caso a informao tenha sido includa com
	 *         sucesso.
	 */
	public boolean addPatch(final MSRpoPatchStatus status) {
		// Returns the result of List.add, which for the default ArrayList is always true.
		return this.rpoPatches.add(status);
	}

	public List<MSRpoPatchStatus> getRpoPatches() {
		return this.rpoPatches;
	}

	/**
	 * Stores the given list by reference, so later addPatch or addRpoPatches calls append to the
	 * caller's list. If null is passed, those calls throw NullPointerException.
	 */
	public void setRpoPatches(final List<MSRpoPatchStatus> rpoPatches) {
		this.rpoPatches = rpoPatches;
	}

	/**
	 * Appends in the same way as addPatch but discards the boolean result.
	 */
	public void addRpoPatches(final MSRpoPatchStatus rpoPatch) {
		this.rpoPatches.add(rpoPatch);
	}

}
