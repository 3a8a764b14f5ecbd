/*
 * Root of a profiling result tree: it holds a list of per-source entries and reports their
 * combined time by summing each entry's total on every call.
 */
package br.com.welmeren.server.protheus.internal.profile;

import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;
import br.com.welmeren.tds.messageservice.profile.IAppProfileFont;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppProfileCore implements IAppProfileCore {

	private List<IAppProfileFont> fontes;

	private double totalTimeExecution = 0;

	public AppProfileCore() {
		this.fontes = new ArrayList<IAppProfileFont>();
	}

	/**
	 * Returns the live list itself, so entries a caller adds here are counted by
	 * getTotalTimeExecution and getFontesSize.
	 */
	public final List<IAppProfileFont> getFontes() {
		return fontes;
	}

	public final IAppProfileFont getFonte(int index) {
		return fontes.get(index);
	}

	public final int getFontesSize() {
		return fontes.size();
	}

	/**
	 * Resets the field and re-sums from scratch, so the result always matches the current list;
	 * with no entries it returns 0.
	 */
	public final double getTotalTimeExecution() {
		totalTimeExecution = 0;
		for (Iterator<IAppProfileFont> iterator = fontes.iterator(); iterator.hasNext();) {
			IAppProfileFont FontTemp = iterator.next();
			totalTimeExecution += FontTemp.getTempoTotal();
		}
		return totalTimeExecution;
	}
}
