package br.com.welmeren.server.connector.events;

/**
 * <b>Objetivo</b>: Classe para evento de início de depuração <br>
 */
public final class DebugStartedEvent extends AppServerEvent {

	/**
	 * Both constructors store the id as a string, so numeric and textual ids read back the same
	 * way.
	 */
	private String debugId;
	
	/**
	 * Construtor do Evento de depuração com o ID
	 * @param debugId - Debug Id
	 */
	public DebugStartedEvent(String debugId) {
		super(ApplicationServerEventType.DEBUGSTART);
		this.debugId = debugId;
	}
	
	/**
	 * Construtor do Evento de depuração com o ID
	 * @param debugId - Debug Id numérico
	 */
	public DebugStartedEvent(long debugId) {
		super(ApplicationServerEventType.DEBUGSTART);
		// A long id 42 is stored as "42".
		this.debugId = String.valueOf(debugId);
	}

	public String getDebugId() {
		return debugId;
	}


}
