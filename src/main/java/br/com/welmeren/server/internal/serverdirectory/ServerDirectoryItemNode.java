/*
 * Stores a directory tree as nodes, each holding a name, path, parent link and child list, and
 * getServerNode climbs the parent links to the nearest server node.
 */
package br.com.welmeren.server.internal.serverdirectory;

import br.com.welmeren.server.serverdirectory.IServerDirectoryItemNode;
import br.com.welmeren.server.serverdirectory.IServerDirectoryServerNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base dos nós da árvore de diretórios do servidor: nome, caminho, pai e filhos.
 */
public abstract class ServerDirectoryItemNode implements IServerDirectoryItemNode {

	private String name;
	private String absolutPath;
	private IServerDirectoryItemNode parent;
	/**
	 * getChildren returns this list itself, so changes made through it alter the node's children,
	 * and duplicates are allowed.
	 */
	private final List<IServerDirectoryItemNode> children = new ArrayList<IServerDirectoryItemNode>();

	/**
	 * @param getFiles
	 *            não usado aqui; os filhos são incluídos por addItemNode.
	 */
	public ServerDirectoryItemNode(final String name, final String absolutPath, final boolean getFiles) {
		this.name = name;
		this.absolutPath = absolutPath;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String getAbsolutPath() {
		return absolutPath;
	}

	@Override
	public void setAbsolutPath(final String absolutPath) {
		this.absolutPath = absolutPath;
	}

	@Override
	public IServerDirectoryItemNode getParent() {
		return parent;
	}

	@Override
	public void setParent(final IServerDirectoryItemNode parent) {
		this.parent = parent;
	}

	@Override
	public List<IServerDirectoryItemNode> getChildren() {
		return children;
	}

	@Override
	public boolean hasChildren() {
		return !children.isEmpty();
	}

	@Override
	public void addItemNode(final IServerDirectoryItemNode itemNode) {
		// Does not set the child's parent, so the caller must call setParent for getServerNode to
		// climb from that child.
		children.add(itemNode);
	}

	@Override
	public void removeItemNode(final IServerDirectoryItemNode itemNode) {
		// Removes the first element equal to itemNode and does nothing if none matches.
		children.remove(itemNode);
	}

	/**
	 * Sobe pelos pais até o nó do servidor; <code>null</code> se não houver.
	 */
	@Override
	public IServerDirectoryServerNode getServerNode() {
		IServerDirectoryItemNode node = this;
		// The loop starts at this node, so a server node returns itself, and reaching a null
		// parent yields null.
		while (node != null && !(node instanceof IServerDirectoryServerNode)) {
			node = node.getParent();
		}
		return (IServerDirectoryServerNode) node;
	}
}
