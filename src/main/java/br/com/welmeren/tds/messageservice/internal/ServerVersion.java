package br.com.welmeren.tds.messageservice.internal;

/**
 * Implementa a versão do servidor retornada através do método GetServerVersion.
 * 
 *
 */
public final class ServerVersion {	
	
	public enum TypeBinario {
		P11(0),
		P11_TRUNK(1),
		P12(2);

		int code = 0;

		/**
		 * The code matches the string keys used in define, so "2" maps to P12 with code 2.
		 */
		TypeBinario(int code){
			this.code = code;
		}

		public int getCode() {
			return code;
		}
		
		/**
		 * Any code other than "0", "1" or "2" falls back to P11, so unknown values are not
		 * reported. A null buildType throws NullPointerException from the string switch.
		 */
		public static TypeBinario define(String buildType){
			switch (buildType) {
			case "0": return TypeBinario.P11;
			case "1": return TypeBinario.P11_TRUNK;
			case "2": return TypeBinario.P12;
			default : return TypeBinario.P11;
			}
		}		
	}

	
	private String name;
	private String timestamp;
	/**
	 * This defaults to P11, and no constructor sets it, so only setType changes it.
	 */
	private TypeBinario type = TypeBinario.P11;
	
	/**
	 * This is set only through the constructors; there is no setter.
	 */
	private boolean secureCommunication = false; 

	/**
	 * Constrói um objeto de organização da versão do servidor. 
	 * 
	 * @param name Nome da versão retornada.
	 * @param timestamp Data de compilação retornada.
	 * @param secureCommunication Indica se a comunicação utiliza o protocolo seguro.
	 */
	public ServerVersion(String name, String timestamp, boolean secureCommunication) {
		this.name = name;
		this.timestamp = timestamp;
		this.secureCommunication = secureCommunication;
	}	
	/**
	 * Constrói um objeto de organização da versão do servidor. 
	 * 
	 * @param name Nome da versão retornada.
	 * @param timestamp Data de compilação retornada.
	 */
	public ServerVersion(String name, String timestamp) {
		// This two-argument form always means a connection without secure communication.
		this(name, timestamp, false);
	}	
	
	/**
	 * Obtem o nome da versão do servidor.
	 * 
	 * @return String contendo o nome da versão do servidor
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Obtem a data do timestamp da versão do servidor.
	 * 
	 * @return String contendo a data do timestamp do servidor
	 */
	public String getTimestamp() {
		return this.timestamp;
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Obtém o tipo do protheus utilizado no servidor para comunicação..
	 * @return TypeBinario
	 */
	public TypeBinario getType() {
		return this.type;
	}
	
	/**
	 * Define o tipo de Protheus Utilizado. Caso este parametro não seja 
	 * informado será considerado que o tipo de protheus utilizado seja o
	 * "P11".
	 * 
	 * @param type TypeBinario 
	 */
	public void setType(TypeBinario type) {
		this.type = type;
	}
	
	/**
	 * Informa se a comunicação utilizará o protocolo seguro (TLS) ou não.
	 * @return true se a comunicação for segura
	 */
	public boolean isSecureCommunication(){
		return this.secureCommunication;
	}
	

}
