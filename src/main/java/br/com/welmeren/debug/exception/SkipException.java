/*
 * Checked exception with no message that carries an int reason code. The class declares three
 * constants for that code, which is read back through getSkipReason.
 */
package br.com.welmeren.debug.exception;

public class SkipException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int SKIP_FUNCTION = 1;
	public static final int SKIP_SYNC = 2;
	public static final int INCOMPLETEINFO_FROMSERVER = 3;

	private int skipReason;

	public SkipException(int skipReason) {
		this.skipReason = skipReason;
	}

	public int getSkipReason() {
		return skipReason;
	}

}
