/*
 * Implementations read MonitorData through the given server connector and return it grouped in
 * nested lists.
 */
package br.com.welmeren.server.monitor;

import br.com.welmeren.server.connector.IServerConnector;

import java.util.List;

public interface IServerMonitorStream {
	
	public List<List<MonitorData>> getData(IServerConnector serverConnector);

}
