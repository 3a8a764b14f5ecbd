/*
 * Publish-subscribe contract for notifications. A notification is created for an event type and a
 * source, with an optional message and args. It is then either delivered at once or queued for
 * later delivery. Handlers subscribe to one type or to a whole group, and the handle they get back
 * is what unsubscribe takes.
 */
package br.com.welmeren.core.notificationCenter;

public interface INotificationService {

	public void sendSync(INotification notification);

	public void sendAsync(INotification notification);

	public INotification createNotification(INotification.EventType eventType, Object source);

	public INotification createNotification(INotification.EventType eventType, Object source, final String message);

	public INotification createNotification(INotification.EventType eventType, Object source, final String message,
			final Object... args);

	public INotificationSubscribe subscribe(INotification.EventType eventType, INotificationHandler eventHandler);

	public INotificationSubscribe subscribe(INotification.EventType eventType, INotificationHandler eventHandler,
			final boolean headless);

	public void unsubscribe(INotificationSubscribe subscribe);

	public INotificationSubscribe subscribe(INotification.EventGroup eventGroup, INotificationHandler eventHandler);

	public INotificationSubscribe subscribe(INotification.EventGroup eventGroup, INotificationHandler eventHandler,
			final boolean headless);

	public void saveAllEditors(final boolean confirmation);
}
