/*
 * Base settings for a server task: the target server, the environment and an authorization file
 * name. User and password are not stored here; each call reads them from the server's connection
 * map under the keys username and password.
 */
package br.com.welmeren.task.tasks;

import br.com.welmeren.server.interfaces.IAppServerInfo;

/**
 * Implementing Cloneable lets subclasses call super.clone(), which is Object.clone's shallow copy,
 * so a clone shares the same server object.
 */
public class ConfigTask implements Cloneable {

	private IAppServerInfo server;
	private String environment;
	private String didFilename;

	protected ConfigTask(IAppServerInfo pServer) {
		server = pServer;
	}

	/**
	 * With no server set, this and getPassword throw NullPointerException.
	 */
	public String getUser() {
		return server.getConnectionMap().get("username");
	}

	public String getPassword() {
		return server.getConnectionMap().get("password");
	}

	public IAppServerInfo getServer() {
		return server;
	}

	public void setServer(IAppServerInfo server) {
		this.server = server;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getDidFilename() {
		return didFilename;
	}

	public void setDidFilename(String didFilename) {
		this.didFilename = didFilename;
	}

}
