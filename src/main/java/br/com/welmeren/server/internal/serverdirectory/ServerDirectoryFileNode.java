/*
 * File-kind node that adds no state of its own, handing name, absolute path and getFiles straight
 * to ServerDirectoryItemNode.
 */
package br.com.welmeren.server.internal.serverdirectory;

import br.com.welmeren.server.serverdirectory.IServerDirectoryFileNode;

public class ServerDirectoryFileNode extends ServerDirectoryItemNode implements IServerDirectoryFileNode {

	public ServerDirectoryFileNode(String name, String absolutPath, boolean getFiles) {
		super(name, absolutPath, getFiles);
	}
	
}
