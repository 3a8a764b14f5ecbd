/*
 * A load-balance slave item that points to its master server, which can be read and replaced.
 */
package br.com.welmeren.server.interfaces;

public interface IServerSlaveHubInfo extends IItemInfo {

	public IServerInfo getMasterLoadBalance();

	public void setMasterLoadBalance(IServerInfo masterLoadBalance);
       
}
