package br.com.welmeren.server.connector.events;

import java.util.List;

/**
 * <b>Objetivo</b>: Classe para evento de Exceção de depuração <br>
 * 
 */
public final class DebugExceptionEvent extends AppServerEvent {

	/**
	 * Texto de mensagem da Exceção do Evento
	 */
	private String exceptionText;
	/**
	 * Linha do código da exceção do Evento
	 */
	private int exceptionLine;
	/**
	 * Programa da Exceção
	 */
	private List <String> exceptionPrograms;
	/**
	 * Linhas da Exceção
	 */
	private List <String> exceptionLines;
	/**
	 * Contagem da Exceção
	 */
	private int exceptionCount;

	
	/**
	 * Construtor da Classe
	 * @param exceptionText
	 * @param exceptionLine
	 * @param exceptionCount
	 * @param exceptionPrograms
	 * @param exceptionLines
	 */
	public DebugExceptionEvent(String exceptionText,int exceptionLine, int exceptionCount, List <String> exceptionPrograms,List <String> exceptionLines) {
		// Both lists are stored as given, not copied, so changes the caller makes stay visible
		// through the getters.
		super(ApplicationServerEventType.DEBUGEXCEPTION);
		this.exceptionText = exceptionText;
		// The line is kept as an int, unlike the per-frame lines, which are strings.
		this.exceptionLine = exceptionLine;
		this.exceptionPrograms = exceptionPrograms;
		this.exceptionLines = exceptionLines;
		// The count is stored as given and not checked against the list sizes.
		this.exceptionCount = exceptionCount;
	}
	
	
	/**
	 * Retorna a messagem da Excessão do Evento
	 * @return String da mensagem da exeessão do evento
	 */
	public String getExceptionText() {
		return exceptionText;
	}
	
	/**
	 * Retorna a linha da Excessão do Evento
	 * @return int da linha da exeessão do evento.
	 */
	public int getExceptionLine() {
		return exceptionLine;
	}
	/**
	 * Retorna os programas da exceção do evento
	 * @return Lista dos programas da exceção
	 */
	public List <String> getExceptionPrograms() {
		return exceptionPrograms;
	}
	/**
	 * Retorna as linhas da exceção do evento
	 * @return Lista das linhas da Exceção.
	 */
	public List <String> getExceptionLines() {
		return exceptionLines;
	}
	/**
	 * Retorna a contagem da exceção
	 * @return int da contagem da Exceção.
	 */
	public int getExceptionCount() {
		return exceptionCount;
	}
	

}
