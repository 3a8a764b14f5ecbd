/*
 * Adds no members of its own and reuses the Server, Database and Alias accessors of the TopConnect
 * contract.
 */
package br.com.welmeren.server.ini;

public interface IServerIniWelmerenDBAccess extends IServerIniTopConnect {
}
