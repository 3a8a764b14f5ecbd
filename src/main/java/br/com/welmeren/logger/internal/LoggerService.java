/*
 * Singleton logger that wraps each call in a LogMessage, appends it to a concurrent queue and
 * drains the queue to the listeners on the caller's thread. Level methods format their arguments
 * and funnel into the log overloads, and verbose methods do nothing unless the verbose flag is
 * set. Messages logged while no listener is registered stay queued until a later log or
 * removeListener call finds at least one. It also assembles a seven-line header from app info,
 * with optional holiday and birthday art, and builds status objects from ids, severities and
 * throwables.
 */
package br.com.welmeren.logger.internal;

import br.com.welmeren.logger.ILoggerService;
import br.com.welmeren.logger.ILoggingListener;
import br.com.welmeren.logger.MessageKind;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LoggerService implements ILoggerService {
  /**
   * Created lazily by getDefault and then shared by all callers.
   */
  private static LoggerService instance = null;

  private final Dispatch dispatch;
  private final Queue<LogMessage> messages;
  private final List<ILoggingListener> listeners;
  private boolean verbose;
  private boolean header;
  private PrintStream outStream;
  private PrintStream errStream;

  private String appName;
  private String version;
  private String build;
  private String developer;
  private long birthDay;

  /**
   * Polls each queued message and passes it to every listener in registration order. With no
   * listeners it returns without polling, so the messages wait in the queue.
   */
  class Dispatch implements Runnable {
    Queue<LogMessage> queue;

    Dispatch(Queue<LogMessage> queue) {
      this.queue = queue;
    }

    @Override
    public void run() {
      if (listeners.isEmpty() == false) {
        for (LogMessage logMessage = null; (logMessage = queue.poll()) != null;) {
          for (ILoggingListener iLoggingListener : listeners) {
            iLoggingListener.log(logMessage);
          }
        }
      }
    }

  }

  /**
   * Defaults: verbose off, header on, standard output and error streams.
   */
  private LoggerService() {
    this.verbose = false;
    this.header = true;
    this.outStream = System.out;
    this.errStream = System.err;

    this.messages = new ConcurrentLinkedQueue<>();
    this.listeners = new ArrayList<>();
    this.dispatch = new Dispatch(messages);
  }

  public static LoggerService getDefault() {
    if (instance == null) {
      instance = new LoggerService();
    }

    return instance;
  }

  public void log(final MessageKind level,
                  final String pluginId,
                  final String message,
                  final Throwable exception) {
    // Dispatch is synchronous, so the listeners have run by the time this returns.
    messages.offer(new LogMessage(level, pluginId, message, exception));
    notifyListeners();
  }

  public void log(final MessageKind level,
                  final String pluginId,
                  final String[] text) {
    messages.offer(new LogMessage(level, pluginId, text, null));
    notifyListeners();
  }

  private void notifyListeners() {
    dispatch.run();
  }

  public void log(final MessageKind level,
                  final String pluginId,
                  final String message) {
    log(level, pluginId, message, null);
  }

  @Override
  public void logDefault(final String message) {
    // Resolves to the private two-String overload rather than the varargs one, so the plugin id is
    // null.
    logDefault(null, message);
  }

  @Override
  public void logDefault(final String message, final Object... args) {
    // For example, ("%d files", 3) logs "3 files" at DEFAULT.
    logDefault(String.format(message, args));
  }

  @Override
  public void logInformation(final String message) {
    logInformation(null, message);
  }

  @Override
  public void logWarning(final String message) {
    logWarning(null, message);
  }

  @Override
  public void logError(final String message) {
    logError(null, message);
  }

  @Override
  public void logError(final Throwable exception) {
    // The message is passed as the first argument of logError(String, Throwable), which makes it
    // the plugin id and logs the message again as the text.
    logError(exception.getMessage(), exception);
    verbose(exception);

  }

  @Override
  public void addListener(final ILoggingListener loggingListener) {
    // Adding a listener does not dispatch queued messages; they go out on the next log call.
    listeners.add(loggingListener);
  }

  @Override
  public void removeListener(final ILoggingListener loggingListener) {
    listeners.remove(loggingListener);
    // Drains any queued messages to the remaining listeners; when none remain, the queue is left
    // untouched.
    notifyListeners();
  }

  private void logDefault(final String pluginId, final String message) {
    log(MessageKind.DEFAULT, pluginId, message);
  }

  private void logInformation(final String pluginId, final String message) {
    log(MessageKind.INFORMATION, pluginId, message);
  }

  private void logWarning(final String pluginId, final String message) {
    log(MessageKind.WARNING, pluginId, message);
  }

  @Override
  public void logError(String pluginId, String message) {
    log(MessageKind.ERROR, pluginId, message);
  }

  @Override
  public void logError(String pluginId, Throwable exception) {
    // A null exception produces an ERROR entry with a null message and no stack trace.
    log(MessageKind.ERROR, pluginId,
        exception != null ? exception.getMessage() : null, exception);
    if (exception != null) {
      verbose(exception);
    }
  }

  @Override
  public void log(ITStatus status) {
    // The severity is mapped through MessageKind.valueOf, so 4 becomes ERROR and unmapped values
    // become DEFAULT.
    log(MessageKind.valueOf(status.getSeverity()), status.getPlugin(),
        status.getMessage(), status.getException());
  }

  @Override
  public void setVerbose(boolean verbose) {
    this.verbose = verbose;
  }

  @Override
  public boolean isVerbose() {
    return verbose;
  }

  @Override
  public void verbose(final String msg) {
    if (isVerbose()) {
      // Verbose messages use the plugin id "<>".
      log(MessageKind.VERBOSE, "<>", msg);
    }
  }

  @Override
  public void verbose(final Throwable exception) {
    if (isVerbose()) {
      // The stack trace goes straight to the error stream, not through the listeners.
      exception.printStackTrace(getErrStream());
    }
  }

  @Override
  public void verbose(final String msg, final Object... args) {
    // Formatting happens only when verbose is on.
    if (isVerbose()) {
      verbose(String.format(msg, args));
    }
  }

  @Override
  public void verbose(final String[] lines) {
    if (isVerbose()) {
      log(MessageKind.VERBOSE, "<>", lines);
    }
  }

  @Override
  public void logInformation(final String message, final Object... args) {
    logInformation(String.format(message, args));
  }

  private void logInformation(final String[] messages) {
    // Uses an empty plugin id, not null.
    log(MessageKind.INFORMATION, "", messages);
  }

  @Override
  public void logWarning(String message, Object... args) {
    logWarning(String.format(message, args));
  }

  @Override
  public void logError(String message, Object... args) {
    logError(String.format(message, args));
  }

  @Override
  public void logError(String pluginId, String message, Object... args) {
    logError(pluginId, String.format(message, args));
  }


  /**
   * Twenty characters long, appended to each key and cut by the %-1.20s precision. The key "user"
   * becomes "user" followed by a space and 15 dots, and a key of 20 or more characters shows no
   * dots.
   */
  private static final String DOTS = " ...................";

  @Override
  public void showProperties(final Properties properties) {
    // The array holds the heading line plus one line per property.
    logInformation(getProperties(properties).toArray(new String[properties.size() + 1]));
  }

  @Override
  public void showProperties(final String[] args) {
    logInformation(getProperties(args).toArray(new String[args.length + 1]));
  }

  private List<String> getProperties(final Properties properties) {
    List<String> sb = new ArrayList<String>();

    sb.add("runtime arguments:");
    for (Map.Entry<Object, Object> property : properties.entrySet()) {
      sb.add(String.format("  %-1.20s: %s", property.getKey() + DOTS,
          property.getValue()));
    }

    return sb;
  }

  private List<String> getProperties(final String[] args) {
    List<String> sb = new ArrayList<String>();

    sb.add("runtime arguments:");
    for (int i = 0; i < args.length; i++) {
      sb.add(String.format("  %s", args[i]));
    }

    return sb;
  }

  @Override
  public String[] getHeader() {
    String[] banner = getBanner();
    String[] holidays = getHappyHolidays();
    String[] birthday = getBirthday();

    for (int i = 0; i < banner.length; i++) {
      // All three arrays have seven entries, and inactive art is empty strings, so each line is
      // just the banner line when nothing applies.
      banner[i] += birthday[i] + holidays[i];
    }

    return banner;
  }

  private String[] getHappyHolidays() {
    Date current = Calendar.getInstance().getTime();
    String[] buffer = new String[7];
    Arrays.fill(buffer, "");

    // em janeiro, o periodo festivo comecou em dezembro do ano anterior
    int startYear = current.getMonth() == Calendar.JANUARY ? current.getYear() - 1 : current.getYear();
    // Date.getYear is years since 1900 and getMonth is zero-based, which matches Calendar.JANUARY
    // and the deprecated Date constructor used here.
    Date natalStart = new Date(startYear, Calendar.DECEMBER, 1, 0, 0);
    Date natalEnd = new Date(startYear + 1, Calendar.JANUARY, 6, 23, 59);

    // Both bounds are exclusive, so the window runs from just after 1 December 00:00 to just
    // before 6 January 23:59.
    if (current.after(natalStart) && current.before(natalEnd)) {
      buffer[0] = "+ BOAS*FESTAS";
      buffer[1] = "|   *****    ";
      buffer[2] = "|  *******   ";
      buffer[3] = "| ****x****  ";
      buffer[4] = "|     #      ";
      buffer[5] = "|  \\\\\\#///   ";
      buffer[6] = "+   \\\\#//    ";
    }

    return buffer;
  }

  private String[] getBirthday() {
    String[] buffer = new String[7];
    Arrays.fill(buffer, "");

    // Without a developer name, the birthday art is skipped.
    if (developer != null && developer.isEmpty() == false) {
      // Calculando:
      // 1. pegar a data nascimento
      // 2. ajustar o ano para atual
      // 3. obter o dia da semana
      // 4. subtrair da data nascimento os dias correspondentes ao dadia da semana
      // 5. somar seis dias
      // 6. se o a data nascimento está contida neste intervamo então...
      Date targetDate = new Date(birthDay);
      Calendar cal = Calendar.getInstance();

      int year = cal.get(Calendar.YEAR);

      cal.setTime(targetDate);
      cal.set(Calendar.YEAR, year);
      targetDate = cal.getTime();

      // DAY_OF_WEEK counts Sunday as 1, so this gives 0 for Sunday through 6 for Saturday.
      int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

      // Moves back to the Sunday of the week that contains the shifted birth date; adding six days
      // then reaches that Saturday.
      cal.add(Calendar.DAY_OF_MONTH, -dayOfWeek);

      Date start = cal.getTime();

      cal.add(Calendar.DAY_OF_MONTH, 6);
      Date end = cal.getTime();

      // This compares the birth date, moved to the current year, to this year's week.
      if (!targetDate.before(start) && !targetDate.after(end)) {
        // %S prints the developer name in upper case.
        buffer[0] = String.format("     _iiiiiiiii_      %S,", developer);
        buffer[1] = "    |:H:a:p:p:y:|     ";
        buffer[2] = String.format("  __|___________|__   %s", "Feliz");
        buffer[3] = String.format(" |>- - -<|>- - - -<|  %s", "Aniversário!");
        buffer[4] = String.format(" |:B:i:r:t:h:d:a:y:|  %s", "");
        buffer[5] = String.format(" |>- - -<|>- - - -<|  %s", "Vida Longa e");
        buffer[6] = String.format("~~~~~~~~~~~~~~~~~~~~~ %s", "Próspera. \\V/.");
      }
    }

    return buffer;
  }

  /**
   * The %-N.N formats pad and cut each field to a fixed width, such as 24 characters for appName,
   * so the vertical bar column stays aligned. A null field prints as "null".
   */
  private String[] getBanner() {
    String[] buffer = new String[7];

    buffer[0] = "----------------------------v---------------------------------------------------";
    buffer[1] = String.format("  //////  ////    //////    |  %s %s %-24.24s", "Acme Developer Studio", "\u2014", appName);
    buffer[2] = String.format("   //    //  //  //         |  %s %-15.15s %s %-20.20s", "Versão", version, "Build", build);
    buffer[3] = String.format("  //    //  //  //////      |  %-49.49s", "");
    buffer[4] = String.format(" //    //  //      //       |  %-49.49s", "© Acme Corp. 2010-2018 (http://www.acme.example)");
    buffer[5] = String.format("//    ////    //////  11.4  |  %-49.49s", "Todos os direitos reservados");
    buffer[6] = "----------------------------^---------------------------------------------------";

    return buffer;
  }

  @Override
  public String[] getVersionBanner() {
    return new String[] {
      String.format("TDS %s - Versão %s (%s)", appName, version, build),
      "© Acme Corp. 2010-2018 Todos os direitos reservados (http://www.acme.example)" };
  }

  /**
   * A null args array stores the message unformatted. A single Throwable argument is attached as
   * the exception. Otherwise the message is formatted and the arguments are stored under "args". A
   * call with no extra arguments passes an empty array, so it takes the formatting branch.
   */
  public static ITStatus createStatus(String id, int severity, String message,
      Object... args) {
    ITStatus cs = null;

    if (args == null) {
      cs = new TStatus(severity, id, message);
    } else if (args.length == 1 && args[0] instanceof Throwable) {
      cs = new TStatus(severity, id, message, (Throwable) args[0]);
    } else {
      cs = new TStatus(severity, id, String.format(message, args));
      cs.setData("args", args);
    }

    return cs;
  }

  /**
   * For a cause chain, each cause adds a line: an exception "read" caused by "eof" gives
   * "read\nCaused by: eof". A NullPointerException gets its toString appended instead. The
   * throwable is passed as the single argument, so it is attached as the exception.
   */
  public static ITStatus createStatus(String id, Throwable throwable) {
    String msg = throwable.getMessage();

    if (msg == null) {
      msg = "";
    }

    if (throwable instanceof NullPointerException) {
      msg += " Caused by: " + throwable.toString();
    } else if (throwable.getCause() != null) {
      for (Throwable cause = throwable.getCause(); cause != null; cause =
                                                                     cause.getCause()) {
        msg += "\nCaused by: " + cause.getMessage();
      }
    }

    // severidade 4 = erro
    return createStatus(id, ITStatus.ERROR, msg, throwable);
  }

  @Override
  public boolean isHeader() {
    return header;
  }

  @Override
  public void setHeader(boolean header) {
    this.header = header;
  }

  @Override
  public PrintStream getOutStream() {
    return outStream;
  }

  @Override
  public void setOutStream(PrintStream outStream) {
    this.outStream = outStream;
  }

  @Override
  public PrintStream getErrStream() {
    return errStream;
  }

  @Override
  public void setErrStream(PrintStream errStream) {
    this.errStream = errStream;
  }

  @Override
  public void setAppInfo(String module, String version, String build) {
    this.appName = module;
    this.version = version;
    this.build = build;
  }

  @Override
  public void setDeveloper(String name, long birthDay) {
    this.developer = name;
    this.birthDay = birthDay;
  }

  @Override
  public void showHeader() {
    if (isHeader()) {
      // Sends the header as one split DEFAULT message, with this class name as the plugin id.
      log(MessageKind.DEFAULT, LoggerService.class.getName(), getHeader());
    }
  }
}
