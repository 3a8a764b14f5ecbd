/*
 * Static helpers that build SQLite connection handlers: one with a caller-given database file
 * name, one with the handler's default name.
 */
package br.com.welmeren.db.handler;

public class ConnectionHandlerFactory {

    public ConnectionHandlerFactory() {
        // do nothing
    }

    public static IConnectionHandler createSqLiteConnectionHandler(final String dbName, final String dbLocation) {
        return new SqLiteConnectionHandler(dbName, dbLocation);
    }

    public static IConnectionHandler createSqLiteConnectionHandler(final String dbLocation) {
        return new SqLiteConnectionHandler(dbLocation);
    }
}
