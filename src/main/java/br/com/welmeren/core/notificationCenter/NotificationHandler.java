/*
 * Handler whose receive does nothing; marked deprecated.
 */
package br.com.welmeren.core.notificationCenter;

@Deprecated
public class NotificationHandler implements INotificationHandler {

	@Override
	@Deprecated
	public void receive(final INotification notification) {

	}
}
