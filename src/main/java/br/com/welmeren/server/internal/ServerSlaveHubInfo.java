/*
 * Adds to the group type a single reference to the master server, with plain get and set access.
 */
package br.com.welmeren.server.internal;

import br.com.welmeren.server.interfaces.IServerInfo;
import br.com.welmeren.server.interfaces.IServerSlaveHubInfo;

/**
 * Grupo dos servidores escravos de balanceamento de carga de um servidor mestre.
 */
public class ServerSlaveHubInfo extends GroupInfo implements IServerSlaveHubInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setMasterLoadBalance runs, and the setter stores any value as given, null
	 * included.
	 */
	private IServerInfo masterLoadBalance;

	public ServerSlaveHubInfo() {
		super();
	}

	@Override
	public IServerInfo getMasterLoadBalance() {
		return masterLoadBalance;
	}

	@Override
	public void setMasterLoadBalance(final IServerInfo masterLoadBalance) {
		this.masterLoadBalance = masterLoadBalance;
	}
}
