package br.com.welmeren.tds.messageservice.bean;

import br.com.welmeren.tds.messageservice.DebugEnvType;

import java.util.ArrayList;
import java.util.List;

/**
 * Atributos de dados a ser enviados para SynchronizeTable
 * 
 * 
 */
public final class MSSynchronizeTableInfo {

	/**
	 * Stack Level
	 */
	private int stackLevel;

	/**
	 * Enviroment Type
	 */
	private final char envType = DebugEnvType.DBGENV_FILE.getDebugEnvType();

	/**
	 * Lista de Parametros
	 */
	private List<String> list = new ArrayList<String>();

	/**
	 * @return Stack Level
	 */
	public int getStackLevel() {
		return this.stackLevel;
	}

	/**
	 * Define Stack Level
	 * 
	 * @param stackLevel
	 */
	public void setStackLevel(int stackLevel) {
		this.stackLevel = stackLevel;
	}

	/**
	 * Enviroment Type
	 * 
	 * @return DebugEnviromentType
	 */
	public char getEnvType() {
		// The env type is fixed to DBGENV_FILE, which is the only difference in shape from
		// MSSynchronizeObjectsInfo.
		return this.envType;
	}

	/**
	 * Obtem a lista de parametros vinculados a sincronização das tabelas.
	 * 
	 * @return Lista de parametros.
	 */
	public List<String> getList() {
		// The live list is returned, not a copy.
		return this.list;
	}

	/**
	 * Define a lista de parametros vinculados a sincronização das tabelas.
	 * 
	 * @param list
	 *            Lista de parametros.
	 */
	public void setList(List<String> list) {
		// The given reference is stored directly, and null is accepted.
		this.list = list;
	}
}
