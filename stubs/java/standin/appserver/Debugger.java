/* Stand-in for the application server's debugger (startDebugger and the debug natives). */
package standin.appserver;

import br.com.welmeren.server.connector.events.AppServerEvent;
import br.com.welmeren.server.connector.events.DebugActionsType;
import br.com.welmeren.server.connector.events.DebugExceptionEvent;
import br.com.welmeren.server.connector.events.DebugGetActionEvent;
import br.com.welmeren.server.connector.events.DebugIdleEvent;
import br.com.welmeren.server.connector.events.DebugStartedEvent;
import br.com.welmeren.tds.messageservice.bean.MSEvalExpressionInfo;
import br.com.welmeren.tds.messageservice.bean.MSEvalExpressionStatus;
import br.com.welmeren.tds.messageservice.bean.MSSetBreakPointInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the debugger of the application server, behind the natives startDebugger,
 * setBreakPoint, evalExpression and debugDisconnect (handed here by {@link MessageService}).
 * <p>
 * The native library delivers the server's debug events by calling the private
 * {@code postEvent(AppServerEvent)} of the connector given to startDebugger and reads the next
 * action back through its private {@code toInternalConstants(DebugActionsType)}. The stand-in
 * library (stubs/native) only forwards, so this class calls both by reflection on that connector:
 * the simplest way, with the same effect as the JNI calls of the real library.
 * <p>
 * While startDebugger runs, the session listens on the INI's TCP port for the SmartClient
 * stand-in (stubs/smartclient), which sends its command-line arguments ({@code -DEBUG=<id>},
 * {@code -P=<program>}, {@code -E=<environment>}, ...) one per line, then an empty line, and gets
 * back {@code OK} or {@code ERROR <message>}. Until the client of this session attaches, the
 * session posts a DebugIdleEvent every {@value #IDLE_MILLIS} ms. The stand-in has no AdvPL runtime:
 * running {@code -P} means running plainly the RPO program whose source defines that function
 * ({@code User Function X} for {@code U_X}, else {@code Function X}), each of its non-blank lines
 * in order, as DebugGetActionEvents. Under RUN (or before any action) only lines of programs with
 * a breakpoint on that line or on line 0 (every line of the program) are posted; under a step
 * action every line is. A program that cannot be run becomes a DebugExceptionEvent. The session,
 * and startDebugger, end when its client's program ends, on TERMINATED, when postEvent answers
 * false, or on debugDisconnect.
 */
final class Debugger {

	/** Milliseconds between two DebugIdleEvents while no client is attached. */
	static final int IDLE_MILLIS = 200;

	/** The DBGACT bytes that toInternalConstants answers. */
	private static final byte TERMINATED = '1';
	private static final byte RUN = '4';
	private static final byte NONE = '0';

	/** Functions the stand-in server has built in: TDS_VARINFO marks a server prepared for coverage. */
	private static final Set<String> BUILT_IN = Collections.singleton("TDS_VARINFO");

	private static final Pattern FINDFUNCTION = Pattern
			.compile("(?i)\\s*findfunction\\s*\\(\\s*[\"'](\\w+)[\"']\\s*\\)\\s*");

	/**
	 * The debug session of one ClientManager, from startDebugger to its return.
	 */
	private static final class Session {
		final String id;
		/** Breakpoints as PROGRAM:line, upper case. */
		final Set<String> breakpoints = Collections.synchronizedSet(new HashSet<>());
		/** Environment of the program being run, once the client has attached. */
		volatile String environment;
		volatile boolean disconnected;

		Session(String id) {
			this.id = id;
		}
	}

	/**
	 * The private event entry points of the connector that startDebugger was given.
	 */
	private static final class Listener {
		final Object connector;
		final Method postEvent;
		final Method toInternalConstants;

		Listener(Object connector) throws NoSuchMethodException {
			this.connector = connector;
			this.postEvent = method(connector.getClass(), "postEvent", AppServerEvent.class);
			this.toInternalConstants = method(connector.getClass(), "toInternalConstants", DebugActionsType.class);
		}

		boolean post(AppServerEvent event) throws Exception {
			return (Boolean) invoke(postEvent, event);
		}

		byte action(DebugActionsType action) throws Exception {
			return (Byte) invoke(toInternalConstants, action);
		}

		private Object invoke(Method method, Object argument) throws Exception {
			try {
				return method.invoke(connector, argument);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}

		private static Method method(Class<?> type, String name, Class<?> parameter) throws NoSuchMethodException {
			for (Class<?> c = type; c != null; c = c.getSuperclass()) {
				try {
					Method method = c.getDeclaredMethod(name, parameter);
					method.setAccessible(true);
					return method;
				} catch (NoSuchMethodException e) {
					// look in the superclass
				}
			}
			throw new NoSuchMethodException(type.getName() + "." + name);
		}
	}

	private static final Map<Object, Session> sessions = Collections.synchronizedMap(new WeakHashMap<>());
	private static long lastId = System.currentTimeMillis() % 100000;

	private Debugger() {
	}

	/**
	 * Runs a debug session: DebugStartedEvent, DebugIdleEvents until the SmartClient of this
	 * session attaches, then the events of its program; returns when the session ends.
	 */
	static boolean startDebugger(Object manager, Object connector) throws Exception {
		if (AppServer.connection(manager) == null) {
			return false;
		}
		Listener listener = new Listener(connector);
		Session session = new Session(nextId());
		sessions.put(manager, session);
		try (ServerSocket server = new ServerSocket(AppServer.port())) {
			server.setSoTimeout(IDLE_MILLIS);
			boolean debugging = listener.post(new DebugStartedEvent(session.id));
			while (debugging && !session.disconnected) {
				Socket client;
				try {
					client = server.accept();
				} catch (SocketTimeoutException e) {
					DebugIdleEvent idle = new DebugIdleEvent();
					debugging = listener.post(idle) && listener.action(idle.getNextAction()) != TERMINATED;
					continue;
				}
				try (Socket attached = client) {
					if (attach(session, listener, attached)) {
						break;
					}
				}
			}
		} finally {
			sessions.remove(manager);
		}
		return true;
	}

	static boolean setBreakPoint(Object manager, MSSetBreakPointInfo info) {
		Session session = sessions.get(manager);
		if (session == null || info.getProgramName() == null) {
			return false;
		}
		String breakpoint = info.getProgramName().trim().toUpperCase() + ":" + info.getSourceLine();
		if (info.isToCreate()) {
			session.breakpoints.add(breakpoint);
		} else {
			session.breakpoints.remove(breakpoint);
		}
		return true;
	}

	/**
	 * Evaluates {@code Findfunction("<name>")}, the only expression the stand-in knows: whether the
	 * name is a built-in function or one that a program of the session's RPO defines.
	 */
	static boolean evalExpression(Object manager, MSEvalExpressionInfo info, MSEvalExpressionStatus status)
			throws IOException {
		Session session = sessions.get(manager);
		Matcher findFunction = info.getEvalExpression() == null ? null
				: FINDFUNCTION.matcher(info.getEvalExpression());
		if (session == null || findFunction == null || !findFunction.matches()) {
			return false;
		}
		String name = findFunction.group(1).toUpperCase();
		boolean found = BUILT_IN.contains(name)
				|| (session.environment != null && AppServer.rpo(session.environment).functions().containsKey(name));
		status.setValType("L");
		status.setValStr(found ? ".T." : ".F.");
		return true;
	}

	static boolean debugDisconnect(Object manager) {
		Session session = sessions.get(manager);
		if (session != null) {
			session.disconnected = true;
		}
		return AppServer.connection(manager) != null;
	}

	private static synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/**
	 * Reads a client's arguments; runs its program if it belongs to this session. Returns whether
	 * it did, which ends the session.
	 */
	private static boolean attach(Session session, Listener listener, Socket client) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
		PrintWriter out = new PrintWriter(client.getOutputStream(), true);
		Map<String, String> arguments = new HashMap<>();
		for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
			int equals = line.indexOf('=');
			arguments.put((equals < 0 ? line : line.substring(0, equals)).toUpperCase(),
					equals < 0 ? "" : line.substring(equals + 1));
		}
		if (!session.id.equals(arguments.get("-DEBUG"))) {
			out.println("ERROR No debug session " + arguments.get("-DEBUG") + " on this server.");
			return false;
		}
		String error = run(session, listener, arguments.getOrDefault("-P", ""), arguments.getOrDefault("-E", ""));
		out.println(error == null ? "OK" : "ERROR " + error);
		return true;
	}

	/**
	 * Runs the program that defines the function in the environment; returns null or why it could
	 * not run.
	 */
	private static String run(Session session, Listener listener, String function, String environment)
			throws Exception {
		Rpo.Program program = null;
		String error = null;
		if (AppServer.environment(environment) == null) {
			error = "Environment " + environment + " not found.";
		} else if ((program = AppServer.rpo(environment).functions().get(function.trim().toUpperCase())) == null) {
			error = "Function " + function + " not found in the RPO.";
		}
		if (error != null) {
			listener.post(new DebugExceptionEvent(error, 0, 0, Collections.emptyList(), Collections.emptyList()));
			return error;
		}
		session.environment = environment;
		String[] lines = new String(program.bytes, StandardCharsets.ISO_8859_1).split("\r?\n", -1);
		byte action = NONE;
		for (int index = 0; index < lines.length && !session.disconnected; index++) {
			int line = index + 1;
			boolean stops = (action != RUN && action != NONE) || session.breakpoints.contains(program.name.toUpperCase() + ":0")
					|| session.breakpoints.contains(program.name.toUpperCase() + ":" + line);
			if (lines[index].trim().isEmpty() || !stops) {
				continue;
			}
			DebugGetActionEvent get = new DebugGetActionEvent(program.name, program.name, line);
			if (!listener.post(get) || (action = listener.action(get.getDebugAction())) == TERMINATED) {
				break;
			}
		}
		return null;
	}
}
