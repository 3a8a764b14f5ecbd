/*
 * Patch-application result that only forwards to ServerReturn; the one-argument constructor leaves
 * the message null.
 */
package br.com.welmeren.server.tds113.impl;

import br.com.welmeren.server.tds113.IApplyPatchReturn;

public class ApplyPatchReturn extends ServerReturn implements IApplyPatchReturn {
	
	public ApplyPatchReturn(boolean retSuccess, String retMessage) {
		super(retSuccess, retMessage);
	}
	
	public ApplyPatchReturn(boolean retSuccess) {
		super(retSuccess, null);
	}
}
