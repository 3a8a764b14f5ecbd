package br.com.welmeren.debug.launcher;

/**
 * Atributos do lançamento da depuração.
 */
public interface ILauncherAttributes {

	/**
	 * Idioma de execução do SmartClient; o código é passado no parâmetro "-L=".
	 */
	enum SmartClientLanguage {
		/**
		 * These numbers are sent as the -L= value, so changing one changes what the client
		 * receives. Reordering the constants does not.
		 */
		PORTUGUESE(1), SPANISH(2), ENGLISH(3);

		private final int code;

		SmartClientLanguage(int code) {
			this.code = code;
		}

		/**
		 * @return O código do idioma para o SmartClient.
		 */
		public int getCode() {
			return code;
		}
	}

}
