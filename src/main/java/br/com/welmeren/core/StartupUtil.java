package br.com.welmeren.core;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe utilitaria para verificação de estados da plataforma
 *
 */
public final class StartupUtil {

	/**
	 * Construtor. Classe não instanciavel.
	 */
	private StartupUtil() {
		// utility class
	}

	/**
	 * Verifica se a estação é usada por SQA.
	 * 
	 * @return boolean indicando se a estação é usada por SQA.
	 */
	public static boolean isSQA() {
		// Returns true when any command line argument equals "-GU", ignoring case, wherever it
		// appears.
		boolean isSQA = false;

		String[] commands = Platform.getCommandLineArgs();
		for (String command : commands) {
			if ("-GU".equalsIgnoreCase(command)) { //$NON-NLS-1$
				isSQA = true;
			}
		}

		return isSQA;
	}

	/**
	 * 
	 * @return true quando a plataforma é windows
	 */
	public static boolean isWindows() {
		return Platform.OSValidator.isWindows();
	}

	/**
	 * 
	 * @return true quando a plataforma é Linux
	 */
	public static boolean isLinux() {
		// Delegates to isUnix(), so the result follows that check rather than testing for Linux
		// alone.
		return Platform.OSValidator.isUnix();
	}

	/**
	 * 
	 * @return true quando a plataforma é Mac
	 */
	public static boolean isMac() {
		return Platform.OSValidator.isMac();
	}

	/**
	 * Calcula um tempo e devolve em um formato padrao
	 * 
	 * @param begin
	 *            do calculo
	 * @param end
	 *            do calculo
	 * @return String
	 */
	public static String getExectionTime(final Date begin, final Date end) {

		// The difference in milliseconds is formatted as a Date, so only minutes, seconds and
		// milliseconds are shown. Durations of one hour or more therefore wrap around.
		final long time = end.getTime() - begin.getTime();

		final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS"); //$NON-NLS-1$
		final Date loadTime = new Date(time);
		final String formated = sdf.format(loadTime);
		// Drops the last millisecond digit. Example: 83456 ms formats as "01:23.456" and is
		// returned as "01:23.45".
		return formated.substring(0, formated.length() - 1);
	}

	/**
	 * Exibe o tempo em um texto passado junto com um tempo de inicio
	 * 
	 * @param begin
	 *            inicio da contagem
	 * @param texto
	 *            texto exibido antes do tempo
	 */
	public static void showExecutionTime(Date begin, String texto) {

		final Date end = new Date();
		// Prints to standard output, not to the logger.
		System.out.println(texto + getExectionTime(begin, end));
	}
}
