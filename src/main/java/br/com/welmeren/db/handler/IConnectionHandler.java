/*
 * Contract for handlers that hold one database connection: they open and reuse it, make statements
 * and commit on it, and keep the file path it opens.
 */
package br.com.welmeren.db.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Interface referente aos manipuladores de conexões com o banco de dados.
 */
public interface IConnectionHandler {

    Connection getConnection();

    void commit() throws SQLException;

    Connection openConnection() throws SQLException;

    void closeConnection() throws SQLException;

    String getDbFilePath();

    void setDbFilePath(String dbFilePath);

    Statement createStatement() throws SQLException, ClassNotFoundException;

    /**
     * Computes a path from a project location; the SQLite handler returns it and does not store
     * it.
     */
    String getDefaultDbFilePath(String projLocation);

    void setDefaultDbFilePath(String defaultDbFilePath);

    String getDbName();
    void setDbName(String dbName);

}
