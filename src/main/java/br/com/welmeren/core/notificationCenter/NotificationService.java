/*
 * Process-wide notification hub with one instance and one daemon thread that delivers queued
 * notifications. sendAsync puts a notification on a bounded queue and raises a queued counter. The
 * dispatch thread polls the queue, calls each handler subscribed to that notification's type, then
 * raises a delivered counter. Both counters change under dispatchSemaphore. sendSync waits until
 * the counters match and then delivers on the caller's thread, so it comes after every
 * notification queued before it. Subscriptions sit in a map from event type to list, guarded by
 * locking that map, and a group subscription is stored once under each type of its group.
 */
package br.com.welmeren.core.notificationCenter;

import br.com.welmeren.logger.internal.LoggerService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class NotificationService implements INotificationService {

	/**
	 * Built during class initialisation, so the dispatch thread starts when the class is first
	 * used.
	 */
	private static final NotificationService INSTANCE = new NotificationService();
	/**
	 * Queue capacity; add throws IllegalStateException once 1000 notifications are waiting.
	 */
	private static final int QUEUE_LIMIT = 1000;
	private static final Object[] EMPTY_ARGS = new Object[0];
	private final BlockingQueue<INotification> notificationQueue;
	private DispatchRunnable dispatchRunnable;
	private Object dispatchSemaphore = new Object();
	/** Notifications queued and delivered so far; guarded by dispatchSemaphore. */
	private long queued;
	/**
	 * sendSync loops while delivered is below queued, so delivered must rise exactly once per
	 * polled notification.
	 */
	private long delivered;
	/**
	 * Maps a type to its subscribers; a type with no list, or an empty one, only logs its
	 * notifications and drops them.
	 */
	private Map<INotification.EventType, List<INotificationSubscribe>> subscribes = new HashMap<>();

	class DispatchRunnable implements Runnable {

		BlockingQueue<INotification> queue;

		DispatchRunnable(final BlockingQueue<INotification> queue) {

			this.queue = queue;
		}

		@Override
		public void run() {

			INotification notification = null;

			while (true) {
				// Parks while the queue is empty, so the poll below finds an element and does not
				// return null here.
				if (queue.isEmpty()) {
					waitUntilQueueIsFilled();
				}
				notification = queue.poll();
				// Handlers run on this single thread one notification at a time, so a slow handler
				// delays every later queued notification and any waiting sendSync caller.
				notifySubscribers(notification);
				// Raising the count and calling notifyAll under the monitor wakes sendSync callers
				// that wait for delivered to reach queued.
				synchronized (dispatchSemaphore) {
					delivered++;
					dispatchSemaphore.notifyAll();
				}
			}
		}

		private void waitUntilQueueIsFilled() {

			while (queue.isEmpty()) {
				synchronized (dispatchSemaphore) {
					try {
						// Wakes on notifyAll from sendAsync or after 10 seconds, then checks the
						// queue again; the timeout bounds the wait if a signal came before this
						// thread began waiting.
						dispatchSemaphore.wait(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private NotificationService() {

		// true makes the queue fair, so blocked threads are served in first-in, first-out order.
		notificationQueue = new ArrayBlockingQueue<>(QUEUE_LIMIT, true);
		dispatchRunnable = new DispatchRunnable(notificationQueue);

		Thread dispatchThread = new Thread(dispatchRunnable);
		dispatchThread.setName("NotificationServiceThread");
		// As a daemon, this thread does not keep the JVM running on its own.
		dispatchThread.setDaemon(true);
		dispatchThread.start();
	}

	@Override
	public void sendSync(final INotification notification) {

		notification.setTimeStamp(Calendar.getInstance().getTime());
		logNotification("SendNotificationSync", notification);
		// Waits until the queued notifications are delivered, so subscribers get events in the
		// order they were sent (an END_TASK after its START_TASK).
		synchronized (dispatchSemaphore) {
			while (delivered < queued) {
				try {
					dispatchSemaphore.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Delivered on the caller's thread and never queued, so this notification changes neither
		// counter.
		notifySubscribers(notification);
	}

	@Override
	public void sendAsync(final INotification notification) {

		notification.setTimeStamp(Calendar.getInstance().getTime());
		logNotification("SendNotificationAsync", notification);

		// add throws rather than waiting when the queue is full, and then queued is not raised.
		notificationQueue.add(notification);

		synchronized (dispatchSemaphore) {
			queued++;
			dispatchSemaphore.notifyAll();
		}
	}

	public static INotificationService getInstance() {

		return INSTANCE;
	}

	@Override
	public INotificationSubscribe subscribe(final INotification.EventType eventType,
			final INotificationHandler eventHandler) {

		return subscribe(eventType, eventHandler, false);
	}

	@Override
	public INotificationSubscribe subscribe(final INotification.EventType eventType,
			final INotificationHandler eventHandler, final boolean headless) {

		// Each call makes a new handle, so subscribing the same handler twice makes it receive
		// each notification twice.
		NotificationSubscribe ns = new NotificationSubscribe(eventType, eventHandler);
		logNotification(ns.toString());

		synchronized (subscribes) {
			List<INotificationSubscribe> targetList = subscribes.get(eventType);
			if (targetList == null) {
				targetList = new ArrayList<>();
				subscribes.put(eventType, targetList);
			}
			// Appended at the end, so delivery follows the order of subscription.
			targetList.add(ns);
		}
		return ns;
	}

	@Override
	public void unsubscribe(final INotificationSubscribe subscribe) {

		if (subscribe == null) {
			return;
		}

		// The subscription is removed from every list it stands in (a group subscription stands in
		// the list of each type of its group), matched by equals.
		logNotification(subscribe.toString());

		synchronized (subscribes) {
			for (List<INotificationSubscribe> targetList : subscribes.values()) {
				// ArrayList.remove takes out only the first match in each list.
				targetList.remove(subscribe);
			}
		}
	}

	@Override
	public INotificationSubscribe subscribe(final INotification.EventGroup eventGroup, final INotificationHandler eventHandler) {

		return subscribe(eventGroup, eventHandler, false);
	}

	@Override
	public INotificationSubscribe subscribe(final INotification.EventGroup eventGroup,
			final INotificationHandler eventHandler, final boolean headless) {

		// The returned subscription is stored in the list of each type of the group, so
		// unsubscribe removes it from all of them.
		NotificationSubscribe ns = new NotificationSubscribe(eventGroup, eventHandler);
		logNotification(ns.toString());

		synchronized (subscribes) {
			// Every type is scanned, so a group with no member types yields a handle stored
			// nowhere.
			for (INotification.EventType eventType : INotification.EventType.values()) {

				if (eventType.getGroup().equals(eventGroup)) {
					subscribes.computeIfAbsent(eventType, type -> new ArrayList<>()).add(ns);
				}
			}
		}

		return ns;
	}

	@Override
	public void saveAllEditors(boolean confirmation) {

		throw new RuntimeException("implementar saveAllEditors");
	}

	@Override
	public INotification createNotification(final INotification.EventType eventType, final Object source) {

		// Chains down with an empty message and an empty args array, so both data keys are always
		// set.
		return createNotification(eventType, source, "");
	}

	@Override
	public INotification createNotification(final INotification.EventType eventType, final Object source,
			final String message) {

		return createNotification(eventType, source, message, EMPTY_ARGS);
	}

	@Override
	public INotification createNotification(final INotification.EventType eventType, final Object source,
			final String message, final Object... args) {

		final Notification notification = new Notification(eventType, source);
		notification.setData("message", message);
		// message and args are stored as given under these keys and are not formatted here.
		notification.setData("args", args);
		return notification;
	}

	private void notifySubscribers(final INotification notification) {

		List<INotificationSubscribe> targetList = null;

		synchronized (subscribes) {
			// The first lookup only checks whether any subscriber exists.
			targetList = subscribes.get(notification.getEventType());
		}
		if (targetList == null || targetList.isEmpty()) {
			LoggerService.getDefault().verbose("Não há nenhuma subscrição para o evento. Evento: %s.", notification.getEventType().name());
			return;
		}

		// A copy is taken under the lock, so a handler that subscribes or unsubscribes during
		// delivery does not disturb this loop.
		targetList = new ArrayList<>();
		synchronized (subscribes) {
			targetList.addAll(subscribes.get(notification.getEventType()));
		}

		INotificationHandler eventHandler;

		for (INotificationSubscribe subscribe : targetList) {
			eventHandler = subscribe.getEventHandler();
			try {
				eventHandler.receive(notification);
			} catch (Exception e) {
				e.printStackTrace(LoggerService.getDefault().getErrStream());
			}
		}
	}

	private void logNotification(final String title, final String text) {

		// Title and text are joined by a newline and logged at verbose level.
		final String message = String.format("%s\n%s", title, text);
		LoggerService.getDefault().verbose(message);
	}

	private void logNotification(final String title, final INotification notification) {

		logNotification(title, notification.toString());
	}

	private void logNotification(final String text) {

		logNotification("Serviço de Notificação", text);
	}
}
