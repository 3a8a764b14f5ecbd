/*
 * Result contract exposing a single file name for a zip operation.
 */
package br.com.welmeren.server.tds113;

public interface IZipReturn {
	
	String getFileName();
}
