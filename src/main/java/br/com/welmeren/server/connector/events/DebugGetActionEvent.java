package br.com.welmeren.server.connector.events;

/**
 * 
 * Tipo: <b>GERAL</b><br>
 * Funcionalidade: Envento de Ação da Depuração.
 */
public final class DebugGetActionEvent extends AppServerEvent {

	/**
	 * Tipo de Ação da Depuração
	 */
	private DebugActionsType debugAction;
	
	/**
	 * Nome Completo do Programa de Depuração
	 */
	private String programFull;
	
	/**
	 * Linha do Programa de Depuração
	 */
	private int sourceLine;
	
	/**
	 * Nome do Programa
	 */
	private String programName;
	
	/**
	 * Nome do Arquivo
	 */
	private String fileName;
	
	/**
	 * Construtor da Classe DebugGetActionEvent
	 * @param programFullName
	 * @param programName
	 * @param sourceLine
	 */
	public DebugGetActionEvent(String programFullName,String programName, int sourceLine){
	
		// The debug action is not set here and remains null until setDebugAction is called.
		super(ApplicationServerEventType.DEBUGGET);
		
        this.programFull = programFullName;
        
        this.sourceLine = sourceLine;
        
        this.programName = programName;

        // Only backslash separators are recognised; a path using forward slashes keeps its full
        // text as the file name.
        if( programFullName.contains("\\") ){
        	
        	int lastIndex = programFullName.lastIndexOf("\\");
        	
        	// For "C:\src\prog.prw" the last backslash is at index 6, so the file name becomes
        	// "prog.prw".
        	this.fileName = programFullName.substring(lastIndex+1);
        	
        }else{
        	
        	this.fileName = programFullName;
        }
        
	}

	/**
	 * @return {@link DebugActionsType} - Tipo de Ação da Depuração
	 */
	public DebugActionsType getDebugAction() {
		
		return debugAction;
	}
	
	/**
	 * @param act Tipo da Ação da Depuração
	 */
	public void setDebugAction(DebugActionsType act) {
		
		this.debugAction = act;
	}

	/**
	 * @return O Programa de Depuração
	 */
	public String getProgramFull() {
		
		return programFull;
	}
	
	/**
	 * @return A Linha do Programa em Depuração.<i>Debugging Program's Line</i>
	 */
	public int getSourceLine() {
		
		return sourceLine;
	}
	
	/**
	 * @return O nome do Programa em Depuração <i>Debugging Program's Name</i>.
	 */
	public String getProgramName() {
		
		return programName;
	}
	
	/**
	 * @return O nome do arquivo
	 */
	public String getFileName() {
		
		return fileName;
	}
	
	/**
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		
		this.fileName = fileName;
	}


}
