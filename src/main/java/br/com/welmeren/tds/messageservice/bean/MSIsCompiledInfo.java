/*
 * Carries a source name and a long checksum for a compiled-state query. The name starts empty and
 * the checksum starts at 0 until they are set.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSIsCompiledInfo {
	private String sourceName = "";
	private long checkSum;

	public String getSourceName() {
		return this.sourceName;
	}

	public void setSourceName(final String sourceName) {
		this.sourceName = sourceName;
	}

	public long getCheckSum() {
		return this.checkSum;
	}

	public void setCheckSum(final long checkSum) {
		this.checkSum = checkSum;
	}

}
