package br.com.welmeren.tds.messageservice.bean;

/**
 * Atributos de dados enviados/recebidos apos chamada do metodo ValidPatch2Status .
 * 
 * 
 */
public final class MSValidPatch2Status {
	
	/**
	 * Cadeia de caracteres contendo a mensagem de erro
	 */
	private String errorMessage;	
	
	/**
	 * Cadeia de caracteres contendo os nomes dos arquivos.
	 */
	private String files;
	
	/**
	 * Int pode vir preenchido com os valores de 0 ou 1 indicando se o RPO está assinado.
	 */
	private int isSigned;
	
	
	/**
	 * Retorna a cadeia de caracteres com a mensagem de erro.
	 * 
	 * @return String com a mensagem de erro
	 */
	public String getErrorMessage() {
		// This stays null until set, so callers must check for null before reading it.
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
	 * Obtem a cadeia de caracteres contendo os nomes dos arquivos pesquisados.
	 * 
	 * @return Cadeia de Caracteres contendo os nomes dos arquivos
	 */
	public String getFiles() {
		// The file names arrive as one undivided string and are not split here.
		return files;
	}
	
	/**
	 * Define a cadeia de caracteres contendo os nomes dos arquivos pesquisados.
	 * 
	 * @param files Cadeia de Caracteres contendo os nomes dos arquivos 
	 */
	public void setFiles(String files) {
		this.files = files;
	}	
	
	/**
	 * Obtem o valor do status da assinatura digital do RPO.
	 * 
	 * @return 0 caso não esteja assinado ou 1 caso esteja assinado
	 */
	public int getIsSigned() {
		// This defaults to 0, which reads as not signed, until set. Values other than 0 or 1 are
		// not rejected.
		return isSigned;
	}
	
	/**
	 * Define o status da assinatura digital do RPO.
	 * 
	 * @param isSigned 0 caso não esteja assinado ou 1 caso esteja assinado
	 */
	public void setIsSigned(int isSigned) {
		this.isSigned = isSigned;
	}
}
