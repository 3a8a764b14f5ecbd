package br.com.welmeren.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

/**
 * The Class FileLog.
 */
public final class FileLog {
	/** The Constant MSG_INFORMATION. */
	public static final int MSG_INFORMATION = 1;

	/** The Constant MSG_ERROR. */
	public static final int MSG_ERROR = 2;

	/** The Constant MSG_WARNING. */
	public static final int MSG_WARNING = 3;

	/** The debug log file. */
	private File debugLogFile;

	/** The debug file stream. */
	private FileOutputStream debugFileStream;

	/** The debug first time. */
	private boolean debugFirstTime = true;

	/** The full sdf. */
	private SimpleDateFormat fullSDF = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");

	/** The datet file name. */
	private SimpleDateFormat datetFileName = new SimpleDateFormat("yyyy_MM_dd_HHmmss");

	/** Log's hour formatter. */
	private DateTimeFormatter hourLogFormatter = DateTimeFormatter.ofPattern("HH:mm:ss.SSS", Locale.ROOT).withZone(
			ZoneId.systemDefault());

	/** The file's count parts. */
	private int partCount = 0;

	/** Singleton's instance. */
	private static FileLog instance = new FileLog();

	/**
	 * private constructor.
	 */
	private FileLog() {
	}

	/**
	 * Gets the single instance of FileLog.
	 * 
	 * @return single instance of FileLog
	 */
	public static FileLog getInstance() {
		return instance;
	}

	/**
	 * Log debug.
	 * 
	 * @param message the message
	 * @param type the type
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void logDebug(final String message, final int type) throws IOException {
		// The file is opened lazily: on the first call, and again after a split or reset has
		// cleared debugLogFile.
		if (debugLogFile == null) {
			initializeLogFile(datetFileName);
		}
		String cMsgKind = getPrefixToLogFile(type, true);

		writeMsg(message, cMsgKind, debugFileStream);

		// The size is checked after the write, so a part can exceed the limit by up to one message
		// before it is rolled over.
		if (isFileSizeLimitReached()) {
			splitLogFile(datetFileName);
		}
	}

	/**
	 * Split log file.
	 * 
	 * @param dt SimpleDateFormat
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void splitLogFile(final SimpleDateFormat dt) throws IOException {
		// Closing the stream and clearing the file makes the next logDebug open a new part whose
		// number is one higher.
		debugFileStream.close();
		partCount++;
		debugLogFile = null;
	}

	/**
	 * Checks if is file size limit reached.
	 * 
	 * @return true, if is file size limit reached
	 */
	private boolean isFileSizeLimitReached() {
		// The limit is 1,000,000 bytes, measured on disk through File.length, so bytes still
		// buffered in the stream are not counted.
		if (debugLogFile.length() > 1000000) {
			return true;
		}
		return false;
	}

	/**
	 * Initialize the debug log file.
	 * 
	 * @param dt SimpleDateFormat
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void initializeLogFile(final SimpleDateFormat dt) throws IOException {
		// The name follows debugLogFile_<yyyy_MM_dd_HHmmss>_part_<partCount>.log, for example
		// ..._part_0.log and then ..._part_1.log after a split. Each part also gets a fresh
		// timestamp.
		String logFileName = new StringBuilder("debugLogFile_").append(dt.format(Calendar.getInstance().getTime()))
				.append("_part_").append(partCount).append(".log").toString();

		// When no save location is configured, the file is created relative to the process working
		// directory.
		String parent = ServerConfiguration.getInstance().getDebugLogSaveLocation();

		if (parent != null) {
			debugLogFile = new File(parent, logFileName);
		} else {
			debugLogFile = new File(logFileName);
		}

		// The stream is opened in append mode, so reopening an existing name adds to that file
		// instead of truncating it.
		debugFileStream = new FileOutputStream(debugLogFile, true);
		// The header is written only once per logging session. Later parts within the same session
		// have no header until endDebugLogging resets the flag.
		if (debugFirstTime) {
			addHeaderToDebugLogFile(fullSDF);
		}
	}

	/**
	 * Adds the header to debug log file.
	 * 
	 * @param dt the dt
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void addHeaderToDebugLogFile(final SimpleDateFormat dt) throws IOException {
		String cHeader = addHeader(dt);
		debugFileStream.write(cHeader.getBytes());
		debugFirstTime = false;
	}

	/**
	 * Adds the header.
	 * 
	 * @param dt the dt
	 * @return the string
	 */
	private String addHeader(final SimpleDateFormat dt) {
		String cLineSep = System.getProperty("line.separator");
		String cHeader = new StringBuilder(String.valueOf(cLineSep)).append(cLineSep).append(cLineSep).toString();
		cHeader = new StringBuilder(String.valueOf(cHeader)).append("------------------------------------------------")
				.append(cLineSep).toString();
		cHeader = new StringBuilder(String.valueOf(cHeader)).append(Messages.FileLog_2).toString();
		cHeader = new StringBuilder(String.valueOf(cHeader)).append(dt.format(Calendar.getInstance().getTime()))
				.append(cLineSep).toString();
		cHeader = new StringBuilder(String.valueOf(cHeader)).append("------------------------------------------------")
				.append(cLineSep).toString();
		return cHeader;
	}

	/**
	 * Returns the prefix.
	 * 
	 * @param msgKind the msg kind
	 * @param isDebug the is debug
	 * @return the string
	 */
	private String getPrefixToLogFile(final int msgKind, final boolean isDebug) {
		// When isDebug is true, only the timestamp is used. logDebug always passes true, so the
		// kind tags are never added on that path.
		String prefix = hourLogFormatter.format(Instant.now()) + " - ";
		if (isDebug == false) {
			switch (msgKind) {
			case MSG_INFORMATION:
				prefix += "[INF] ";
				break;

			case MSG_ERROR:
				prefix += "[ERR] ";
				break;

			case MSG_WARNING:
				prefix += "[WAR] ";
				break;
			default:
				// An unknown kind replaces the whole prefix, timestamp included, with four spaces.
				prefix = "    ";
				break;
			}
		}
		return prefix;
	}

	/**
	 * Writes the message on the LogFile.
	 * 
	 * @param msg the message
	 * @param cMsgKind the message kind
	 * @param fs FileOutputStream
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void writeMsg(final String msg, final String cMsgKind, final FileOutputStream fs) throws IOException {
		// When the stream is missing or its channel is closed, the message is dropped silently
		// with no exception.
		if ((fs != null) && (fs.getChannel() != null)) {
			if (fs.getChannel().isOpen()) {
				fs.write(cMsgKind.getBytes());
				fs.write(msg.getBytes());
				String cLineSep = System.getProperty("line.separator");
				fs.write(cLineSep.getBytes());
			}
		}
	}

	/**
	 * Reset debug log file.
	 */
	public void resetDebugLogFile() {
		// Only the file reference is cleared. The next logDebug opens a new file and stream in its
		// place.
		debugLogFile = null;
	}

	/**
	 * Ends the debug's logging.
	 * 
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void endDebugLogging() throws IOException {
		// The stream is flushed before it is closed. Resetting debugFirstTime makes the next
		// session start with a header again.
		if (debugFileStream != null) {
			debugFileStream.flush();
			debugFileStream.close();
			debugFileStream = null;
		}
		debugFirstTime = true;
		debugLogFile = null;
	}

}
