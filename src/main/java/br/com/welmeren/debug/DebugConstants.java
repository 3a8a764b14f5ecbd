/*
 * Shared string constants for the debugger: one-letter type codes, the display names that
 * DebugUtil.getTypeAsName maps them to, textual true and false literals, a thread label, two
 * ordering option keys and a connector label. The private constructor keeps the class from being
 * instantiated.
 */
package br.com.welmeren.debug;

public final class DebugConstants {

	private DebugConstants(){
		
	}
	
	/**
	 * Single-letter type codes. DebugUtil matches them as prefixes of a longer type string, so
	 * only the first character counts.
	 */
	public static final String CHAR_A = "A";
	public static final String CHAR_O = "O";
	public static final String CHAR_R = "R";
	public static final String CHAR_N = "N";
	public static final String CHAR_D = "D";
	public static final String CHAR_L = "L";
	public static final String CHAR_B = "B";
	public static final String CHAR_U = "U";
	public static final String CHAR_C = "C";
	public static final String CHAR_F = "F";
	/**
	 * Display names returned for the matching codes above.
	 */
	public static final String CARACTER = "Character";
	public static final String NUMERIC  = "Numeric";
	public static final String DATE = "Date";
	public static final String BOOLEAN = "Boolean";
	public static final String CODE_BLOCK = "Code Block";
	public static final String OBJECT = "Object";
	public static final String ARRAY = "Array";
	public static final String RECORD = "Record";
	public static final String NIL = "Nil";
	public static final String FLOAT = "Float";
	public static final String UNDEFINED = "Undefined";
	/**
	 * Prefix of the message built for a one-character code that matches no known letter.
	 */
	public static final String INVALID_TYPE = "Server returned an urecognized type";
	/**
	 * Boolean values as text.
	 */
	public static final String ADVPL_TRUE = ".T.";
	public static final String ADVPL_FALSE = ".F.";

	public static final String ADVPL_THREAD = "Thread";
	
	public static final String ORGANIZE_BY_CREATION_ORDER = "organizeByCreationOrder";
	public static final String ORGANIZE_BY_ALPHABETIC_ORDER = "organizeByAlphabeticOrder";

	public static final String LABEL_DEBUG_CONNECTOR = "#DEBUGGER";

}
