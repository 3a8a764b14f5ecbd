/*
 * Unzip result holding a message and file list from the constructor, plus a success flag that
 * starts false and changes only through setOperationOk, unlike ServerReturn, which takes the flag
 * at construction.
 */
package br.com.welmeren.server.tds113.impl;

import br.com.welmeren.server.tds113.IServerReturn;
import br.com.welmeren.server.tds113.IUnzipReturn;

import java.util.List;

public class UnzipReturn implements IServerReturn, IUnzipReturn {

	private String returnMessage;
	private List<String> fileList;
	private boolean isOperationOk = false;
	
	/**
	 * The list reference is stored as given and returned as is by getFileList.
	 */
	public UnzipReturn(String errorMessage, List<String> fileList) {
		this.returnMessage = errorMessage;
		this.fileList = fileList;
	}

	@Override
	public boolean isOperationOk() {
		return isOperationOk;
	}

	@Override
	public void setOperationOk(boolean status) {
		isOperationOk = status;
	}
	
	
	@Override
	public String getReturnMessage() {
		return returnMessage;
	}

	@Override
	public void setReturnMessage(String msg) {
		returnMessage = msg;
	}

	@Override
	public List<String> getFileList() {
		return fileList;
	}
	
	
}
