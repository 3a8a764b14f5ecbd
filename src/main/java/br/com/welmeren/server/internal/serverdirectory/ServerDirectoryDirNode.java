/*
 * Directory-kind node that adds no state, handing name, absolute path and getFiles straight to
 * ServerDirectoryItemNode.
 */
package br.com.welmeren.server.internal.serverdirectory;

import br.com.welmeren.server.serverdirectory.IServerDirectoryDirNode;

public class ServerDirectoryDirNode extends ServerDirectoryItemNode implements IServerDirectoryDirNode {

	public ServerDirectoryDirNode(String name, String absolutPath, boolean getFiles) {
		super(name, absolutPath, getFiles);
	}
	
}
