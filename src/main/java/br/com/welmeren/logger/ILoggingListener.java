/*
 * Callback that receives each message the logger service dispatches.
 */
package br.com.welmeren.logger;

import br.com.welmeren.logger.internal.LogMessage;

public interface ILoggingListener {

  public void log(LogMessage logMessage);

}
