/*
 * Mutable holder for four string fields, a nullable Boolean flag, an int and a map from program
 * name to date string. Both constructors create the map, so addProgramApp and getProgramsApp never
 * see it null; all other fields stay null, or 0 for typePatch, until set. The four-argument
 * constructor fills the string fields at once, while the no-argument one relies on the setters.
 */
package br.com.welmeren.tds.messageservice.msobject;

import java.util.HashMap;
import java.util.Map;

/**
 * Server Path Rpo Info.
 */
@SuppressWarnings("all")
public final class MSServerPathRpoInfo {
	private String dateFileGeneration;
	private String buildFileGeneration;
	private String dateFileApplication;
	private String buildFileApplication;
	/**
	 * Keyed by program name; adding a name that is already present replaces its earlier date,
	 * because HashMap.put overwrites.
	 */
	private Map<String, String> programsApp;
	/**
	 * Boxed, so it is null until setSkipOld is called and callers that unbox it must handle that.
	 */
	private Boolean skipOld;
	private int typePatch;

	/**
	 * Constructor
	 */
	public MSServerPathRpoInfo() {
		programsApp = new HashMap<String, String>();
	}

	/**
	 * Constructor
	 *
	 * @param dateFileGeneration
	 * @param buildFileGeneration
	 * @param dateFileApplication
	 * @param buildFileApplication
	 */
	public MSServerPathRpoInfo(String dateFileGeneration, String buildFileGeneration, String dateFileApplication,
			String buildFileApplication) {
		this.dateFileGeneration = dateFileGeneration;
		this.buildFileGeneration = buildFileGeneration;
		this.dateFileApplication = dateFileApplication;
		this.buildFileApplication = buildFileApplication;
		// Without this, an object built by this constructor would throw NullPointerException in
		// addProgramApp.
		programsApp = new HashMap<String, String>();
	}

	public void addProgramApp(String name, String date) {
		programsApp.put(name, date);
	}

	/**
	 * Returns the field itself, so changes made through the returned map show up in this object.
	 */
	public Map<String, String> getProgramsApp() {
		return programsApp;
	}

	public String getDateFileGeneration() {
		return dateFileGeneration;
	}

	public void setDateFileGeneration(String dateFileGeneration) {
		this.dateFileGeneration = dateFileGeneration;
	}

	public String getBuildFileGeneration() {
		return buildFileGeneration;
	}

	public void setBuildFileGeneration(String buildFileGeneration) {
		this.buildFileGeneration = buildFileGeneration;
	}

	public String getDateFileApplication() {
		return dateFileApplication;
	}

	public void setDateFileApplication(String dateFileApplication) {
		this.dateFileApplication = dateFileApplication;
	}

	public String getBuildFileApplication() {
		return buildFileApplication;
	}

	public void setBuildFileApplication(String buildFileApplication) {
		this.buildFileApplication = buildFileApplication;
	}

	public Boolean getSkipOld() {
		return skipOld;
	}

	public void setSkipOld(Boolean skipOld) {
		this.skipOld = skipOld;
	}

	public int getTypePatch() {
		return typePatch;
	}

	public void setTypePatch(int typePatch) {
		this.typePatch = typePatch;
	}

}
