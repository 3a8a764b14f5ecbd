/*
 * Gives each debugger environment constant a one-character code; the nine codes are all distinct,
 * and getDebugEnvType returns a constant's code.
 */
package br.com.welmeren.tds.messageservice;

public enum DebugEnvType {

	DBGENV_FILE('7'),
	DBGENV_OBJECT('O'),
	DBGENV_PUBLIC('1'),
	DBGENV_PRIVATE('2'),
	DBGENV_LOCAL('3'),
	DBGENV_WATCH('4'),
	DBGENV_STATIC('5'),
	DBGENV_DB('6'),
	DBGENV_IDX('8');

	private char debugEnvType;

	private DebugEnvType(final char debugEnvType) {
		this.debugEnvType = debugEnvType;
	}

	/**
	 * Use this code rather than ordinal(): DBGENV_FILE has ordinal 0 but code '7', and
	 * DBGENV_OBJECT is the only letter code, 'O'.
	 */
	public char getDebugEnvType() {
		return debugEnvType;
	}

}
