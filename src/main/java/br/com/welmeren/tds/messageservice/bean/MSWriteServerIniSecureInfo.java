package br.com.welmeren.tds.messageservice.bean;

/**
 * Atributos de dados a ser enviados para o metodo WriteServerIniSecure.
 * 
 * 
 */
public final class MSWriteServerIniSecureInfo {

	/**
	 * Conteúdo não criptografado do arquivo server.ini a ser gravado
	 */
	private String serverIni = "";
	
	/**
	 * Conteúdo criptografado do arquivo server.ini a ser gravado
	 */
	private byte[] serverIniSecure;
	
	/**
	 * @return Conteúdo do arquivo server.ini
	 */
	public String getServerIni(){
		return this.serverIni;
	}
	
	/**
	 * Define o conteúdo do arquivo server.ini
	 * @param serverIni
	 */
	public void setServerIni(String serverIni){
		this.serverIni = serverIni;
	}

	/**
	 * Unlike serverIni, this has no default and stays null until set. The array is stored and
	 * returned by reference.
	 */
	public byte[] getServerIniSecure() {
		return this.serverIniSecure;
	}

	public void setServerIniSecure(byte[] serverIniSecure) {
		this.serverIniSecure = serverIniSecure;
	}
}
