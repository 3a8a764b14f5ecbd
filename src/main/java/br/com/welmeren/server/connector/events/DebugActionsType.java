package br.com.welmeren.server.connector.events;

/**
 * Tipos de Ação de Depuração
 * 
 * 
 */
public enum DebugActionsType{

	/**
	 * Step Into Ação
	 */
	STEPINTO('2'),// DBGACT_STEPINTO = 2
	
	/**
	 * Ação Nulo
	 */
	NONE('0'),// DBGACT_NONE = 0
	
	/**
	 * Executar Ação
	 */
	RUN('4'),// DBGACT_RUN = 4;
	
	/**
	 * Step Over Ação
	 */
	STEPOVER('3'),// DBGACT_STEPOVER = 3
	
	/**
	 * Processo Suspenso Ação. 
	 */
	SUSPENDED('5'),
	
	/**
	 * Terminar de Ação
	 */
	TERMINATED('1'), // DBGACT_STOP = 1
	
	/**
	 * Step Return Ação.
	 */
	STEPRETURN('6');// DBGACT_STEPOUT = 6
	
	
	/**
	 * Each code is the ASCII digit of the protocol action, matching the DBGACT byte constants; for
	 * example '2' is 0x32.
	 */
	private char code;
	
	/**
	 * Construtor do tipo de ação do debugger.
	 * @param type - código da ação
	 */
	private DebugActionsType(char type){
		
		code=type;
	}
	
	/**
	 * Getter do codigo da Ação.
	 * @return Char de Consulta da Ação
	 */
	public char getCode(){
		
		return code;
	}
}
