package br.com.welmeren.server.connector.events;

/**
 * Tipo de Evento do AppServerEvent.<br>
 * Tipo: <b>GERAL</b><br>
 * Funcionalidades: Tipo de evento generico.
 * 
 */
public abstract class AppServerEvent implements IAppServerEvent {

	/**
	 * Fixed at construction; each subclass passes its own type to the super constructor.
	 */
	private final ApplicationServerEventType eventType;

	/**
	 * Construtor
	 * @param eventType
	 */
	public AppServerEvent(final ApplicationServerEventType eventType) {
		this.eventType = eventType;
	}
	
	/**
	 * Final so that subclasses cannot report a type different from the one given at construction.
	 */
	public final ApplicationServerEventType getEventType(){
		return eventType;
	}

	

}
