package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Status bean for runDbguzs; each field keeps its Java default until the native side fills it.
 */
public final class MSRunDbguzsStatus {
	/**
	 * errorMessage stays null until filled, while fileList starts empty. setFileList can still
	 * replace the list with null.
	 */
	private String errorMessage;
	private List<String> fileList = new ArrayList<String>();

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public List<String> getFileList() {
		return this.fileList;
	}

	public void setFileList(final List<String> fileList) {
		this.fileList = fileList;
	}

}
