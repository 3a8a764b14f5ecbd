package br.com.welmeren.logger.status;

import java.util.ArrayList;
import java.util.List;

/**
 * Status com filhos; sua severidade é a maior entre a própria e a dos filhos.
 */
public class TMultiStatus extends TStatus {

	private final List<ITStatus> children = new ArrayList<ITStatus>();

	public TMultiStatus(String pluginId, int code, String message, Throwable exception) {
		super(OK, pluginId, code, message, exception);
	}

	public void add(ITStatus status) {
		children.add(status);
		// Compares raw values, so ERROR (4) outranks WARNING (2); adding a child never lowers the
		// severity.
		if (status.getSeverity() > getSeverity()) {
			setSeverity(status.getSeverity());
		}
	}

	/**
	 * Adiciona os filhos do status informado.
	 */
	public void addAll(ITStatus status) {
		for (ITStatus child : status.getChildren()) {
			add(child);
		}
	}

	@Override
	public ITStatus[] getChildren() {
		// Returns a new array on each call, so changing it leaves the children list unchanged.
		return children.toArray(new ITStatus[children.size()]);
	}

	@Override
	public boolean isMultiStatus() {
		return true;
	}
}
