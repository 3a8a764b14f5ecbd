/*
 * Holds a source and a target file name plus a compact flag for one copy request.
 */
package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for fileCopy; the native side reads the values set here.
 */
public final class MSFileCopyInfo {
	/**
	 * False until set, while both file names start as empty strings rather than null.
	 */
	private boolean compact;
	private String sourceFile = "";
	private String targetFile = "";

	public boolean isCompact() {
		return this.compact;
	}

	public void setCompact(final boolean compact) {
		this.compact = compact;
	}

	public String getSourceFile() {
		return this.sourceFile;
	}

	public void setSourceFile(final String sourceFile) {
		this.sourceFile = sourceFile;
	}

	public String getTargetFile() {
		return this.targetFile;
	}

	public void setTargetFile(final String targetFile) {
		this.targetFile = targetFile;
	}

}
