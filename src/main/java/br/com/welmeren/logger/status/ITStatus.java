package br.com.welmeren.logger.status;

/**
 * Resultado de uma operação: severidade, código, plug-in, mensagem, exceção, filhos e dados associados.
 * As severidades são as de {@link org.eclipse.core.runtime.IStatus}.
 */
public interface ITStatus {

	/**
	 * Severities are single bits, so they can be combined into a mask for matches; OK is zero and
	 * so matches no mask.
	 */
	int OK = 0;
	int INFO = 0x01;
	int WARNING = 0x02;
	int ERROR = 0x04;
	int CANCEL = 0x08;

	ITStatus[] getChildren();

	Throwable getException();

	String getMessage();

	String getPlugin();

	int getSeverity();

	boolean isMultiStatus();

	boolean isOK();

	/**
	 * @param severityMask máscara de severidades
	 * @return true quando a severidade deste status está na máscara
	 */
	boolean matches(int severityMask);

	void setData(String key, Object value);
}
