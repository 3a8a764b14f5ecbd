/*
 * Common result contract: a success flag and a message, both settable.
 */
package br.com.welmeren.server.tds113;

public interface IServerReturn{
		
		boolean isOperationOk();
		
		void setOperationOk(boolean status);
		
		String getReturnMessage();
		
		void setReturnMessage(String message);
	
}
