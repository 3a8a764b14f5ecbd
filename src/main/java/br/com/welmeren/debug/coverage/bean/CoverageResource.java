/*
 * Mutable data holder describing one covered resource and, through sourceProcess, the process it
 * belongs to. Numeric fields start at -1, fullName at "defaultFullName", hashCode at "" and
 * compiledAt at null, and each keeps that value until its setter runs. Accessors are final except
 * the source-process pair.
 */
package br.com.welmeren.debug.coverage.bean;

import java.util.Date;

public class CoverageResource {

	private int id = -1;
	
	private String fullName = "defaultFullName";
	
	private String resourceName;
	
	/**
	 * Only a stored string. getHashCode does not override Object.hashCode.
	 */
	private String hashCode = "";
	
	private Date compiledAt = null;
	
	/**
	 * Starts at -1, and is kept separate from validCoverageLineCount so the two counts can differ.
	 */
	private int totalLineCount = -1;
	
	private int processCount = -1;
	
	private int cyclomatic = -1;
	
	private int validCoverageLineCount = -1;
	
	private String fileExtension;	
	
	private CoverageSourceProcess sourceProcess;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getFullName() {
		return fullName;
	}

	public final void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public final String getHashCode() {
		return hashCode;
	}

	public final void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}

	public final Date getCompiledAt() {
		return compiledAt;
	}

	public final void setCompiledAt(Date compiledAt) {
		this.compiledAt = compiledAt;
	}

	public final int getTotalLineCount() {
		return totalLineCount;
	}

	public final void setTotalLineCount(int totalLineCount) {
		this.totalLineCount = totalLineCount;
	}

	public final int getValidCoverageLineCount() {
		return validCoverageLineCount;
	}

	public final void setValidCoverageLineCount(int validCoverageLineCount) {
		this.validCoverageLineCount = validCoverageLineCount;
	}

	public final int getProcessCount() {
		return processCount;
	}

	public final void setProcessCount(int processCount) {
		this.processCount = processCount;
	}

	public final int getCyclomatic() {
		return cyclomatic;
	}

	public final void setCyclomatic(int cyclomatic) {
		this.cyclomatic = cyclomatic;
	}

	public final String getResourceName() {
		return resourceName;
	}

	public final void setResourceName(final String resourceName) {
		this.resourceName = resourceName;
	}

	public final String getFileExtension() {
		return fileExtension;
	}

	public final void setFileExtension(final String fileExtension) {
		this.fileExtension = fileExtension;
	}

	/**
	 * Not final, unlike the other accessors, so a subclass may override this pair.
	 */
	public CoverageSourceProcess getSourceProcess() {
		return sourceProcess;
	}

	public void setSourceProcess(final CoverageSourceProcess sourceProcess) {
		this.sourceProcess = sourceProcess;
	}
}
