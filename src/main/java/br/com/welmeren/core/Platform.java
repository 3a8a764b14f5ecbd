package br.com.welmeren.core;

/**
 * Informações da plataforma em execução.
 */
public final class Platform {

	private Platform() {
		// utility class
	}

	/**
	 * @return pasta temporária do sistema
	 */
	public static String getSystemTempFolder() {
		return System.getProperty("java.io.tmpdir"); //$NON-NLS-1$
	}

	/**
	 * @return argumentos entregues à plataforma por seu lançador; este programa de linha de comando
	 *         não tem lançador de plataforma, então a lista é vazia (os argumentos de Main são
	 *         opções das ações, não da plataforma)
	 */
	public static String[] getCommandLineArgs() {
		// Never null, so callers can iterate over the result without a check.
		return new String[0];
	}

	/**
	 * Identifica o sistema operacional pela propriedade "os.name".
	 */
	public static final class OSValidator {

		/**
		 * Read once when the class loads. A missing property becomes "", and every check below
		 * then returns false.
		 */
		private static final String OS = System.getProperty("os.name", "").toLowerCase(); //$NON-NLS-1$ //$NON-NLS-2$

		private OSValidator() {
			// utility class
		}

		public static boolean isWindows() {
			return OS.contains("win"); //$NON-NLS-1$
		}

		public static boolean isMac() {
			return OS.contains("mac"); //$NON-NLS-1$
		}

		public static boolean isUnix() {
			// "mac os x" contains none of these words, so a Mac is not reported as Unix.
			return OS.contains("nix") || OS.contains("nux") || OS.contains("aix"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
