package br.com.welmeren.server.serverdirectory;

/**
 * Tree file nodes
 * 
 */
public interface IServerDirectoryFileNode extends IServerDirectoryItemNode{

}
