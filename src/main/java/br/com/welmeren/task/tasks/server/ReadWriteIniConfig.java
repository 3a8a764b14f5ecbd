/*
 * Chooses between reading and writing the server INI for ReadWriteIniTask, and holds the ServerIni
 * to send when writing.
 */
package br.com.welmeren.task.tasks.server;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.ini.impl.ServerIni;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.task.tasks.ConfigTask;

public class ReadWriteIniConfig extends ConfigTask implements Cloneable {

	private boolean isRead;
	private ServerIni writeIni;

	public ReadWriteIniConfig(IAppServerInfo server) {
		super(server);
		// A new config reads by default. writeIni stays null until setWriteIni is called, and a
		// write made without it passes null to the connector.
		isRead = true;
		writeIni = null;
	}
	
	public ReadWriteIniConfig clone() {
		try {
			return (ReadWriteIniConfig) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
		}

		return null;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setWriteIni(ServerIni serverIni) {
		this.writeIni = serverIni;
	}
	
	public ServerIni getWriteIni() {
		return this.writeIni;
	}
}
