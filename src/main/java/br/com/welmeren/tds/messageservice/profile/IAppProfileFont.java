package br.com.welmeren.tds.messageservice.profile;

import java.util.List;

/**
 * One source file in a profile, with running totals that the add methods increase and the
 * functions measured in it.
 */
public interface IAppProfileFont {

	/**
	 * Retorna o nome da fonte
	 *
	 * @return cName
	 */
	String getName();

	/**
	 * Retorna a quantidade de chamadas
	 *
	 * @return nCalls
	 */
	int getChamadas();

	/**
	 * Retorna o tempo total em milissegundos
	 *
	 * @return nTotalTime
	 */
	double getTempoTotal();

	/**
	 * Lista de funções
	 *
	 * @return List<IAppProfileFunction>
	 */
	List<IAppProfileFunction> getFunctions();

	void addTempoTotal(double nTempoTotal);

	void addChamadas(int nChamadas);

	/**
	 * Returns the function entry it added, so the caller can go on to record its lines.
	 */
	IAppProfileFunction addFunction(String cFunction, int nLinha, double nTempoTotal);
}
