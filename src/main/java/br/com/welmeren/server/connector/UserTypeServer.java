package br.com.welmeren.server.connector;

/**
 * Retorno do Tipo de Usuário
 */
public enum UserTypeServer {
	/**
	 * Administrador
	 */
	ADMIN(0), 
	/**
	 * Usuário convidado
	 */
	GUEST(1),
	/**
	 * Usuário Inválido
	 */
	INVALID(2);
	/**
	 * Valor do tipo de usuário no Server
	 */
	public int value;
	
	/**
	 * Construtor do Tipo de usuário
	 * @param serverType
	 */
	private UserTypeServer(int serverType){
		// The value is public and not final, so callers can change it for every use of the
		// constant.
		this.value = serverType;
	}
}
