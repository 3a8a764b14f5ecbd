package br.com.welmeren.debug.coverage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One source processed in a session, linked to its session and resource by id only. Field names
 * match the SourceProcessDao columns and are also the keys written to the JSON file, where the
 * process holds its traces.
 */
public class CoverageSourceProcess {

	private int id = -1;

	/**
	 * Both ids stay -1 until set, and nothing here checks that they refer to an existing session
	 * or resource.
	 */
	private int sessionId = -1;

	private int resourceId = -1;

	private String name;

	/**
	 * Starts at -1, like nonSteppableLineCount, so an unset count can be told apart from a real 0.
	 */
	private int cyclomatic = -1;

	private double coveragePercent = 0;

	private int nonSteppableLineCount = -1;

	/**
	 * Traces of this process; only the JSON store fills it.
	 */
	private List<CoverageTrace> traceList = new ArrayList<CoverageTrace>();

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getSessionId() {
		return sessionId;
	}

	public final void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public final int getResourceId() {
		return resourceId;
	}

	public final void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getCyclomatic() {
		return cyclomatic;
	}

	public final void setCyclomatic(int cyclomatic) {
		this.cyclomatic = cyclomatic;
	}

	public final double getCoveragePercent() {
		return coveragePercent;
	}

	public final void setCoveragePercent(double coveragePercent) {
		this.coveragePercent = coveragePercent;
	}

	public final int getNonSteppableLineCount() {
		return nonSteppableLineCount;
	}

	public final void setNonSteppableLineCount(int nonSteppableLineCount) {
		this.nonSteppableLineCount = nonSteppableLineCount;
	}

	/**
	 * Returns the live list, with no setter, so traces are added to it directly.
	 */
	public final List<CoverageTrace> getTraceList() {
		return traceList;
	}
}
