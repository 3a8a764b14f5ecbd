package br.com.welmeren.tds.messageservice.bean;

import java.util.List;

/**
 * Atributos de dados enviados/recebidos apos chamada do metodo SynchronizeObjects
 * 
 * 
 */
public final class MSSynchronizeObjectsStatus {

	/**
	 * Lista das variaveis contendo os detalhes de cada variável.
	 */
	private List<List<String>> listVar;

	/**
	 * Retorna a lista com os dados das variáveis.
	 * 
	 * @return List<List<String>> contendo os dados das variáveis.
	 */
	public List<List<String>> getListVar() {
		// This stays null until set; there is no empty-list default.
		return this.listVar;
	}	

	/**
	 * Define os dados das variaveis
	 * 
	 * @param list
	 */
	public void setListVar(List<List<String>> list) {
		this.listVar = list;
	}	
}
