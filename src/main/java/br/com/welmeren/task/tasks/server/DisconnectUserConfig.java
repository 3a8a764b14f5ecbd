/*
 * Holds the parameters of one user-disconnect request for an application server: the user,
 * computer, thread and server that pick the connection, and whether the disconnect is immediate.
 * DisconnectUserTask reads these through the getters when it runs. clone returns a field-by-field
 * copy of these values.
 */
package br.com.welmeren.task.tasks.server;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class DisconnectUserConfig extends ConfigTask implements Cloneable {

	private boolean isImmediate;

	private String username;
	private String computerName;
	private int threadID;
	private String serverName;

	public DisconnectUserConfig(IAppServerInfo server) {
		super(server);
	}

	@Override
	public DisconnectUserConfig clone() {
		try {
			// Cloneable is implemented, so super.clone does not throw here; the catch only logs,
			// and the method then returns null.
			return (DisconnectUserConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}

		return null;
	}

	public boolean isImmediate() {
		return isImmediate;
	}

	/**
	 * Writes isImmediate; if it is never called the field stays false and DisconnectUserTask takes
	 * the regular, non-immediate path.
	 */
	public void setLock(boolean immediate) {
		this.isImmediate = immediate;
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

}
