package br.com.welmeren.tds.messageservice.profile;

import java.util.List;

/**
 * One function inside a profiled source, with its time, call count and per-line figures.
 */
public interface IAppProfileFunction {

	String getName();

	/**
	 * Retorna o tempo total em milissegundos
	 *
	 * @return nTotalTime
	 */
	double getTempoTotal();

	/**
	 * Retorna a quantidade de chamadas
	 *
	 * @return nCalls
	 */
	int getChamadas();

	List<IAppProfileLine> getLinhas();

	IAppProfileLine getLinha(int linha);

	/**
	 * Records one line's call count and time together with the source name it belongs to.
	 */
	void addLinha(int linha, int chamLinhas, double tempoTotal, String cfonte);

	int getSizeLinhas();
}
