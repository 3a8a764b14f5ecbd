package br.com.welmeren.debug.launcher;

/**
 * Listener para eventos do Launcher.
 */
public interface ILauncherListener {
	
	/**
	 * Define o atual nome da tarefa que o Launcher está realizando.
	 * 
	 * @param taskName Nome da tarefa.
	 */
	void setTaskName( String taskName );
	
	/**
	 * Verifica se o monitor de progresso do launcher foi cancelado.
	 * 
	 * @return Verdadeiro se o monitor de progresso do launcher foi cancelado.
	 */
	boolean isMonitorCanceled();
	
	/**
	 * Verifica se o processo de inicialização do servidor de DEBUG foi cancelado 
	 * ou terminou com erro.
	 * 
	 * @return Verdadeiro se o processo de inicialização do servidor de DEBUG foi cancelado ou terminou com erro.
	 */
	boolean isLaunchTerminated();
	
	/**
	 * Aborta o lançamento do launcher por esgotamento do timeout.
	 */
	void abortByTimeout();
	
	/**
	 * Indica que o SmartClient foi lançado.
	 */
	void smartClientLaunched();
	
}
