/*
 * Per-source node of the profiling tree. It keeps a name, a call count, a total time and a list of
 * function entries it creates itself. addFunction builds an AppProfileFunction from the given
 * values, appends it and returns it, so the caller can then add lines to it. The count and time
 * here are not derived from the functions; they change only through addChamadas and addTempoTotal.
 */
package br.com.welmeren.server.protheus.internal.profile;

import br.com.welmeren.tds.messageservice.profile.IAppProfileFont;
import br.com.welmeren.tds.messageservice.profile.IAppProfileFunction;

import java.util.ArrayList;
import java.util.List;

public final class AppProfileFont implements IAppProfileFont {

	private String name = "";
	private int chamadas = 0;
	private double tempoTotal = 0;
	private List<IAppProfileFunction> functions = null;

	public AppProfileFont(String name) {
		this.name = name;
		this.functions = new ArrayList<IAppProfileFunction>();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see br.com.welmeren.tds.messageservice.profile.IAppProfileFont#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see br.com.welmeren.tds.messageservice.profile.IAppProfileFont#getChamadas()
	 */
	@Override
	public int getChamadas() {
		return chamadas;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * br.com.welmeren.tds.messageservice.profile.IAppProfileFont#getTempoTotal()
	 */
	@Override
	public double getTempoTotal() {
		return tempoTotal;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * br.com.welmeren.tds.messageservice.profile.IAppProfileFont#getFunctions()
	 */
	@Override
	public List<IAppProfileFunction> getFunctions() {
		// Live list: changes made by the caller show up in this entry.
		return functions;
	}

	/**
	 * Accumulates rather than sets; AppProfileCore.getTotalTimeExecution sums these totals across
	 * all entries.
	 */
	@Override
	public void addTempoTotal(double tempo) {
		this.tempoTotal += tempo;
	}

	@Override
	public void addChamadas(int chamadas) {
		this.chamadas += chamadas;
	}

	/**
	 * The returned object is the same one stored in the list, so lines added to it belong to this
	 * entry.
	 */
	@Override
	public IAppProfileFunction addFunction(String name, int chamLinhas, double tempoTotalLine) {
		IAppProfileFunction tempFunc = new AppProfileFunction(name, chamLinhas, tempoTotalLine);
		functions.add(tempFunc);
		return tempFunc;
	}
}
