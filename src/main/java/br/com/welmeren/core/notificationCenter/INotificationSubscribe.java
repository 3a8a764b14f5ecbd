/*
 * Subscription handle pairing a handler with its event type.
 */
package br.com.welmeren.core.notificationCenter;

public interface INotificationSubscribe {

	public INotificationHandler getEventHandler();

	public INotification.EventType getEventType();
}
