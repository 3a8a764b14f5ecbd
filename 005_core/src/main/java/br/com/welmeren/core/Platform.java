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
	 * @return argumentos da linha de comando da aplicação (sem a classe ou jar inicial)
	 */
	public static String[] getCommandLineArgs() {
		String command = System.getProperty("sun.java.command", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$
		String[] parts = command.split("\\s+"); //$NON-NLS-1$
		if (parts.length < 2) {
			return new String[0];
		}
		return java.util.Arrays.copyOfRange(parts, 1, parts.length);
	}

	/**
	 * Identifica o sistema operacional pela propriedade "os.name".
	 */
	public static final class OSValidator {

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
			return OS.contains("nix") || OS.contains("nux") || OS.contains("aix"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
