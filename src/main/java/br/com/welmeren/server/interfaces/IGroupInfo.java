/*
 * An item that holds child items: it adds and removes children, finds or checks them by node name,
 * counts them and lists them for a given Class; addChild may throw ServerException.
 */
package br.com.welmeren.server.interfaces;

import br.com.welmeren.server.exception.ServerException;

import java.util.List;

public interface IGroupInfo extends IItemInfo {

	boolean containsNode(String nodeName);

	List<IItemInfo> getChildren();

	boolean hasChildren();

	void removeChild(IItemInfo child);

	IItemInfo searchNode(String nodeName);

	public int size();

	void addChild(IItemInfo connectInfo) throws ServerException;

	public List<IItemInfo> toList(Class<?> classFind);
}
