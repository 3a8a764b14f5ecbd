/*
 * Patch-validation result that carries old-program entries as string arrays.
 */
package br.com.welmeren.server.tds113;

import java.util.List;

public interface IValidationPatchReturn extends IServerReturn{
	
	List<String[]> getOldPrograms();
	void setOldPrograms(List<String[]> oldProgramsReturn);
}
