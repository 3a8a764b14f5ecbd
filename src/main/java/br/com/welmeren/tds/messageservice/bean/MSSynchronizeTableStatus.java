package br.com.welmeren.tds.messageservice.bean;

import java.util.List;

/**
 * Atributos de dados enviados/recebidos apos chamada do metodo SynchronizeTable
 * 
 * 
 */
public final class MSSynchronizeTableStatus{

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
		// This stays null until setListVar is called.
		return this.listVar;
	}	

	/**
	 * Define os dados das variáveis.
	 * 
	 * @param listVar
	 */
	public void setListVar(List<List<String>> listVar) {
		// The list is stored by reference, not copied.
		this.listVar = listVar;
	}
}
