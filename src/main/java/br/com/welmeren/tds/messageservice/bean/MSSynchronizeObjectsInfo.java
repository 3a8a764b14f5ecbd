package br.com.welmeren.tds.messageservice.bean;

import br.com.welmeren.tds.messageservice.DebugEnvType;

import java.util.ArrayList;
import java.util.List;

/**
 * Atributos de dados a ser enviados para SynchronizeObjects
 * 
 * 
 */
public final class MSSynchronizeObjectsInfo {

	/**
	 * Stack Level
	 */
	private int stackLevel;
	
	/**
	 * Enviroment Type
	 */
	private final char envType = DebugEnvType.DBGENV_OBJECT.getDebugEnvType();
	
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
	 * @param stackLevel
	 */
	public void setStackLevel(int stackLevel) {
		this.stackLevel = stackLevel;
	}
	
	/**
	 * Enviroment Type
	 * @return DebugEnviromentType
	 */
	public char getEnvType() {
		// The env type is final and fixed to DBGENV_OBJECT, so this request cannot target another
		// environment.
		return this.envType;
	}
	
	/**
	 * The live list is returned, so changes made by the caller change this request.
	 */
	public List<String> getList() {
		return this.list;
	}
	
	public void setList(List<String> list) {
		this.list = list;
	}
}
