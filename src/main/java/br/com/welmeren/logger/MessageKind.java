/*
 * Message levels, each with a short tag, plus a mapping from integer status severities to levels.
 */
package br.com.welmeren.logger;

public enum MessageKind {
  DEFAULT(""), 
  INFORMATION("INFO"), 
  WARNING("WARN"), 
  ERROR("ERRO"),
  VERBOSE("VERB");

  private String prepend;

  MessageKind(final String prepend) {
    this.prepend = prepend.trim();
  }

  public String getPrepend() {
    return prepend;
  }

  /**
   * Severities 0, 1 and 2 map to DEFAULT, INFORMATION and WARNING, and both 4 and 8 give ERROR.
   * Any other value, such as 3, stays DEFAULT, and VERBOSE is never returned.
   */
  public static MessageKind valueOf(final int priority) {
    MessageKind msc = DEFAULT;

    if (priority == 0) {
      msc = DEFAULT;
    } else if (priority == 1) {
      msc = INFORMATION;
    } else if (priority == 2) {
      msc = WARNING;
    } else if (priority == 4) {
      msc = ERROR;
    } else if (priority == 8) {
      msc = ERROR;
    }

    return msc;
  }
}
