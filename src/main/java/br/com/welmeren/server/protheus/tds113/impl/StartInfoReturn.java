/*
 * Start-up result that adds an integer version to the success flag and message kept by
 * ServerReturn.
 */
package br.com.welmeren.server.protheus.tds113.impl;

import br.com.welmeren.server.tds113.IStartInfoReturn;
import br.com.welmeren.server.tds113.impl.ServerReturn;

public class StartInfoReturn extends ServerReturn implements IStartInfoReturn {
	
	/**
	 * Set only by the constructor; no setter exists, so it stays fixed once built.
	 */
	private int version;

	public StartInfoReturn(boolean openOk, String msg, int version) {
		super(openOk, msg);
		this.version=version;
	}
	
	@Override
	public final int getVersion() {
		return this.version;
	}

}
