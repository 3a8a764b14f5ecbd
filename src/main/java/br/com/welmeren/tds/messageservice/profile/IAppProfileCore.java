package br.com.welmeren.tds.messageservice.profile;

import java.util.List;

/**
 * Read-only view of a profiling result: the source files measured and the total run time in
 * milliseconds.
 */
public interface IAppProfileCore {

	/**
	 * Lista os fontes
	 *
	 * @return List<IAppProfileFont>
	 */
	List<IAppProfileFont> getFontes();

	/**
	 * Busca uma fonte no profiler
	 *
	 * @param nPosicao
	 * @return IAppProfileFont
	 */
	IAppProfileFont getFonte(int nPosicao);

	/**
	 * Retorna a quantidade de fontes
	 * 
	 * @return quantidade de fontes
	 */
	int getFontesSize();

	/**
	 * Retorna o tempo total de execução em milissegundos
	 * 
	 * @return nTotalTimeExecution
	 */
	double getTotalTimeExecution();
}
