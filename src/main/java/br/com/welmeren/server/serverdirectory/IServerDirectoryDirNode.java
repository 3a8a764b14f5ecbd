package br.com.welmeren.server.serverdirectory;

/**
 * Tree directory nodes
 * 
 */
public interface IServerDirectoryDirNode extends IServerDirectoryItemNode{
		
}
