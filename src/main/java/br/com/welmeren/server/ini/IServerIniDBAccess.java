/*
 * Adds no members; it only gives IServerIniTopConnect's accessors a distinct section type.
 */
package br.com.welmeren.server.ini;

public interface IServerIniDBAccess extends IServerIniTopConnect {
 
	
}
