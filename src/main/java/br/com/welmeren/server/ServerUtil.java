/*
 * Static helpers for server code: debug logging gated by the shared configuration, a string search
 * over an array, file collection, and build-version checks. The debug methods write to the file
 * log only when debug logging is active, and optionally forward the message to the logger service.
 * They also echo the message to standard output when asked to or when the logger is verbose.
 */
package br.com.welmeren.server;

import br.com.welmeren.logger.ILoggerService;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.protheus.connector.AppServerConnector;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ServerUtil {

    /**
     * Default logger service captured when the class loads, used to forward debug messages.
     */
    private static ILoggerService logger = LoggerService.getDefault();

    private ServerUtil() {
    }

    public static void logDebugInfo(String message) {
        logDebug(message, 1, false, false);
    }

    public static void logDebugInfo(String message, boolean logToConsole) {
        logDebug(message, 1, logToConsole, false);
    }

    public static void logDebugInfo(String message, boolean logToConsole, boolean logToTDSConsole) {
        logDebug(message, 1, logToConsole, logToTDSConsole);
    }

    /**
     * Does nothing when debug logging is off; the same check guards endDebugLoggin.
     */
    public static void resetDebugLogFile() {
        if (ServerConfiguration.getInstance().isDebugLogActive()) {
            FileLog.getInstance().resetDebugLogFile();
        }
    }

    public static void endDebugLoggin() {
        if (ServerConfiguration.getInstance().isDebugLogActive()) {
            try {
                FileLog.getInstance().endDebugLogging();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every public overload passes type 1. File and logger output need debug logging to be active,
     * but the console echo runs regardless of that setting.
     */
    private static void logDebug(String message, int type, boolean logToConsole, boolean logToTDSConsole) {
        if (ServerConfiguration.getInstance().isDebugLogActive()) {
            try {
                // A failed file write is printed and does not stop the logger or console output.
                FileLog.getInstance().logDebug(message, type);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (logToTDSConsole) {
                logger.logInformation(message);
            }
        }

        if (logToConsole || LoggerService.getDefault().isVerbose()) {
            System.out.println(message);
        }
    }

    public static boolean isDebugLogActive() {
        return ServerConfiguration.getInstance().isDebugLogActive();
    }

    /**
     * Returns the index of the first exact match, or -1 if there is none. When the search is
     * case-insensitive both sides are lower-cased, so "ABC" matches "abc"; a null fText throws
     * only in that case-insensitive path.
     */
    public static int findItem(String[] items, String fText, boolean caseSensitive) {
        int index = -1;
        String text = fText;
        if (!caseSensitive) {
            text = fText.toLowerCase();
        }

        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (!caseSensitive) {
                item = item.toLowerCase();
            }

            if (item.equals(text)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Appends regular files, and any entry whose name ends in ".app" even if it is a directory, to
     * the given list. It returns that same list, which an empty array leaves unchanged.
     */
    public static List<File> addAll(File[] fromFilesArray, List<File> toFileList) {
        if (fromFilesArray.length > 0) {
            for (File file : fromFilesArray) {
                if (file.isFile() || file.getName().endsWith(".app")) {
                    toFileList.add(file);
                }
            }
            return toFileList;
        } else {
            return toFileList;
        }
    }

    public static boolean is150715Version(String build) {
        return isBuildVersion(build, 150715);
    }

    /**
     * Reads the first six characters of the third dot-separated part as a number: "7.00.150715P"
     * gives 150715, which meets 150715. Strings without exactly three parts give false, while a
     * shorter or non-numeric third part throws.
     */
    private static boolean isBuildVersion(String buildString, int buildNumber) {
        String[] split = buildString.split("\\.");
        boolean isValid = false;
        if (split.length == 3) {
            String thirdAsString = split[2];
            String version = thirdAsString.substring(0, 6);
            int third = Integer.parseInt(version);
            isValid = third >= buildNumber;
        }
        return isValid;
    }

    /**
     * Recupera o objeto ServerVersion com a versão informada para o tipo de servidor informado.
     */
    public static ServerVersion getServerVersion(IAppServerInfo serverInfo, String build) {
        // Returns null when no available version for this server type has exactly this name. A
        // match yields a new object that copies its timestamp and secure-communication flag.
        ServerVersion serverVersion = null;
        String serverType = serverInfo.getServerType();
        ServerVersion[] versions = AppServerConnector.getAvailableServerVersion(serverType);

        for (ServerVersion version : versions) {
            if (version.getName().equals(build)) {
                serverVersion = new ServerVersion(build, version.getTimestamp(), version.isSecureCommunication());
                break;
            }
        }
        return serverVersion;

    }
}
