/*
 * Callback taking a job's final status and its outputs when it ends.
 */
package br.com.welmeren.core.job;

import br.com.welmeren.logger.status.ITStatus;

import java.util.List;

public interface IJobListener {

	public void handleTerminateEvent(final ITStatus status, final List<?> outputs);
}
