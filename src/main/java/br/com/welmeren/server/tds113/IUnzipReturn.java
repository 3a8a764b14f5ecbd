/*
 * Result contract exposing a list of strings as the unzip file list.
 */
package br.com.welmeren.server.tds113;

import java.util.List;

public interface IUnzipReturn {
	
	List<String> getFileList();
}
