/*
 * Holds one folder path for a directory-creation request. It starts as an empty string, and the
 * setter stores any value, null included.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSCreateDirectoryInServerInfo {
	private String folderPath = "";

	public String getFolderPath() {
		return this.folderPath;
	}

	public void setFolderPath(final String folderPath) {
		this.folderPath = folderPath;
	}
}
