/*
 * Describes one applied patch: generation and application date and build strings, a type code, a
 * skip flag, and a map from program name to date that addProgramApp fills one entry at a time.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Status bean for one patch applied to the RPO; skipOld is a plain boolean that defaults to false.
 */
public final class MSRpoPatchStatus {
	/**
	 * These four strings start null, unlike the defaults of the request beans, until a setter
	 * fills them.
	 */
	private String dateFileGeneration;
	private String buildFileGeneration;
	private String dateFileApplication;
	private String buildFileApplication;
	/**
	 * Keyed by program name; the map starts empty, never null.
	 */
	private Map<String, String> programsApp = new HashMap<String, String>();
	private boolean skipOld;
	/**
	 * A plain int that reads 0 until setTypePatch runs.
	 */
	private int typePatch;

	/**
	 * Puts into whatever map is current, so after setProgramsApp it writes into the caller's map;
	 * a repeated name replaces the earlier date, so adding "A" twice leaves one entry holding the
	 * second date.
	 */
	public void addProgramApp(final String name, final String date) {
		this.programsApp.put(name, date);
	}

	public Map<String, String> getProgramsApp() {
		return this.programsApp;
	}

	public void setProgramsApp(final Map<String, String> programsApp) {
		this.programsApp = programsApp;
	}

	public String getDateFileGeneration() {
		return this.dateFileGeneration;
	}

	public void setDateFileGeneration(final String dateFileGeneration) {
		this.dateFileGeneration = dateFileGeneration;
	}

	public String getBuildFileGeneration() {
		return this.buildFileGeneration;
	}

	public void setBuildFileGeneration(final String buildFileGeneration) {
		this.buildFileGeneration = buildFileGeneration;
	}

	public String getDateFileApplication() {
		return this.dateFileApplication;
	}

	public void setDateFileApplication(final String dateFileApplication) {
		this.dateFileApplication = dateFileApplication;
	}

	public String getBuildFileApplication() {
		return this.buildFileApplication;
	}

	public void setBuildFileApplication(final String buildFileApplication) {
		this.buildFileApplication = buildFileApplication;
	}

	public boolean isSkipOld() {
		return this.skipOld;
	}

	public void setSkipOld(final boolean skipOld) {
		this.skipOld = skipOld;
	}

	public int getTypePatch() {
		return this.typePatch;
	}

	public void setTypePatch(final int typePatch) {
		this.typePatch = typePatch;
	}

}
