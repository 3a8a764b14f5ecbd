/*
 * Callback that a subscription invokes for each matching notification.
 */
package br.com.welmeren.core.notificationCenter;

public interface INotificationHandler {

	public void receive(INotification notification);
}
