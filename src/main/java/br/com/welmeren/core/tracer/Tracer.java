/*
 * Turns task notifications into timestamped log lines and reports how long each task took. The
 * single instance from getDefault subscribes to the task event group when it is built. A start
 * event pushes a TraceInfo onto a stack and logs its status, and an end event pops the latest
 * entry, stamps its end time, then logs the status and a summary. Any other task event is only
 * logged. Statuses are flattened to their leaves, and each message line goes to the logger method
 * that matches its severity.
 */
package br.com.welmeren.core.tracer;

import br.com.welmeren.core.notificationCenter.INotification;
import br.com.welmeren.core.notificationCenter.INotificationHandler;
import br.com.welmeren.core.notificationCenter.INotificationService;
import br.com.welmeren.core.notificationCenter.INotificationSubscribe;
import br.com.welmeren.core.notificationCenter.NotificationService;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;

import org.eclipse.core.runtime.IStatus;

@SuppressWarnings("nls")
public class Tracer {

	private final static String TIME_MASK = "[%1$tT.%1$tL] ";
	/**
	 * Spaces as wide as one formatted time prefix, e.g. "[14:03:07.123] " is 15 characters, so
	 * continuation lines line up under the first line's text.
	 */
	private final static String TAB_SPACES = String.join("", Collections.nCopies(String.format(TIME_MASK, Calendar.getInstance().getTime()).length(), " "));
	private final static String TEXT_MASK = TIME_MASK + "%2$s";
	private final static String TEXT_MASK_CONT = TAB_SPACES + "%2$s";

	class TraceInfo {

		private final String process;
		private final Date start;
		private Date end;
		private long duration;

		public TraceInfo(final String process, final Date start) {
			this.process = process;
			this.start = start;
			// End starts equal to start, so the duration reads 0 until setEnd is called.
			this.end = start;
			this.duration = 0;
		}

		public String getProcess() {
			return process;
		}

		public Date getStart() {
			return start;
		}

		public Date getEnd() {
			return end;
		}

		public void setEnd(final Date end) {
			this.end = end;
			// Milliseconds between start and end, e.g. 10:00:00.000 to 10:00:02.500 gives 2500.
			this.duration = this.end.getTime() - start.getTime();
		}

		public long getDuration() {
			return duration;
		}

	}

	private static Tracer tracer = null;

	private INotificationSubscribe[] subscribes;

	private INotificationService notificationService = NotificationService.getInstance();

	private br.com.welmeren.logger.internal.LoggerService loggerService = LoggerService.getDefault();

	private Deque<TraceInfo> stack = new ArrayDeque<>();

	private Tracer() {
		hookNotifications();

	}

	/**
	 * Relies on subscribes, which the constructor fills through hookNotifications.
	 */
	public void unhookNotifications() {
		for (var ns : subscribes) {
			notificationService.unsubscribe(ns);
		}
	}

	private void hookNotifications() {
		var taskEventHandler = new INotificationHandler() {

			@Override
			public void receive(final INotification notification) {
				ITStatus status = notification.getStatus();
				Date timeStamp = notification.getTimeStamp();

				if (notification.getEventType().equals(INotification.EventType.START_TASK)) {

					var traceInfo = new TraceInfo(status.getMessage(), timeStamp);
					// The stack lets tasks nest, and each end event closes the task started most
					// recently.
					stack.push(traceInfo);

					doProcessStatus(timeStamp, status);

				} else if (notification.getEventType().equals(INotification.EventType.END_TASK)) {

					// ArrayDeque.pop throws NoSuchElementException when the stack is empty, so
					// every END_TASK must follow a matching START_TASK.
					var traceInfo = stack.pop();
					traceInfo.setEnd(notification.getTimeStamp());
					showEndInfo(traceInfo, status);

				} else
					doProcessStatus(timeStamp, status);
			}
		};

		subscribes = new INotificationSubscribe[] {
			notificationService.subscribe(INotification.EventGroup.TASK, taskEventHandler)
		};
	}

	/**
	 * Walks multi-statuses depth-first so only leaf statuses are logged, and a null status logs
	 * nothing.
	 */
	protected void doProcessStatus(final Date timeStamp, final ITStatus status) {
		if (status != null) {
			if (status.isMultiStatus()) {
				for (var child : status.getChildren())
					doProcessStatus(timeStamp, child);

			} else {
				doProcessLogging(timeStamp, status);
			}
		}
	}

	private void doProcessLogging(final Date timeStamp, final ITStatus status) {
		// Leaves with an empty message are skipped.
		if (!status.getMessage().isEmpty())
			doProcessLogging(timeStamp, status.getSeverity(), status.getMessage());
	}

	private void doProcessLogging(final Date timeStamp, final int severity, final String text) {
		var messages = text.split("\\n");

		var mask = TEXT_MASK;
		for (var message : messages) {
			switch (severity) {
				case IStatus.INFO:
					loggerService.logInformation(mask, new Object[] {timeStamp, message});
					break;
				case IStatus.WARNING:
					loggerService.logWarning(mask, new Object[] {timeStamp, message});
					break;
				case IStatus.ERROR:
					loggerService.logError(mask, new Object[] {timeStamp, message});
					break;
				default:
					// a bare "OK" line is only logged verbosely
					if (message.equals("OK"))
						loggerService.verbose(mask, new Object[] {timeStamp, message});
					else
						loggerService.logInformation(mask, new Object[] {timeStamp, message});	
					break;
			}

			// Only the first line gets the time prefix, and later lines get blank padding of the
			// same width.
			mask = TEXT_MASK_CONT;
		}
	}

	private void showEndInfo(final TraceInfo traceInfo, final ITStatus status) {
		// Whole seconds by integer division, e.g. 2500 ms gives 2 s.
		var duration = traceInfo.getDuration() / 1000;
		var text = "%1$s\nFinalizado%2$s\nDuração: %3$,d s\n";

		// The task's own end status is logged first, then the summary, and both carry the end
		// timestamp.
		doProcessStatus(traceInfo.getEnd(), status);

		var severity = status.getSeverity();
		switch (severity) {
		case IStatus.ERROR:
			text = String.format(text, traceInfo.getProcess(), " com erro.", duration);
			break;
		case IStatus.CANCEL:
			text = String.format(text, traceInfo.getProcess(), " cancelado.", duration);
			break;
		case IStatus.INFO:
			text = String.format(text, traceInfo.getProcess(), " com sucesso.", duration);
			break;
		case IStatus.OK:
			text = String.format(text, traceInfo.getProcess(), " com sucesso.", duration);
			break;
		case IStatus.WARNING:
			text = String.format(text, traceInfo.getProcess(), " com sucesso, mas há ressalvas.", duration);
			break;
		}

		// The summary spans several lines, so it is split and padded like any other message, at
		// the end status's severity.
		doProcessLogging(traceInfo.getEnd(), severity, text);
	}

	/**
	 * The instance is created on the first call, and the subscription happens at that moment.
	 */
	public static Tracer getDefault() {
		if (tracer == null)
			tracer = new Tracer();

		return tracer;
	}

}
