package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request bean for runDbgzs; the native side reads the values set here.
 */
public final class MSRunDbgzsInfo {
	/**
	 * Starts empty, not null. getFileList returns this same list, so callers can add to it
	 * directly.
	 */
	private List<String> fileList = new ArrayList<String>();

	public List<String> getFileList() {
		return this.fileList;
	}

	public void setFileList(final List<String> fileList) {
		this.fileList = fileList;
	}

}
