/*
 * Patch-validation result that extends ServerReturn with an old-program list, a signed flag and an
 * ApplyPatchMode. Every constructor sets only the inherited flag and message, so the list and mode
 * stay null and the signed flag false until their setters run.
 */
package br.com.welmeren.server.tds113.impl;

import br.com.welmeren.server.tds113.ApplyPatchMode;
import br.com.welmeren.server.tds113.IValidationPatchReturn;

import java.util.List;

public class ValidationPatchReturn extends ServerReturn implements IValidationPatchReturn {

	private List<String[]> oldPrograms;
	private boolean isSigned = false;
	
	private ApplyPatchMode applyPatchMode;
	
	public ValidationPatchReturn(boolean retSuccess, String retMessage) {
		super(retSuccess, retMessage);
	}
	
	public ValidationPatchReturn(boolean retSuccess) {
		super(retSuccess, null);
	}
	
	/**
	 * The no-argument form starts as a failed result with no message.
	 */
	public ValidationPatchReturn() {
		super(false, null);
	}
	
	@Override
	public final List<String[]> getOldPrograms(){
		return this.oldPrograms;
	}
	
	@Override
	public final void setOldPrograms(List<String[]> oldProgramsReturn){
		this.oldPrograms = oldProgramsReturn;
	}

	public boolean isSigned() {
		return isSigned;
	}
	
	public void setSigned(boolean isSigned) {
		this.isSigned = isSigned;
	}
	
	public void setApplyPatchMode(ApplyPatchMode applyPatchMode) {
		this.applyPatchMode = applyPatchMode;
	}
	
	public ApplyPatchMode getApplyPatchMode() {
		return applyPatchMode;
	}
}
