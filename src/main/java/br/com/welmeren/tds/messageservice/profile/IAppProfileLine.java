/*
 * Getter and setter pairs for a line number, call count, total time as a double and source name.
 */
package br.com.welmeren.tds.messageservice.profile;

public interface IAppProfileLine {

	int getLinha();

	void setLinha(int linha);

	int getChamLinhas();

	void setChamLinhas(int chamLinhas);

	double getTempoTotalLine();

	String getFonteName();

	void setFonteName(String fonteName);

	void setTempoTotalLine(double tempoTotalLine);
}
