/*
 * Checks two behaviours of the notification service from getInstance, with handlers that record
 * each event type they receive. The first test shows that a synchronous send is delivered only
 * after the notifications already queued by sendAsync have been handled. The second test shows
 * that unsubscribing a group subscription stops later deliveries.
 */
package br.com.welmeren.core.notificationCenter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Uma notificação síncrona chega depois das que já estavam na fila: o Tracer fecha no END_TASK
 * (síncrono) a tarefa aberta pelo START_TASK (na fila). Uma subscrição de grupo termina com
 * unsubscribe, como a do Tracer em unhookNotifications.
 */
class NotificationServiceTest {

	@Test
	void syncNotificationComesAfterTheQueuedOnes() {
		INotificationService service = NotificationService.getInstance();
		// The list is synchronized because the queued notification may be handled on a thread
		// other than the test's.
		List<INotification.EventType> received = Collections.synchronizedList(new ArrayList<>());
		INotificationHandler handler = notification -> {
			if (notification.getEventType() == INotification.EventType.VIEW_AUDIT_REFRESH) {
				try {
					// This delay makes the queued handler slow, so CHANGE_CONFIG would be recorded
					// first if sendSync did not wait for the queue.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			received.add(notification.getEventType());
		};
		INotificationSubscribe queued = service.subscribe(INotification.EventType.VIEW_AUDIT_REFRESH, handler);
		INotificationSubscribe sync = service.subscribe(INotification.EventType.CHANGE_CONFIG, handler);
		try {
			service.sendAsync(service.createNotification(INotification.EventType.VIEW_AUDIT_REFRESH, this));
			service.sendSync(service.createNotification(INotification.EventType.CHANGE_CONFIG, this));

			// The order is asserted at once, with no wait, so the test relies on sendSync
			// returning only after the queued VIEW_AUDIT_REFRESH has been handled.
			assertEquals(Arrays.asList(INotification.EventType.VIEW_AUDIT_REFRESH, INotification.EventType.CHANGE_CONFIG), received);
		} finally {
			// The finally block removes both handlers even when the assertion fails, so they
			// cannot record events sent by the other test.
			service.unsubscribe(queued);
			service.unsubscribe(sync);
		}
	}

	@Test
	void unsubscribeEndsAGroupSubscription() {
		INotificationService service = NotificationService.getInstance();
		List<INotification.EventType> received = Collections.synchronizedList(new ArrayList<>());
		INotificationSubscribe group = service.subscribe(INotification.EventGroup.OTHERS,
				notification -> received.add(notification.getEventType()));

		service.sendSync(service.createNotification(INotification.EventType.CHANGE_CONFIG, this));
		service.unsubscribe(group);
		service.sendSync(service.createNotification(INotification.EventType.CHANGE_CONFIG, this));

		// Only one CHANGE_CONFIG is expected, because the second send happens after unsubscribe.
		assertEquals(Arrays.asList(INotification.EventType.CHANGE_CONFIG), received);
	}
}
