package br.com.welmeren.core.notificationCenter;

public class NotificationSubscribe implements INotificationSubscribe {

	private final INotificationHandler eventHandler;
	private final INotification.EventType eventType;
	/**
	 * Not final, so setEventGroup can change it later, but the service keeps the handle under the
	 * types resolved when it subscribed.
	 */
	private INotification.EventGroup eventGroup;

	public NotificationSubscribe(final INotification.EventType eventType,
			final INotificationHandler eventHandler) {

		super();

		this.eventType = eventType;
		this.eventHandler = eventHandler;
		setEventGroup(null);
	}

	public NotificationSubscribe(final INotification.EventGroup eventGroup, final INotificationHandler eventHandler) {

		super();

		// Group subscriptions have no type; the service stores them under each type of the group.
		this.eventType = null;
		this.eventHandler = eventHandler;
		setEventGroup(eventGroup);
	}

	@Override
	public final INotificationHandler getEventHandler() {

		return eventHandler;
	}

	@Override
	public final INotification.EventType getEventType() {

		return eventType;
	}

	@Override
	public final String toString() {

		StringBuilder sb = new StringBuilder();

		if (getEventType() != null) {
			sb.append(getEventType().toString());
		} else {
			sb.append(getEventGroup().toString());
		}

		return sb.toString();
	}

	public INotification.EventGroup getEventGroup() {

		return eventGroup;
	}

	public void setEventGroup(final INotification.EventGroup eventGroup) {

		this.eventGroup = eventGroup;
	}
}
