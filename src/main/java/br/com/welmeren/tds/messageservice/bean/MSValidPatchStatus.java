package br.com.welmeren.tds.messageservice.bean;

/**
 * Atributos de dados enviados/recebidos apos chamada do metodo ValidPatchStatus .
 * 
 * 
 */
public final class MSValidPatchStatus {
	
	/**
	 * Cadeia de caracteres contendo a mensagem de erro
	 */
	private String errorMessage;
	
	/**
	 * Cadeia de caracteres contendo a lista das funcoes contidas no patch que substituem funcoes existentes no rpo.
	 */
	private String messageOldPrograms;
	
	/**
	 * Retorna a cadeia de caracteres com a mensagem de erro.
	 * 
	 * @return String com a mensagem de erro
	 */
	public String getErrorMessage() {
		// This stays null until set; there is no empty-string default.
		return this.errorMessage;
	}

	/**
	 * Define a mensagem de erro.
	 * 
	 * @param errorMessage String com a mensagem de erro
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	/**
	 * Obtem a cadeia de caracteres contendo a lista das funcoes contidas no patch que substituem funcoes existentes no rpo.
	 * 
	 * @return Cadeia de Caracteres contendo a lista das funcoes
	 */
	public String getMessageOldPrograms() {
		// The list of programs is kept as one raw string and is not parsed here.
		return messageOldPrograms; 
	}
	
	/**
	 * Define a cadeia de caracteres contendo a lista das funcoes contidas no patch que substituem funcoes existentes no rpo.
	 * 
	 * @param messageOldPrograms Cadeia de Caracteres contendo a lista das funcoes
	 */
	public void setMessageOldPrograms(String messageOldPrograms) {
		this.messageOldPrograms = messageOldPrograms;
	}
}
