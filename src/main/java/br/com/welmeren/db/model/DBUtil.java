/*
 * Prints a message to standard output only when the verbose flag is true.
 */
package br.com.welmeren.db.model;

public final class DBUtil {

    private DBUtil instance = null;

    public DBUtil() {
    }

    public static void log(final String message, final boolean isVerbose) {

        if (isVerbose) {
            System.out.println(message);
        }
    }
}
