package br.com.welmeren.debug.coverage.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One coverage session, with the server it ran against. Field names match the SessionDao columns
 * and are also the keys written to the JSON file, where the session holds its resources.
 */
public class CoverageSession {

	/**
	 * Stays -1 until setId is called; nothing in this class assigns an id.
	 */
	private int id = -1;

	/**
	 * Set at construction, because the start date column cannot be null.
	 */
	private Date startDate = new Date();

	/**
	 * Null while the session is open.
	 */
	private Date endDate = null;

	private String executionParams;

	private boolean merged = false;

	private String serverName;

	private String serverAddress;

	/**
	 * Stays -1 until setServerPort is called.
	 */
	private int serverPort = -1;

	private String environmentName;

	private double averageCoverage = 0;

	/**
	 * Resources of this session; only the JSON store fills it.
	 */
	private List<CoverageResource> resourceList = new ArrayList<CoverageResource>();

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final Date getStartDate() {
		return startDate;
	}

	/**
	 * Accepts null, which replaces the construction default that the non-null start date column
	 * relies on.
	 */
	public final void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public final Date getEndDate() {
		return endDate;
	}

	public final void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public final String getExecutionParams() {
		return executionParams;
	}

	public final void setExecutionParams(String executionParams) {
		this.executionParams = executionParams;
	}

	public final boolean isMerged() {
		return merged;
	}

	public final void setMerged(boolean merged) {
		this.merged = merged;
	}

	public final String getServerName() {
		return serverName;
	}

	public final void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public final String getServerAddress() {
		return serverAddress;
	}

	public final void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public final int getServerPort() {
		return serverPort;
	}

	public final void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public final String getEnvironmentName() {
		return environmentName;
	}

	public final void setEnvironmentName(String environmentName) {
		this.environmentName = environmentName;
	}

	public final double getAverageCoverage() {
		return averageCoverage;
	}

	public final void setAverageCoverage(double averageCoverage) {
		this.averageCoverage = averageCoverage;
	}

	/**
	 * Returns the live list, and there is no setter, so resources are added to this list directly
	 * and it can never be swapped for another one.
	 */
	public final List<CoverageResource> getResourceList() {
		return resourceList;
	}
}
