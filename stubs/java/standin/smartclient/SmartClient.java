/* Stand-in for the SmartClient program that the coverage job launches. */
package standin.smartclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for SmartClient, the client that the coverage job starts (stubs/smartclient/smartclient
 * runs this class). It takes the arguments that SmartClientLauncher passes ({@code -DEBUG=<id> -M
 * -P=<program> -Y=<port> -Z=<host> -E=<environment>}), connects to the stand-in server at
 * {@code -Z}:{@code -Y} (the debug session opened by startDebugger listens there, see
 * standin.appserver.Debugger) and asks it to run the program in that environment for that debug
 * session: it sends its arguments one per line, then an empty line, and waits for the answer,
 * {@code OK} once the program has ended or {@code ERROR <message>}. Exit code 0 for OK, 1 otherwise,
 * with the message on the error output; nothing else is written, as nobody reads this process's
 * output.
 */
public final class SmartClient {

	private SmartClient() {
	}

	public static void main(String[] args) {
		String host = "";
		int port = -1;
		for (String arg : args) {
			if (arg.startsWith("-Z=")) {
				host = arg.substring(3);
			} else if (arg.startsWith("-Y=")) {
				port = Integer.parseInt(arg.substring(3));
			}
		}
		String answer;
		try (Socket server = new Socket(host, port)) {
			PrintWriter out = new PrintWriter(server.getOutputStream(), true);
			for (String arg : args) {
				out.println(arg);
			}
			out.println();
			answer = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))
					.readLine();
		} catch (IOException e) {
			answer = "ERROR " + host + ":" + port + ": " + e.getMessage();
		}
		if (!"OK".equals(answer)) {
			System.err.println(answer == null ? "ERROR The server closed the connection." : answer);
			System.exit(1);
		}
	}
}
