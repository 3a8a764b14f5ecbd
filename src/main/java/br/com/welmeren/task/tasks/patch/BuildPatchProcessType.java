package br.com.welmeren.task.tasks.patch;

/**
 * Tipos de processos para geração de pacotes.
 *
 */
public enum BuildPatchProcessType {
	// indefinido
	UNDEFINED(-1, "(não definido)"),
	// Compara o RPO atual com um RPO mestre.
	BY_COMPARISON(0, "por comparação do RPO atual com um mestre."),
	// Usa os recursos selecionados a partir do RPO.
	BY_RPO(1, "por recursos selecionados a partir do RPO."),
	// Usa os recursos selecionados a partir da área de trabalho.
	BY_WORKAREA(2, "por recursos selecionados a partir da área de trabalho");

	// valor
	private int code;
	// descrição
	private String label;

	/**
	 * Construtor.
	 *
	 * @param code
	 *            código do tipo de processo.
	 * @param label
	 *            descrição do tipo de processo.
	 */
	BuildPatchProcessType(final int code, final String label) {
		// The code is -1 only for UNDEFINED; the defined process types count up from 0.
		this.code = code;
		this.label = label;
	}

	/**
	 * Retorna a descrição do tipo de processo.
	 *
	 * @return a descrição do tipo de processo.
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Retorna o código do tipo de processo.
	 *
	 * @return o código do tipo de processo.
	 */
	public int getCode() {
		return this.code;
	}

}
