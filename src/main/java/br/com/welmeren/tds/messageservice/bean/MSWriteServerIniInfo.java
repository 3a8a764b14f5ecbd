package br.com.welmeren.tds.messageservice.bean;

/**
 * Atributos de dados a ser enviados para o metodo WriteServerIni.
 * 
 * 
 */
public final class MSWriteServerIniInfo {

	/**
	 * Conteúdo do arquivo server.ini a ser gravado
	 */
	private String serverIni = "";
	
	/**
	 * @return Conteúdo do arquivo server.ini
	 */
	public String getServerIni(){
		// This starts as an empty string, so a request that is never set carries empty content
		// rather than null.
		return this.serverIni;
	}
	
	/**
	 * Define o conteúdo do arquivo server.ini
	 * @param serverIni
	 */
	public void setServerIni(String serverIni){
		this.serverIni = serverIni;
	}
	
}
