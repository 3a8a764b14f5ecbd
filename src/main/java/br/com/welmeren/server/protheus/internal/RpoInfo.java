/*
 * Holds the version, generation date and environment of an Rpo base, along with the patches
 * applied to it in insertion order. Both constructors start with an empty patch list, and
 * setRpoPatchs can swap that list for one supplied by a caller.
 */
package br.com.welmeren.server.protheus.internal;

import br.com.welmeren.server.interfaces.IPatchRpoInfo;
import br.com.welmeren.server.interfaces.IRpoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation to Rpo base Info {@link RpoInfo}.
 */
public final class RpoInfo implements IRpoInfo {

	/** Rpo version. */
	private String rpoVersion;

	/** Date Generation base. */
	private String dateGeneration;

	/** All patch applications. */
	private List<IPatchRpoInfo> rpoPatchs;

	/**
	 * Neither constructor sets the environment, so it stays null until setEnvironment is called.
	 */
	private String environment;

	/**
	 * Constructor.
	 */
	public RpoInfo() {
		// The no-argument form leaves version and date null; only the patch list is created.
		rpoPatchs = new ArrayList<IPatchRpoInfo>();
	}

	/**
	 * Constructor.
	 * 
	 * @param rpoVersion
	 *            Version.
	 * @param dateGeneration
	 *            Date Generation.
	 */
	public RpoInfo(final String rpoVersion, final String dateGeneration) {
		this.rpoVersion = rpoVersion;
		this.dateGeneration = dateGeneration;
		this.rpoPatchs = new ArrayList<IPatchRpoInfo>();
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IRpoInfo#getRpoVersion()
	 */
	public String getRpoVersion() {
		return rpoVersion;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IRpoInfo#setRpoVersion(java.lang.String)
	 */
	public void setRpoVersion(final String rpoVersion) {
		this.rpoVersion = rpoVersion;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IRpoInfo#getDateGeneration()
	 */
	public String getDateGeneration() {
		return dateGeneration;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IRpoInfo#setDateGeneration(java.lang.String)
	 */
	public void setDateGeneration(final String dateGeneration) {
		this.dateGeneration = dateGeneration;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IRpoInfo#getRpoPatchs()
	 */
	public List<IPatchRpoInfo> getRpoPatchs() {
		// Returns the live list, so additions made by callers show up here too.
		return rpoPatchs;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IRpoInfo#setRpoPatchs(java.util.List)
	 */
	public void setRpoPatchs(final List<IPatchRpoInfo> rpoPatchs) {
		// Stores the given list itself, not a copy, so later addRpoPatchs calls append to the
		// caller's list; a null list makes addRpoPatchs throw NullPointerException.
		this.rpoPatchs = rpoPatchs;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IRpoInfo#getEnvironment()
	 */
	@Override
	public String getEnvironment() {
		return environment;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IRpoInfo#setEnvironment(java.lang.String)
	 */
	@Override
	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	/**
	 * @see br.com.welmeren.server.interfaces.IRpoInfo#addRpoPatchs(br.com.welmeren.server.interfaces.IPatchRpoInfo)
	 */
	@Override
	public void addRpoPatchs(final IPatchRpoInfo patch) {
		// Appends at the end, so the list keeps patches in the order they were added; duplicates
		// are allowed.
		rpoPatchs.add(patch);
	}

}
