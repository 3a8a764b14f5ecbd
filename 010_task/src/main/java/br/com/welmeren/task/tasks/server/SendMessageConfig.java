package br.com.welmeren.task.tasks.server;

import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

/**
 * Parameters for sending a message to a user session of an application server; the session is
 * identified as in DisconnectUserConfig.
 */
public class SendMessageConfig extends ConfigTask {

	private String username;
	private String computerName;
	private int threadID;
	private String serverName;
	private String message;

	public SendMessageConfig(IAppServerInfo server) {
		super(server);
	}

	public String getUserName() {
		return username;
	}

	public void setUserName(String userName) {
		this.username = userName;
	}

	public String getComputerName() {
		return computerName;
	}

	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}

	public int getThreadID() {
		return threadID;
	}

	public void setThreadID(int threadID) {
		this.threadID = threadID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
