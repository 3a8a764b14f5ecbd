/*
 * Mutable base result storing a success flag and a message; its accessors are final, so subclasses
 * such as ApplyPatchReturn and ValidationPatchReturn can add fields but cannot change how these
 * two are stored.
 */
package br.com.welmeren.server.tds113.impl;

import br.com.welmeren.server.tds113.IServerReturn;

public class ServerReturn implements IServerReturn {

	private boolean operationOk;
	private String returnMessage;
	
	public ServerReturn(boolean retSuccess, String retMessage) {
		this.returnMessage = retMessage;
		this.operationOk = retSuccess;
	}

	@Override
	public final boolean isOperationOk() {
		return operationOk;
	}

	@Override
	public final void setOperationOk(boolean status) {
		operationOk = status;
	}

	@Override
	public final String getReturnMessage() {
		return returnMessage;
	}

	@Override
	public final void setReturnMessage(String msg) {
		returnMessage = msg;		
	}
}
