/*
 * Base for tasks run as Callables that report progress through the shared notification service,
 * using the task itself as each notification's source. Every helper builds an ITStatus through
 * LoggerService and hands it to notifyStatus with an event type. Start and progress notices are
 * queued for the service's dispatch thread. The end notice is sent synchronously, which waits
 * until every notice queued before it has been delivered, so subscribers see END_TASK last.
 */
package br.com.welmeren.core.job;

import br.com.welmeren.core.notificationCenter.INotification;
import br.com.welmeren.core.notificationCenter.INotificationService;
import br.com.welmeren.core.notificationCenter.NotificationService;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;

import java.util.concurrent.Callable;

public abstract class CoreTask implements Callable<ITStatus> {

	private final String name;
	private final INotificationService notificationService;

	public CoreTask(final String name) {
		this.notificationService = NotificationService.getInstance();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	protected void notifyStartTask() {

		// The start text is only the name and a period, for example "Build." for a task named
		// Build.
		final String text = String.format("%s.", getName());
		notifyStatus(INotification.EventType.START_TASK,
				LoggerService.createStatus("br.com.welmeren.core", ITStatus.INFO, text));
	}

	protected void notifyStartTask(final String message, final Object... args) {

		// The name, a period and a newline come before the message, for example "Build.\nstep %s";
		// the args go to createStatus unformatted.
		final String text = String.format("%s.\n%s", getName(), message);
		notifyStatus(INotification.EventType.START_TASK,
				LoggerService.createStatus("br.com.welmeren.core", ITStatus.INFO, text, args));
	}

	protected void notifyTask(final ITStatus status) {

		notifyStatus(INotification.EventType.PROCESS_TASK, status);
	}

	protected void notifyTask(final String message) {

		notifyTask(LoggerService.createStatus("br.com.welmeren.core", ITStatus.INFO, message));
	}

	protected void notifyTask(final String message, final Object... args) {

		// The message is formatted here before the INFO status is built, so it must be a valid
		// format string or String.format throws.
		notifyTask(String.format(message, args));
	}

	protected void notifyErrorTask(final String message) {

		notifyTask(LoggerService.createStatus("br.com.welmeren.core", ITStatus.ERROR, message));
	}

	protected void notifyErrorTask(final String message, final Object... args) {

		notifyErrorTask(String.format(message, args));
	}

	protected void notifyEndTask(final ITStatus status) {

		// sync is true, so sendSync blocks until earlier queued START_TASK and PROCESS_TASK
		// notices are handled.
		notifyStatus(INotification.EventType.END_TASK, status, true);
	}

	protected void notifyStatus(final INotification.EventType eventType, final ITStatus status) {

		notifyStatus(eventType, status, false);
	}

	protected void notifyStatus(final INotification.EventType eventType, final ITStatus status, final boolean sync) {

		// The source is this task, so handlers can reach getName() through getSource().
		final INotification notification = notificationService.createNotification(eventType, this);
		notification.setStatus(status);
		if (sync) {
			notificationService.sendSync(notification);
		} else {
			notificationService.sendAsync(notification);
		}
	}
}
