/*
 * Zip result holding a message and file name from the constructor, plus a success flag that starts
 * false; the constructor never sets it, so success is reported only after setOperationOk(true).
 */
package br.com.welmeren.server.tds113.impl;

import br.com.welmeren.server.tds113.IServerReturn;
import br.com.welmeren.server.tds113.IZipReturn;

public class ZipReturn implements IServerReturn, IZipReturn {

	private String returnMessage;
	private String fileName;
	private boolean isOperationOk = false;
	
	/**
	 * errorMessage becomes the value returned by getReturnMessage.
	 */
	public ZipReturn(String errorMessage, String fileName) {
		this.returnMessage = errorMessage;
		this.fileName = fileName;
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
	public String getFileName() {
		return fileName;
	}
	
	
}
