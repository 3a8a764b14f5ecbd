package br.com.welmeren.server.serverdirectory;

import java.util.List;

/**
 * Generic tree nodes
 * 
 */
public interface IServerDirectoryItemNode{
	/**
	 * Get node name
	 * @return String
	 */
	String getName();
	/**
	 * Renames the node in place. Any node that stores this one as a child keeps the same
	 * reference.
	 */
	void setName(String name);
	
	/**
	 * Get itemNode absolute path
	 * @return String
	 */
	String getAbsolutPath();
	void setAbsolutPath(String absolutPath);
	
	/**
	 * Get parent node
	 * @return IServerDirectoryItemNode
	 */
	IServerDirectoryItemNode getParent();
	/**
	 * Only the parent link changes here. Adding or removing the node in the parent's child list is
	 * done separately through addItemNode or removeItemNode.
	 */
	void setParent(IServerDirectoryItemNode parent);
		
	/**
	 * Get children nodes
	 * @return List Array with nodes 
	 */
	List<IServerDirectoryItemNode> getChildren();
	
	/**
	 * Verify if ItemNode has children
	 * @return True or False
	 */
	boolean hasChildren();
	
	/**
	 * Adds a child to this node's list. The child's parent link is not part of this contract.
	 */
	void addItemNode(IServerDirectoryItemNode itemNode);
	
	void removeItemNode(IServerDirectoryItemNode itemNode);
	
	/**
	 * Get the server node this item belongs to
	 * @return IServerDirectoryServerNode
	 */
	IServerDirectoryServerNode getServerNode();
}
