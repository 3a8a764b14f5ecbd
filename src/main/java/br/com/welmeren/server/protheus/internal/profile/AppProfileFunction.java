/*
 * Function node under a source entry. Its name, call count and total time are fixed at
 * construction, and it owns an ordered list of line entries. addLinha wraps the given values in an
 * AppProfileLine and appends it. getLinha and getSizeLinhas then read that list by position.
 */
package br.com.welmeren.server.protheus.internal.profile;

import br.com.welmeren.tds.messageservice.profile.IAppProfileFunction;
import br.com.welmeren.tds.messageservice.profile.IAppProfileLine;

import java.util.ArrayList;
import java.util.List;

public final class AppProfileFunction implements IAppProfileFunction {

	private String name = null;
	private int chamadas = 0;
	private double tempoTotal = 0;
	private List<IAppProfileLine> linhas = null;

	public AppProfileFunction(String name, int chamadas, double tempoTotal) {
		this.name = name;
		this.chamadas = chamadas;
		this.tempoTotal = tempoTotal;
		this.linhas = new ArrayList<IAppProfileLine>();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * br.com.welmeren.tds.messageservice.profile.IAppProfileFunction#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * br.com.welmeren.tds.messageservice.profile.IAppProfileFunction#getChamadas()
	 */
	@Override
	public int getChamadas() {
		return chamadas;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * br.com.welmeren.tds.messageservice.profile.IAppProfileFunction#getTempoTotal()
	 */
	@Override
	public double getTempoTotal() {
		return tempoTotal;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * br.com.welmeren.tds.messageservice.profile.IAppProfileFunction#getLinhas()
	 */
	@Override
	public List<IAppProfileLine> getLinhas() {
		return linhas;
	}

	/**
	 * Positions follow insertion order from addLinha; an index outside 0 to size-1 makes the list
	 * throw IndexOutOfBoundsException.
	 */
	@Override
	public IAppProfileLine getLinha(int index) {
		return linhas.get(index);
	}

	/**
	 * Unlike AppProfileFont.addFunction this returns nothing. The line's time is scaled by the
	 * AppProfileLine constructor, while this function's own total is kept exactly as passed in.
	 */
	@Override
	public void addLinha(int linha, int chamLinhas, double tempoTotalLine, String fonteName) {
		AppProfileLine tempLine = new AppProfileLine(linha, chamLinhas, tempoTotalLine, fonteName);
		linhas.add(tempLine);
	}

	@Override
	public int getSizeLinhas() {
		return linhas.size();
	}
}
