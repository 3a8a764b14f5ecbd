package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Status bean for getRootPathFiles; each field keeps its Java default until the native side fills
 * it.
 */
public final class MSGetRootPathFilesStatus {
	/**
	 * Starts as an empty list, so an unfilled status yields no entries rather than null.
	 */
	private List<String> directory = new ArrayList<String>();

	public List<String> getDirectory() {
		return this.directory;
	}

	public void setDirectory(final List<String> directory) {
		this.directory = directory;
	}

}
