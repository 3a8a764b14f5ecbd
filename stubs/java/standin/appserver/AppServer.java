/* Stand-in for the application server: its state (INI, environments, connections). */
package standin.appserver;

import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.IniServerHashMap;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the application server's state, kept in the folder named by the system property
 * {@code appserver.home}: the server INI {@code appserver.ini} (TCP port in the section named by
 * {@code [Drivers] Active}, one section per environment) and, for each environment, its RPO file
 * {@code <environment>.rpo} in the environment's {@code SourcePath} (relative to that folder).
 * The connections of this process are kept per calling ClientManager.
 */
final class AppServer {

	static final String HOME_PROPERTY = "appserver.home";
	static final String INI_NAME = "appserver.ini";

	/**
	 * A connection of one ClientManager, from connect to disconnect.
	 */
	static final class Connection {
		final short id;
		final URI address;
		final String timestamp;
		String environment;
		String user;
		String buildEnvironment;

		Connection(short id, URI address, String timestamp) {
			this.id = id;
			this.address = address;
			this.timestamp = timestamp;
		}
	}

	private static final Map<Object, Connection> connections = Collections.synchronizedMap(new WeakHashMap<>());
	private static short lastId = 0;

	private AppServer() {
	}

	static File home() {
		String home = System.getProperty(HOME_PROPERTY);
		if (home == null) {
			throw new IllegalStateException("System property " + HOME_PROPERTY + " is not set.");
		}
		return new File(home);
	}

	static String iniText() throws IOException {
		return new String(Files.readAllBytes(new File(home(), INI_NAME).toPath()), StandardCharsets.ISO_8859_1);
	}

	/**
	 * The INI section of that name, with its keys in upper case, or null.
	 */
	static Map<String, String> section(String name) throws IOException {
		IniSection section = new WelmerenConfigIni(iniText()).getSection(name.trim());
		return section == null ? null : new IniServerHashMap(section);
	}

	static int port() throws IOException {
		Map<String, String> drivers = section("Drivers");
		String active = drivers == null ? "TCP" : drivers.getOrDefault("ACTIVE", "TCP");
		Map<String, String> driver = section(active.split(",")[0]);
		String port = driver == null ? null : driver.get("PORT");
		return port == null ? -1 : Integer.parseInt(port.trim());
	}

	/**
	 * The section of an environment (one with SourcePath and without ResponseJob), or null.
	 */
	static Map<String, String> environment(String name) throws IOException {
		Map<String, String> section = name == null ? null : section(name);
		if (section == null || !section.containsKey("SOURCEPATH") || section.containsKey("RESPONSEJOB")) {
			return null;
		}
		return section;
	}

	static Rpo rpo(String environment) throws IOException {
		File folder = new File(environment(environment).get("SOURCEPATH"));
		if (!folder.isAbsolute()) {
			folder = new File(home(), folder.getPath());
		}
		return new Rpo(new File(folder, environment.trim().toLowerCase() + ".rpo"));
	}

	/**
	 * A file named by the program: "l:" before a path of the client's machine (this machine), any
	 * other path is the server's, relative to the environment's RootPath (itself relative to the
	 * server folder), with '/' or '\' as separator.
	 */
	static File file(String environment, String path) throws IOException {
		if (path.startsWith("l:")) {
			return new File(path.substring(2));
		}
		File root = new File(environment(environment).getOrDefault("ROOTPATH", ""));
		if (!root.isAbsolute()) {
			root = new File(home(), root.getPath());
		}
		return new File(root, path.replace('\\', '/').replaceFirst("^/+", ""));
	}

	/**
	 * Whether the address names this machine (a loopback or a local interface address) on the
	 * INI's port.
	 */
	static boolean isThisServer(URI address) throws IOException {
		if (address == null || address.getHost() == null || address.getPort() != port()) {
			return false;
		}
		for (InetAddress inet : InetAddress.getAllByName(address.getHost())) {
			if (inet.isLoopbackAddress() || inet.isAnyLocalAddress() || NetworkInterface.getByInetAddress(inet) != null) {
				return true;
			}
		}
		return false;
	}

	static synchronized Connection open(Object manager, URI address, String timestamp) {
		lastId = (short) (lastId == Short.MAX_VALUE ? 1 : lastId + 1);
		Connection connection = new Connection(lastId, address, timestamp);
		connections.put(manager, connection);
		return connection;
	}

	static Connection connection(Object manager) {
		return connections.get(manager);
	}

	static void close(Object manager) {
		connections.remove(manager);
	}
}
