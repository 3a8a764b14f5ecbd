package br.com.welmeren.debug.listener;

import br.com.welmeren.debug.wrapper.ITDebugActionWrapper;

/**
 * Contract for a handler of one debug action; callers check isEnabled before calling execute.
 */
public interface ITDebugActionListener {
	
	/**
	 * verifica se o listener está habilitado para a ação em questão
	 * 
	 * @return boolean
	 */
	public abstract boolean isEnabled();
	
	/**
	 * Executa o evento
	 * 
	 * @param action
	 * @return [0] o evento foi executado
	 * 		   [1] não foi possível posicionar no erro/parar a execução
	 */
	public abstract int execute(ITDebugActionWrapper action); 
	
}
