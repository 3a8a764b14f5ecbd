/*
 * Pairs each constant with a distinct one-letter code and a Portuguese display title, both fixed
 * at construction and exposed through getters.
 */
package br.com.welmeren.tds.messageservice.msobject;

@SuppressWarnings("all")
public enum RPOType {
	FUNCTION("F", "Função"),
	PROGRAM("T", "Fonte"),
	RESOURCE("R", "Recurso"),
	OBJECT("O", "Objeto RPO");
	
	private final String rpoCode;
	private final String title;
	
	private RPOType(String rpoCode, String title) {
		this.rpoCode = rpoCode;
		this.title = title;
	}

	public String getRpoCode() {
		return rpoCode;
	}

	public String getTitle() {
		return title;
	}
}
