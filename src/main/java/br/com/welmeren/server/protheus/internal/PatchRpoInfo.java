package br.com.welmeren.server.protheus.internal;

import br.com.welmeren.server.interfaces.IPatchRpoInfo;
import br.com.welmeren.server.interfaces.IRpoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of patch of rpo base information {@link PatchRpoInfo}.
 */
public final class PatchRpoInfo implements IPatchRpoInfo {

	/** Date file generation. */
	private String dateFileGeneration;

	/** Build file generation */
	private String buildFileGerenation;

	/** Date file application. */
	private String dateFileApplication;

	/** Build file application */
	private String buildFileApplication;

	/** All programs into patch. */
	private Map<String, String> programsApp;

	/**
	 * <b>true</b>: if it should skip old files.
	 */
	private boolean skipOld;

	/** Type Patch **/
	private int typePatch;

	/** Rpo info parent */
	private IRpoInfo parentRpoInfo;

	/**
	 * Constructor.
	 */
	public PatchRpoInfo() {
		// Only the map is initialised; dates, builds and the parent stay null until they are set.
		this.programsApp = new HashMap<String, String>();
	}

	/**
	 * Construtor.
	 * 
	 * @param dateFileGeneration
	 *            Date file generation.
	 * @param buildFileGerenation
	 *            Build file generation.
	 * @param dateFileApplication
	 *            Date file application.
	 * @param buildFileApplication
	 *            Build file application.
	 */
	public PatchRpoInfo(final String dateFileGeneration, final String buildFileGerenation, final String dateFileApplication,
			final String buildFileApplication) {
		this.dateFileGeneration = dateFileGeneration;
		this.buildFileGerenation = buildFileGerenation;
		this.dateFileApplication = dateFileApplication;
		this.buildFileApplication = buildFileApplication;
		// Each instance gets its own program map, even when built with all four values.
		this.programsApp = new HashMap<String, String>();
	}

	/**
	 * Add a program package.
	 * 
	 * @param name
	 *            Name.
	 * @param date
	 *            Date.
	 */
	public void addProgramAPP(final String name, final String date) {
		// Program names are unique keys; adding the same name again overwrites its date.
		this.programsApp.put(name, date);
	}

	/**
	 * @return Complete program list.
	 */
	public Map<String, String> getAllPrograms() {
		// Returns the live map, so callers' changes alter this patch.
		return programsApp;
	}

	/**
	 * Define todos os programas.
	 * 
	 * @param allPrograms
	 *            Valores a ser assumido.
	 */
	public void setAllPrograms(final Map<String, String> allPrograms) {
		// Stores the caller's map as-is; a null argument makes the next addProgramAPP throw.
		this.programsApp = allPrograms;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IPatchRpoInfo#getDateFileGeneration()
	 */
	public String getDateFileGeneration() {
		return dateFileGeneration;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IPatchRpoInfo#setDateFileGeneration(java.lang.String)
	 */
	public void setDateFileGeneration(String dateFileGeneration) {
		this.dateFileGeneration = dateFileGeneration;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IPatchRpoInfo#getBuildFileGerenation()
	 */
	public String getBuildFileGerenation() {
		return buildFileGerenation;
	}

	/**
	 * @param buildFileGerenation the buildFileGerenation to set
	 */
	@Override
	public void setBuildFileGerenation(final String buildFileGerenation) {
		this.buildFileGerenation = buildFileGerenation;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IPatchRpoInfo#getDateFileApplication()
	 */
	public String getDateFileApplication() {
		return dateFileApplication;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IPatchRpoInfo#setDateFileApplication(java.lang.String)
	 */
	public void setDateFileApplication(String dateFileApplication) {
		this.dateFileApplication = dateFileApplication;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IPatchRpoInfo#getBuildFileApplication()
	 */
	public String getBuildFileApplication() {
		return buildFileApplication;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IPatchRpoInfo#setBuildFileApplication(java.lang.String)
	 */
	public void setBuildFileApplication(String buildFileApplication) {
		this.buildFileApplication = buildFileApplication;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IPatchRpoInfo#getSkipOld()
	 */
	public boolean getSkipOld() {
		return skipOld;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IPatchRpoInfo#setSkipOld(boolean)
	 */
	public void setSkipOld(boolean skipOld) {
		this.skipOld = skipOld;
	}

	/**
	 * @return the typePatch
	 */
	public int getTypePatch() {
		return typePatch;
	}

	/**
	 * @param typePatch the typePatch to set
	 */
	@Override
	public void setTypePatch(final int typePatch) {
		this.typePatch = typePatch;
	}

	/**
	 * @param info
	 *            Rpo info parent
	 */
	public void setRpoInfo(IRpoInfo info) {
		// Holds a back-reference only; the parent's patch list is not updated here.
		this.parentRpoInfo = info;
	}

	@Override
	public IRpoInfo getRpoInfo() {
		return this.parentRpoInfo;
	}
}
