/*
 * Holds a notification whose type and source are fixed at construction, with a timestamp, status
 * and data map that can change. Severity and exception are read through the status. They are zero
 * and null while no status is set.
 */
package br.com.welmeren.core.notificationCenter;

import br.com.welmeren.logger.status.ITStatus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Notification implements INotification {

	private final Object source;
	private final EventType eventType;
	private Date timeStamp;
	private ITStatus status;
	/**
	 * HashMap keeps one value per key, so setting a key again replaces the earlier value; null
	 * keys and values are accepted.
	 */
	private Map<String, Object> data;

	public Notification(final EventType type, final Object source) {

		super();

		this.data = new HashMap<>();

		this.source = source;
		eventType = type;
	}

	@Override
	public final Object getSource() {

		return source;
	}

	@Override
	public final EventType getEventType() {

		return eventType;
	}

	@Override
	public String toString() {

		String ret = "";
		ret += "EventType: " + eventType.name() + "\n";
		// The timestamp prints as null until setTimeStamp has been called.
		ret += "Timestamp: " + getTimeStamp() + "\n";
		ret += "Source: " + source + "\n";
		ret += "Data: (???)";
		return ret;
	}

	@Override
	public final void setTimeStamp(final Date timeStamp) {

		this.timeStamp = timeStamp;
	}

	@Override
	public final Date getTimeStamp() {

		return timeStamp;
	}

	@Override
	public Throwable getExcpetion() {

		return this.status == null ? null : this.status.getException();
	}

	@Override
	public void setStatus(final ITStatus status) {

		this.status = status;
	}

	@Override
	public ITStatus getStatus() {

		return this.status;
	}

	@Override
	public void setData(final String key, final Object value) {

		this.data.put(key, value);
	}

	@Override
	public Object getData(final String key) {

		return this.data.get(key);
	}

	@Override
	public int getSeverity() {

		return this.status == null ? 0 : this.status.getSeverity();
	}
}
