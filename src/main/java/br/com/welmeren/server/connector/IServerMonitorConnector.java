/*
 * Adds monitor operations to IServerConnector: listing users as rows of strings, disconnecting a
 * user, and calling a named procedure.
 */
package br.com.welmeren.server.connector;

import java.util.List;

public interface IServerMonitorConnector extends IServerConnector {

	public void disconnectUser(String uniqueId, String idThread, int connectionId,
			String disconnectDescription, boolean thread) throws Exception;

	public List<List<String>> getUsers() throws Exception;

	public Object callProcEx(String functionName,
			String resultType, List<Object> parameters) throws Exception;

}
