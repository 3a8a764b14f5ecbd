package br.com.welmeren.tds.messageservice.bean;

/**
 * Atributos de dados enviados/recebidos a ser enviados para o metodo
 * SetBreakPoint.
 * 
 * 
 */
public final class MSSetBreakPointInfo {

	private int sourceLine;
	private boolean toCreate;
	/**
	 * Name and expression start as empty strings rather than null, so a caller that never sets
	 * them still reads a non-null value.
	 */
	private String programName = "";
	private String expression = "";
	
	/**
	 * Retorna o numero da linha de inserção ou exclusão do breakpoint
	 * @return numero da linha
	 */
	public int getSourceLine() {
		// This defaults to 0 until set, and no range check is applied.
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
	 * @return true - marcado 
	 * 		   false - não marcado 
	 */
	public boolean isToCreate() {
		// This defaults to false, so an instance that is never set describes a removal.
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
	
	/**
	 * Retorna a expressão  
	 * @return Expressão
	 */
	public String getExpression() {
		return this.expression;
	}
	
	/**
	 * Define a expressão
	 * @param expression  Expressão
	 */
	public void setExpression(String expression) {
		this.expression = expression;
	}
}
