package br.com.welmeren.tds.messageservice.bean;

/**
 * Atributos de dados enviados/recebidos a ser enviados para o metodo
 * StartDebugger.
 * 
 * 
 */
public final class MSStartDebuggerInfo {

	/**
	 * Ocultar o profile do debugger
	 */
	private boolean showProfile;
	
	/**
	 * Transicionar para o mainDebugger
	 */
	private boolean mainDebugger;
	
	/**
	 * Retorna se o usuário deseja ocultar o profile do debugger.
	 * @return true: Ocultar ou false: Não Ocultar.
	 */
	public boolean isShowProfile() {
		// The name says "show", but the field comment and javadoc read true as hide. Go by how the
		// receiving side uses it.
		return this.showProfile;
	}
	
	/**
	 * Define se o usuário deseja ocultar o profile do debugger
	 * @param showProfile true: Ocultar profile Debugger, ou false: Não Ocultar profile Debbuger
	 */
	public void setShowProfile(boolean showProfile) {
		this.showProfile = showProfile;
	}

	/**
	 * Retorna de a conexão será considerada uma conexão previa.
	 * @return true: Conexão Principal, ou false: Conexão previa (Depreciado).
	 */
	public boolean isMainDebugger() {
		// Both booleans default to false, which the javadoc marks as the deprecated earlier
		// connection mode.
		return this.mainDebugger;
	}
	
	/**
	 * Define se a conexão será considerada como uma conexão previa.
	 * @param mainDebugger true: Conexão principal, ou false: Conexão previa (Depreciado).
	 */
	public void setMainDebugger(boolean mainDebugger) {
		this.mainDebugger = mainDebugger;
	}
}
