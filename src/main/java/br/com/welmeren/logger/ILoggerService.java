/*
 * Declares the logging operations that callers use. Messages can be logged at several levels, with
 * optional printf-style arguments and a plugin id, and each logged message is handed to registered
 * listeners. Verbose output is gated by a flag. setAppInfo and setDeveloper supply the text for
 * the header banner. The output and error streams can be swapped.
 */
package br.com.welmeren.logger;

import br.com.welmeren.logger.status.ITStatus;

import java.io.PrintStream;
import java.util.Properties;

public interface ILoggerService {

  public void setAppInfo(String module, String version, String build);

  public void setHeader(boolean header);

  public boolean isHeader();

  public void logDefault(String message);

  public void logDefault(String message, Object... args);

  public void logInformation(String message);

  public void logInformation(String message, Object... args);

  public void logWarning(String message);

  public void logWarning(String message, Object... args);

 public void logError(final String message);

 public void logError(String message, Object... args);

  /**
   * In LoggerService the exception must be non-null, because its message is read at once.
   */
  public void logError(Throwable exception);

  public void addListener(ILoggingListener loggingListener);

  public void removeListener(ILoggingListener loggingListener);

  public void logError(String pluginId, String message);

  public void logError(final String pluginId, final String message, final Object... args);

  public void log(ITStatus status);

  public void verbose(String msg);

  public boolean isVerbose();

  public void setVerbose(boolean verbose);
  
  public void showProperties(Properties properties);

  public void showProperties(final String[] args);


  public void setOutStream(PrintStream outStream);

  public void setErrStream(PrintStream errStream);

  public PrintStream getOutStream();

  /**
   * LoggerService passes birthDay to new Date(long), so it is epoch milliseconds.
   */
  public void setDeveloper(final String name, final long birthDay);

  public PrintStream getErrStream();

  public String[] getHeader();

  public String[] getVersionBanner();

  void verbose(Throwable exception);

  public void verbose(final String msg, final Object... args);

  void showHeader();

  public void logError(String pluginId,
                       Throwable exception);

  public void verbose(final String[] lines);

}
