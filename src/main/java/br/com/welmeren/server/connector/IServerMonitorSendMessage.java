/*
 * Declares one operation: sending a message to one user connection.
 */
package br.com.welmeren.server.connector;

public interface IServerMonitorSendMessage {
	
	public void sendMessageUser(String uniqueId, String idThread, int connectionId, String message, String descOption) throws Exception;


}
