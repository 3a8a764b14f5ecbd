package br.com.welmeren.tds.messageservice.bean;

/**
 * Atributos de dados a ser enviados para SynchronizeBreakPoint
 * 
 * 
 */
public final class MSSynchronizeBreakPointInfo {

	/**
	 * linha a ser inserida ou excluida o breakpoint
	 */
	private int sourceLine;
	
	/**
	 * true - criar breakpoint, false - excluir breakpoint
	 */
	private boolean toCreate;
	
	/**
	 * nome do programa onde será inserido/excluido o breakpoint
	 */
	private String programName = "";
	
	/**
	 * Retorna o numero da linha de inserção/exclusão do breakpoint
	 * @return numero da linha
	 */
	public int getSourceLine() {
		// Unlike MSSetBreakPointInfo, this holds no expression; only line, create flag and program
		// name.
		return this.sourceLine;
	}
	
	/**
	 * Define o numero da linha de inserção/exclusão do breakpoint
	 * @param sourceLine numero da linha
	 */
	public void setSourceLine(int sourceLine) {
		this.sourceLine = sourceLine;
	}
	
	/**
	 * Retorna se a linha será marcada como breakpoint ou não
	 * @return true - marcado ou false - não marcado
	 */
	public boolean isToCreate() {
		// This defaults to false, which means removing the breakpoint.
		return this.toCreate;
	}
	
	/**
	 * Define se o breakpoint será criado/excluido.
	 * @param toCreate - true: Criar breakpoint. - false: Excluir breakpoint
	 */
	public void setToCreate(boolean toCreate) {
		this.toCreate = toCreate;
	}
	
	/**
	 * Retorna o nome do programa onde será inserido/excluido o breakpoint
	 * @return nome do programa
	 */
	public String getProgramName() {
		return this.programName;
	}
	
	/**
	 * Define o nome do programa onde será criado/excluido o breakpoint
	 * @param programName nome do programa
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	
}
