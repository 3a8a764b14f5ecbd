/*
 * Stateless helpers used around the debugger: turning type codes into display names, cleaning and
 * logging values, checking program parameters, formatting dates and counting file lines.
 */
package br.com.welmeren.debug;

import br.com.welmeren.server.ServerUtil;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DebugUtil {

	private DebugUtil() {

	}

	/**
	 * Checks the codes in a fixed order and the first matching leading letter wins. So "N" or "Nx"
	 * gives NUMERIC. A null argument throws NullPointerException.
	 */
	public static String getTypeAsName(String fTypeCodeAsString) {

		if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_C)) {
			return DebugConstants.CARACTER;
		} else if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_N)) {
			return DebugConstants.NUMERIC;
		} else if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_D)) {
			return DebugConstants.DATE;
		} else if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_L)) {
			return DebugConstants.BOOLEAN;
		} else if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_O)) {
			return DebugConstants.OBJECT;
		} else if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_B)) {
			return DebugConstants.CODE_BLOCK;
		} else if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_A)) {
			return DebugConstants.ARRAY;
		} else if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_R)) {
			return DebugConstants.RECORD;
		} else if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_F)) {
			return DebugConstants.FLOAT;
		} else if (fTypeCodeAsString.startsWith(DebugConstants.CHAR_U)) {
			return DebugConstants.UNDEFINED;
		} else {
			// No known first letter: a longer string such as "Xyz" is returned unchanged. A single
			// "X" gives INVALID_TYPE + " : X", and an empty string gives INVALID_TYPE + " : ".
			if (fTypeCodeAsString.length() > 1) {
				return fTypeCodeAsString;
			}
			return DebugConstants.INVALID_TYPE + " : " + fTypeCodeAsString;
		}
	}

		
	/**
	 * Strips at most one quote from each end, so "\"abc\"" becomes "abc". A lone "\"" becomes
	 * empty after the first strip, and lastIndex is then -1, so the second strip is skipped. Null
	 * and empty input are returned as they are.
	 */
	public static String removerDoubleQuotes(String fValueAsString) {
		String valueAsString = fValueAsString;
		if (valueAsString != null && !valueAsString.isEmpty()) {
			if (valueAsString.charAt(0) == '\"') {
				valueAsString = valueAsString.substring(1);
			}
			int lastIndex = valueAsString.length() - 1;
			if (lastIndex >= 0 && valueAsString.charAt(lastIndex) == '\"') {
				valueAsString = valueAsString.substring(0, lastIndex);
			}
		}
		return valueAsString;
	}
	
	public static void logDebugInfo(String source, String fMensagem) {

		String tmpMessage = fMensagem;

		if (source != null) {
			// Source is joined directly to the message with no separator.
			tmpMessage = source + tmpMessage;
		}

		ServerUtil.logDebugInfo(tmpMessage, false);
	}
	
	/**
	 * Returns the error message if any space-separated token, compared case-insensitively, is -M,
	 * -AC, -Q or -L. Otherwise it returns null, also for null text. For example, "-m x" fails.
	 * Repeated spaces only add empty tokens, which match nothing.
	 */
	public static String validateProgramParameters(String text) {		
		
		String errorMessage = "Par\u00e2metros informado inv\u00e1lido";
		
		if(text != null) {		
			
			final String parameter = text.toUpperCase();
			final String[] split = parameter.split(" ");

			for (String aux : split) {

				aux = aux.trim();

				if (aux.equals("-M") || aux.equals("-AC") || aux.equals("-Q") || aux.equals("-L")) {
					return errorMessage;
				}
			}
			return null;
		}
		return null;
	}
		
	
	public static String getFormatedDate(final Date date) {
		// A new SimpleDateFormat is built per call because instances are not thread-safe. With a
		// four-digit year this pattern gives 19 characters, so the trim below only acts on longer
		// output.
		SimpleDateFormat defaultDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String format = defaultDateFormat.format(date);
		if(format.length() > 22) {
			format = format.substring(0, format.length() - 1);
		}
		
		return format;
	}
	
	/**
	 * Returns -1 for a missing file. Otherwise it skips to the end and adds 1 to the count of line
	 * terminators read. So "a\nb" gives 2, "a\n" gives 2 and an empty file gives 1.
	 */
	public static int getNumberOfLines(final File file) throws IOException {
		int lines = -1;		
		if(file.exists()) {
			final LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(file));
			lineNumberReader.skip(Long.MAX_VALUE);
			lines = lineNumberReader.getLineNumber() + 1;
			lineNumberReader.close();			
		}		
		return lines;
	}
	
	
	
	/**
	 * Absolute form of the working directory, still ending in the "." segment.
	 */
	public static String getDefaultPath(){
		final File file = new File(".");
		return file.getAbsolutePath();
	}	
}
