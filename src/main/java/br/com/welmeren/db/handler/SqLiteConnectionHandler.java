/*
 * Keeps a single SQLite JDBC connection to a file path built from a project folder and a database
 * file name when the handler is created. openConnection loads the driver on first use, then
 * reopens the connection whenever it has been closed, and always turns auto-commit off, so changes
 * are kept only after commit. createStatement and commit act only once openConnection has run at
 * least once. The path setters change which file the next new connection opens, not the connection
 * already open.
 */
package br.com.welmeren.db.handler;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Manipulador de conexões SqLite.
 */
public final class SqLiteConnectionHandler implements IConnectionHandler {

    /**
     * Null until the first openConnection; after that it is only replaced, never set back to null.
     */
    private Connection connection = null;
    private String      defaultDbName;
    private String      dbFilePath = "";

    public SqLiteConnectionHandler(final String projLocation) {
        this.defaultDbName = "developerStudio.db";
        dbFilePath = getDefaultDbFilePath(projLocation);
    }

    public SqLiteConnectionHandler(final String dbName, final String projLocation) {
        this.defaultDbName = dbName;
        dbFilePath = getDefaultDbFilePath(projLocation);
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    @Override
    public void commit() throws SQLException {
        if (connection != null) {
            connection.commit();
        }
    }

    @Override
    public Connection openConnection() throws SQLException {
        // For example, a path of /proj/developerStudio.db gives
        // jdbc:sqlite:/proj/developerStudio.db; the path is read on every call, so a changed path
        // takes effect when a new connection is made.
        final String urlDB = String.format("jdbc:sqlite:%s", dbFilePath);

        if (connection == null) {

            try {
                // Loads the SQLite driver class so DriverManager can resolve the jdbc:sqlite URL;
                // a missing driver is reported as SQLException.
                Class.forName("org.sqlite.JDBC");
            } catch (final ClassNotFoundException e) {
                throw new SQLException("Driver JDBC não encontrado");
            }
            connection = DriverManager.getConnection(urlDB);

        } else if (connection.isClosed()) {

            connection = DriverManager.getConnection(urlDB);
        }

        // Runs on every call, including when an open connection is just returned.
        connection.setAutoCommit(false);
        return connection;
    }

    @Override
    public void closeConnection() throws SQLException {

        if ((connection != null) && !connection.isClosed()) {
            connection.close();
        }
    }

    @Override
    public String getDbFilePath() {
        return dbFilePath;
    }

    @Override
    public void setDbFilePath(final String dbFilePath) {
        this.dbFilePath = dbFilePath;
    }

    @Override
    public String getDefaultDbFilePath(final String projLocation) {
        // For example, location /proj and name app.db give /proj/app.db on Unix; the result is not
        // stored here.
        return String.format("%s%s%s", projLocation, File.separator, defaultDbName);
    }

    @Override
    public void setDefaultDbFilePath(final String defaultDbFilePath) {
        // Stores defaultDbFilePath as the whole file path, with no database name appended.
        dbFilePath = defaultDbFilePath;
    }

    @Override
    public Statement createStatement() throws SQLException, ClassNotFoundException {
        Statement statement = null;

        // Returns null if openConnection has never been called; a connection that was opened and
        // then closed is reopened first.
        if (this.connection != null) {

            if (this.connection.isClosed()) {
                this.openConnection();
            }
            statement = this.connection.createStatement();
        }
        return statement;
    }

    @Override
    public String getDbName() {
        return defaultDbName;
    }

    @Override
    public void setDbName(final String dbName) {
        this.defaultDbName = dbName;
    }
}
