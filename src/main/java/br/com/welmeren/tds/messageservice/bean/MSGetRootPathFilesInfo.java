/*
 * Holds a listing request: environment, a directory string, a flag and a list of file extensions.
 */
package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request bean for getRootPathFiles; the native side reads the values set here.
 */
public final class MSGetRootPathFilesInfo {
	private String environment = "";
	/**
	 * cDir starts as an empty string and lDir as false until their setters run.
	 */
	private String cDir = "";
	private boolean lDir;
	/**
	 * getFileExtensions returns this list itself, so extensions can be appended in place, and the
	 * setter keeps the caller's list uncopied.
	 */
	private List<String> fileExtensions = new ArrayList<String>();

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	public String getcDir() {
		return this.cDir;
	}

	public void setcDir(final String cDir) {
		this.cDir = cDir;
	}

	public boolean islDir() {
		return this.lDir;
	}

	public void setlDir(final boolean lDir) {
		this.lDir = lDir;
	}

	public List<String> getFileExtensions() {
		return this.fileExtensions;
	}

	public void setFileExtensions(final List<String> fileExtensions) {
		this.fileExtensions = fileExtensions;
	}

}
