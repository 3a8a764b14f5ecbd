/*
 * Contract for the data of applying a patch to the repository: generation and application dates
 * and builds, the skipOld flag, a numeric patch type and the repository info.
 */
package br.com.welmeren.server.interfaces;

import java.util.Map;

/**
 * Dados da aplicação de um pacote de atualização no repositório.
 */
public interface IPatchRpoInfo {

	/**
	 * Read-only here: no setter for the programs map is declared.
	 */
	public Map<String, String> getAllPrograms();

	public String getDateFileGeneration();

	public void setDateFileGeneration(String dateFileGeneration);

	public String getBuildFileGerenation();

	public void setBuildFileGerenation(String buildFileGerenation);

	public String getDateFileApplication();

	public void setDateFileApplication(String dateFileApplication);

	public String getBuildFileApplication();

	public void setBuildFileApplication(String buildFileApplication);

	public boolean getSkipOld();

	public void setSkipOld(boolean skipOld);

	public int getTypePatch();

	public void setTypePatch(int typePatch);

	public IRpoInfo getRpoInfo();

}
