/*
 * Marker for patch-application results; it adds nothing to IServerReturn.
 */
package br.com.welmeren.server.tds113;

public interface IApplyPatchReturn extends IServerReturn {

	
}
