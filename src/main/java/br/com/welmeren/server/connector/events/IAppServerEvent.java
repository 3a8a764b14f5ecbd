/*
 * Common contract letting listeners tell server events apart by their type.
 */
package br.com.welmeren.server.connector.events;

public interface IAppServerEvent {

	ApplicationServerEventType getEventType();
	
}
