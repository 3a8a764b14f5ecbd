package br.com.welmeren.server.connector.events;

/**
 * <b>Objetivo: Evento de Ocioso de Depuração</b> <br>
 * Classe para evento de ocioso de depuração<br>
 */
public final class DebugIdleEvent extends AppServerEvent {

	/**
	 * Proxima acao.
	 */
	private DebugActionsType nextAction;
	
	/**
	 * Construtor sem parametros 
	 */
	public DebugIdleEvent() {
		// The next action stays null until a listener sets it.
		super(ApplicationServerEventType.DEBUGIDLE);
		
	}

	/**
	 * Seta o proximo tipo de acao
	 * @param nextAction
	 */
	public void setNextAction(DebugActionsType nextAction) {
		this.nextAction = nextAction;
	}

	/**
	 * Retorna o proximo tipo de acao.
	 * @return nextAction
	 */
	public DebugActionsType getNextAction() {
		return nextAction;
	}


}
