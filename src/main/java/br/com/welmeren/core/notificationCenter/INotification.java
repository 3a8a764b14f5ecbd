/*
 * Contract for a notification: an event type, its source, a timestamp, an ITStatus, and a map of
 * data keyed by string. Severity and exception are exposed beside the status. Each EventType
 * belongs to one EventGroup. Both render as slash paths built from the class name, so a
 * subscription can name either one type or a whole group.
 */
package br.com.welmeren.core.notificationCenter;

import br.com.welmeren.logger.status.ITStatus;

import java.util.Date;

public interface INotification {

	public Object getSource();

	public EventType getEventType();

	public void setTimeStamp(Date timeStamp);

	public Date getTimeStamp();

	public void setStatus(ITStatus status);

	public ITStatus getStatus();

	public int getSeverity();

	public Throwable getExcpetion();

	public void setData(final String key, final Object value);

	public Object getData(String key);

	public enum EventGroup {

		OTHERS,

		CHANGE_SERVER,

		CHANGE_COMPANY,

		SERVER_TREE,

		COMPILE,

		MONITOR,

		CONSOLE,

		PATCH_BUILD,

		DEBUG,

		TASK;

		@Override
		public String toString() {

			return getGroupName().concat("/*");
		}

		/**
		 * Builds a slash path from the nested enum's class name plus the constant, dropping the
		 * enum's own segment. For TASK this gives
		 * br/com/welmeren/core/notificationCenter/INotification/TASK.
		 */
		public String getGroupName() {

			// Trace for TASK: the starting string is
			// br.com.welmeren.core.notificationCenter.INotification$EventGroup/TASK. The "$"
			// becomes "_", the dots become slashes, and then "_EventGroup" is cut out.
			return getClass().getName().concat("/").concat(name()).replace("$", "_").replace(".", "/")
					.replace("_EventGroup", "");
		}
	}

	/**
	 * Each constant is bound to one group when it is built; group subscriptions are expanded by
	 * scanning these values for a matching group.
	 */
	public enum EventType {
		CHANGE_SERVER_ENVIRONMENT(EventGroup.CHANGE_SERVER),
		CHANGE_SERVER_MULTI_ENVIRONMENT(EventGroup.CHANGE_SERVER),
		CHANGE_SERVER_STATE(EventGroup.CHANGE_SERVER),

		CHANGE_COMPANY_CURRENT(EventGroup.CHANGE_COMPANY),
		CHANGE_COMPANY_CLEAR(EventGroup.CHANGE_COMPANY),
		SERVER_TREE_SELECT(EventGroup.SERVER_TREE),
		SERVER_TREE_CHANGE(EventGroup.SERVER_TREE),
		SERVER_TREE_UPDATE(EventGroup.SERVER_TREE),
		COMPILE_STARTED(EventGroup.COMPILE),
		ADD_MARK(EventGroup.COMPILE),
		COMPILE_FINISHED(EventGroup.COMPILE),
		MONITOR_REFRESH(EventGroup.MONITOR),

		MONITOR_REFRESH_30_SEC(EventGroup.MONITOR),
		MONITOR_REFRESH_15_SEC(EventGroup.MONITOR),
		MONITOR_REFRESH_05_SEC(EventGroup.MONITOR),
		CONSOLE_ADD_ITEM(EventGroup.CONSOLE),
		CONSOLE_DEL_ITEM(EventGroup.CONSOLE),

		CONSOLE_REFRESH(EventGroup.CONSOLE),
		CONSOLE_REFRESH_10_MIN(EventGroup.CONSOLE),
		CONSOLE_REFRESH_5_MIN(EventGroup.CONSOLE),
		CONSOLE_REFRESH_2_MIN(EventGroup.CONSOLE),
		PATCH_BUILD_STARTED(EventGroup.PATCH_BUILD),
		PATCH_BUILD_END(EventGroup.PATCH_BUILD),
		VIEW_AUDIT_REFRESH(EventGroup.OTHERS),
		CHANGE_CONFIG(EventGroup.OTHERS),
		OPEN_EDITOR(EventGroup.OTHERS),

		DEBUG_FINISH(EventGroup.DEBUG),

		DEBUG_INFORM_PROGRAMTOSTARTINFO(EventGroup.DEBUG),

		START_TASK(EventGroup.TASK),

		PROCESS_TASK(EventGroup.TASK),

		END_TASK(EventGroup.TASK),

		_REMOVE_PROCESS(EventGroup.OTHERS),
		_COMPARE_PROCESS(EventGroup.OTHERS);

		/**
		 * The cache spares rebuilding the path, because getGroupName does several string
		 * replacements on every call.
		 */
		private final String toString;
		private final EventGroup group;

		private EventType(final EventGroup group) {

			this.group = group;
			// Cached once per constant, for example
			// br/com/welmeren/core/notificationCenter/INotification/TASK/START_TASK.
			this.toString = group.getGroupName().concat("/").concat(name());
		}

		@Override
		public String toString() {

			return toString;
		}

		public EventGroup getGroup() {

			return group;
		}
	}
}
