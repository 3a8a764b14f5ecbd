/*
 * Simple status without children: it holds severity, plugin id, code, message, exception and a map
 * of extra data. Both public constructors chain to the protected five-argument one with code 0.
 * That constructor and setMessage turn a null message into "", so getMessage never returns null.
 * Severities are bit flags, which lets matches test them against a mask. TMultiStatus reuses
 * setSeverity to raise the severity as children are added.
 */
package br.com.welmeren.logger.status;

import java.util.HashMap;
import java.util.Map;

/**
 * Status simples, sem filhos, com um mapa de dados associados.
 */
public class TStatus implements ITStatus {

	/**
	 * One shared empty array, returned by every getChildren call, so a leaf status allocates
	 * nothing per call.
	 */
	private static final ITStatus[] NO_CHILDREN = new ITStatus[0];

	/**
	 * Shared instances with plugin id "unknown" and code 0, built through the three-argument
	 * constructor.
	 */
	public static final ITStatus OK_STATUS = new TStatus(OK, "unknown", "OK"); //$NON-NLS-1$ //$NON-NLS-2$
	public static final ITStatus CANCEL_STATUS = new TStatus(CANCEL, "unknown", ""); //$NON-NLS-1$ //$NON-NLS-2$

	private int severity;
	private String pluginId;
	private int code;
	private String message;
	private Throwable exception;
	private final Map<String, Object> data = new HashMap<String, Object>();

	public TStatus(int severity, String pluginId, String message) {
		this(severity, pluginId, message, null);
	}

	public TStatus(int severity, String pluginId, String message, Throwable exception) {
		this(severity, pluginId, 0, message, exception);
	}

	protected TStatus(int severity, String pluginId, int code, String message, Throwable exception) {
		this.severity = severity;
		this.pluginId = pluginId;
		this.code = code;
		// A null message is stored as "", so toString and callers of getMessage never see null.
		this.message = message == null ? "" : message; //$NON-NLS-1$
		this.exception = exception;
	}

	@Override
	public ITStatus[] getChildren() {
		return NO_CHILDREN;
	}

	public int getCode() {
		return code;
	}

	protected void setCode(int code) {
		this.code = code;
	}

	@Override
	public Throwable getException() {
		return exception;
	}

	@Override
	public String getMessage() {
		return message;
	}

	protected void setMessage(String message) {
		this.message = message == null ? "" : message; //$NON-NLS-1$
	}

	@Override
	public String getPlugin() {
		return pluginId;
	}

	@Override
	public int getSeverity() {
		return severity;
	}

	protected void setSeverity(int severity) {
		this.severity = severity;
	}

	@Override
	public boolean isMultiStatus() {
		return false;
	}

	@Override
	public boolean isOK() {
		return severity == OK;
	}

	@Override
	public boolean matches(int severityMask) {
		// Bitwise test: WARNING (0x02) matches the mask WARNING|ERROR (0x06) because 0x02 & 0x06 =
		// 0x02, while OK (0) matches no mask.
		return (severity & severityMask) != 0;
	}

	@Override
	public void setData(String key, Object value) {
		data.put(key, value);
	}

	public Object getData(String key, Object defaultValue) {
		// containsKey tells a key stored with a null value from a missing key: the first returns
		// null, and only the second returns the default.
		return data.containsKey(key) ? data.get(key) : defaultValue;
	}

	public int getData(String key, int defaultValue) {
		Object value = data.get(key);
		// A missing key or a non-Number value gives the default, and a Double 2.7 gives 2 because
		// intValue truncates.
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}

	public long getData(String key, long defaultValue) {
		Object value = data.get(key);
		return value instanceof Number ? ((Number) value).longValue() : defaultValue;
	}

	@Override
	public String toString() {
		return "Status " + severity + ": " + pluginId + " code=" + code + " " + message; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
