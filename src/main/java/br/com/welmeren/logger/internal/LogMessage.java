/*
 * Holds one log event: its level, plugin id, text, optional throwable and creation time. A split
 * flag marks text built by joining several lines with newlines.
 */
package br.com.welmeren.logger.internal;

import br.com.welmeren.logger.MessageKind;

import java.util.Calendar;
import java.util.Date;

public final class LogMessage {
  private final MessageKind level;
  private final String pluginId;
  private String message;
  private final Throwable exception;
  /**
   * Set when the object is constructed, not when a listener receives it.
   */
  private final Date timestamp = Calendar.getInstance().getTime();
  private boolean split;

  public LogMessage(MessageKind level,
                    String pluginId,
                    String message,
                    Throwable exception) {
    this.level = level;
    this.pluginId = pluginId;
    this.message = message;
    this.exception = exception;

    this.split = false;
  }

  /**
   * Joins the lines with newlines, so {"a","b"} becomes "a\nb", and marks the result as split.
   */
  LogMessage(final MessageKind level,
             final String pluginId,
             final String[] messages,
             final Throwable exception) {
    this(level, pluginId, String.join("\n", messages), exception);

    setSplit(true);
  }

  public MessageKind getLevel() {
    return level;
  }

  public String getPluginId() {
    return pluginId;
  }

  /**
   * Walks the cause chain and keeps the localized message of the last throwable that still has a
   * cause. For A caused by B caused by C, it returns B's message. With no exception, or an
   * exception without a cause, it returns the stored text.
   */
  public String getMessage() {
    Throwable cause = exception;
    String causeMessage = message;

    for (; cause != null; cause = cause.getCause()) {
      if (cause.getCause() != null) {
        causeMessage = cause.getLocalizedMessage();
      }
    }

    return causeMessage;
  }


  public Throwable getException() {
    return exception;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  public boolean isSplit() {
    return split;
  }

  public void setSplit(boolean split) {
    this.split = split;
  }

}
