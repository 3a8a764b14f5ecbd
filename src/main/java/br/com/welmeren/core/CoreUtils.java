package br.com.welmeren.core;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Classe utilitaria para Core
 *
 */
public final class CoreUtils {

	/**
	 * Constructor
	 */
	private CoreUtils() {
	}

	/**
	 * Concatena dois arrays, tratando valores nulos.
	 * 
	 * @param <T>
	 *            tipo esperado no array
	 * @param arrayOne
	 *            first array to concat, can be null
	 * @param arrayTwo
	 *            second array to concat, can be null
	 * 
	 * @return a new array with both arrays concated
	 */
	public static <T> T[] concatArrays(T[] arrayOne, T[] arrayTwo) {
		// The result's component type comes from arrayOne, or from arrayTwo when arrayOne is null.
		// If both are null, arrayTwo.getClass() throws NullPointerException.
		Object[] array1 = arrayOne;
		Object[] array2 = arrayTwo;
		Object[] concatedArray = null;

		if (arrayOne == null) {
			array1 = (Object[]) Array.newInstance(arrayTwo.getClass().getComponentType(), 0);
		}

		// arrayOne was already replaced by an empty array when it was null, so array1 is never
		// null here.
		if (arrayTwo == null) {
			array2 = (Object[]) Array.newInstance(array1.getClass().getComponentType(), 0);
		}

		int lengthOne = array1.length;
		int lengthTwo = array2.length;

		// The result always has array1's runtime component type. Copying elements of array2 that
		// are not instances of that type throws ArrayStoreException. Example: String[]{"a"} plus
		// String[]{"b","c"} gives String[]{"a","b","c"}.
		concatedArray = (Object[]) Array.newInstance(array1.getClass().getComponentType(), lengthOne + lengthTwo);
		System.arraycopy(array1, 0, concatedArray, 0, lengthOne);
		System.arraycopy(array2, 0, concatedArray, lengthOne, lengthTwo);

		return (T[]) concatedArray;
	}

	/**
	 * Converte um pattern de wildcard (*, ?, etc) para um de regexp equivalente
	 * 
	 * @param wildcard
	 *            pattern to be converted
	 * @return the regexp pattern
	 */
	public static String wildcardToRegExp(String wildcard) {
		// The result is anchored with ^ and $, so the whole input must match. Example: "a*.txt"
		// becomes "^a.*\.txt$".
		StringBuffer s = new StringBuffer(wildcard.length());
		s.append('^');
		for (int i = 0, is = wildcard.length(); i < is; i++) {
			char c = wildcard.charAt(i);
			switch (c) {
			case '*':
				s.append(".*"); //$NON-NLS-1$
				break;
			case '?':
				s.append("."); //$NON-NLS-1$
				break;
			// escape special regexp-characters
			case '(':
			case ')':
			case '[':
			case ']':
			case '$':
			case '^':
			case '.':
			case '{':
			case '}':
			case '|':
			case '+':
			case '\\':
				// Each listed character is escaped with a backslash, so it matches only itself.
				s.append("\\"); //$NON-NLS-1$
				s.append(c);
				break;
			default:
				s.append(c);
				break;
			}
		}
		s.append('$');
		return (s.toString());
	}

	/**
	 * Junta os elementos, cada um seguido do separador.
	 * 
	 * @param toJoin
	 *            elementos a juntar
	 * @param separator
	 *            separador adicionado apos cada elemento
	 * @return texto resultante
	 */
	public static String join(Object[] toJoin, String separator) {
		// Every element is followed by the separator, including the last one. Example: {"a","b"}
		// with "," gives "a,b,". Null elements are appended as the text "null".
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < toJoin.length; i++) {
			ret.append(toJoin[i]);
			ret.append(separator);
		}
		return ret.toString();
	}

	/**
	 * Junta os textos separados pelo separador.
	 * 
	 * @param toJoin
	 *            textos a juntar
	 * @param separator
	 *            separador entre os textos
	 * @return texto resultante
	 */
	public static String join(String[] toJoin, String separator) {
		// Unlike join(Object[], String), the separator goes only between elements. Example:
		// {"a","b"} with "," gives "a,b".
		return String.join(separator, toJoin);
	}

	/** 
	 * Cria um arquivo temporário, permitindo ser deletado ao fim da execução
	 * 
	 * @param prefix
	 *            não utilizado
	 * @param sufix
	 *            não utilizado
	 * @return File com o arquivo temporário
	 * @throws IOException
	 *             erro no processamento do arquivo
	 */
	public static File createTmpFile(final String prefix, final String sufix) throws IOException {
		// The prefix and sufix arguments are ignored. The file is always named "appre_" plus a
		// generated part plus ".jni", and it is created in a "tds" folder under the system temp
		// folder.
		String tmpFolder = Platform.getSystemTempFolder();
		File folder = new File(tmpFolder, "tds"); //$NON-NLS-1$
		if (!folder.exists()) {
			folder.mkdirs();
		}
		final File file = File.createTempFile("appre_", ".jni", folder); //$NON-NLS-1$ //$NON-NLS-2$
		// The file is removed when the JVM exits normally, so callers need not delete it.
		file.deleteOnExit();

		return file;
	}
}
