/*
 * Contract for a runnable process with command-line options and a settable final status.
 */
package br.com.welmeren.command;

import br.com.welmeren.logger.status.ITStatus;

import org.apache.commons.cli.Options;

public interface IProcessUtil {
	
	public Options getOptions();
	
	public void setFinalStatus(ITStatus status);
	
	public void doProcess() throws Exception;
}
