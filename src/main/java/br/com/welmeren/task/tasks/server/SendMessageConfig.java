package br.com.welmeren.task.tasks.server;

import br.com.welmeren.server.interfaces.IAppServerInfo;

/**
 * Parameters for sending a message to a user session of an application server; the session is
 * identified as in DisconnectUserConfig.
 */
public class SendMessageConfig extends DisconnectUserConfig {

	/**
	 * Stays null until setMessage is called; the constructor does not set it.
	 */
	private String message;

	public SendMessageConfig(IAppServerInfo server) {
		super(server);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
