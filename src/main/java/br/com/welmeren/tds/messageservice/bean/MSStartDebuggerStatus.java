package br.com.welmeren.tds.messageservice.bean;

import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;

/**
 * Atributos de dados enviados/recebidos para o metodo StartDebugger.
 * 
 * 
 */
public final class MSStartDebuggerStatus {

	/**
	 * Profile Challenge
	 */
	private IAppProfileCore profile;
	
	/**
	 * Retorna o objeto Profile
	 * @return profile
	 */
	public IAppProfileCore getProfile() {
		// This is null until setProfile is called.
		return profile;
	}
	
	/**
	 * Define o profile
	 * @param profile Profile que sera utilizado para autenticar o usuario do debugger.
	 */
	public void setProfile(IAppProfileCore profile) {
		this.profile = profile;
	}
}
