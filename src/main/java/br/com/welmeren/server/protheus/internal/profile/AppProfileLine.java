/*
 * Leaf of the profiling tree holding one line's number, hit count, time and owning source name.
 * The constructor multiplies the given time by 1000, so getTempoTotalLine returns the scaled
 * value, whereas setTempoTotalLine stores its argument unscaled.
 */
package br.com.welmeren.server.protheus.internal.profile;

import br.com.welmeren.tds.messageservice.profile.IAppProfileLine;

public final class AppProfileLine implements IAppProfileLine {

	private static final int MILISECONDS = 1000;

	private int linha = 0;
	private int chamLinhas = 0;
	private double tempoTotalLine = 0;
	private String fonteName = "";

	public AppProfileLine(int linha, int chamLinhas, double tempoTotalLine, String fonteName) {
		super();
		this.linha = linha;
		this.chamLinhas = chamLinhas;
		// Example: a time of 0.25 passed here is stored as 250.0.
		this.tempoTotalLine = tempoTotalLine * MILISECONDS;
		this.fonteName = fonteName;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see br.com.welmeren.tds.messageservice.profile.IAppProfileLine#getLinha()
	 */
	@Override
	public int getLinha() {
		return linha;
	}

	public void setLinha(int linha) {
		this.linha = linha;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see br.com.welmeren.tds.messageservice.profile.IAppProfileLine#getChamLinhas()
	 */
	@Override
	public int getChamLinhas() {
		return chamLinhas;
	}

	public void setChamLinhas(int chamLinhas) {
		this.chamLinhas = chamLinhas;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * br.com.welmeren.tds.messageservice.profile.IAppProfileLine#getTempoTotalLine()
	 */
	@Override
	public double getTempoTotalLine() {
		return tempoTotalLine;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see br.com.welmeren.tds.messageservice.profile.IAppProfileLine#getFonteName()
	 */
	@Override
	public String getFonteName() {
		return fonteName;
	}

	public void setFonteName(String fonteName) {
		this.fonteName = fonteName;
	}

	/**
	 * Stores the value as given, without the factor of 1000 applied in the constructor, so values
	 * set here and values from construction differ by that factor.
	 */
	public void setTempoTotalLine(double tempoTotalLine) {
		this.tempoTotalLine = tempoTotalLine;
	}
}
