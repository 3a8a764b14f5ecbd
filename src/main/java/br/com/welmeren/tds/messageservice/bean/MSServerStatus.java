package br.com.welmeren.tds.messageservice.bean;

/**
 * Atributos de dados enviados/recebidos apos chamada do metodo GetServerStatus.
 * 
 * 
 */
public final class MSServerStatus {

	/**
	 * Tipo de Plataforma (@see OSVersion)
	 */
	private byte osType;
	
	/**
	 * Retorna o tipo de plataforma do servidor, conforme enum:@see OSVersion
	 * @return Plataforma
	 */
	public byte getOsType() {
		// The value is a raw byte with no range check, so any byte value set here is returned
		// unchanged.
		return this.osType;
	}

	/**
	 * Define o tipo de plataforma.
	 * @param osType Plataforma
	 */
	public void setOsType(byte osType) {
		this.osType = osType;
	}
}
