package br.com.welmeren.server.connector.events;

/**
 * 
 * Tipo: <b>GERAL</b><br>
 * Funcionalidade : Enumerador de Eventos do Server. 
 */
public enum ApplicationServerEventType {
	/**
	 * Order is significant if ordinal() is ever stored or compared.
	 */
	DEBUGSTART, 
	DEBUGIDLE, 
	DEBUGGET, 
	DEBUGEXCEPTION,
	MS_MESSAGEBOX,
	GET4GLINCLUDE,
	EVAL_COMMAND, 
	GET_VAR_TABLE_LIST, 
	DEBUGEND,
	DEBUGHOLD;
}
