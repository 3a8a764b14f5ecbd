package standin.appserver;

import br.com.welmeren.tds.messageservice.bean.MSCompile4GLInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompile4GLStatus;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLStatus;
import br.com.welmeren.tds.messageservice.bean.MSEndBuildInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetBuildStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetCompileParametersStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetServerIniStatus;
import br.com.welmeren.tds.messageservice.bean.MSIsCompiledInfo;
import br.com.welmeren.tds.messageservice.bean.MSIsCompiledStatus;
import br.com.welmeren.tds.messageservice.bean.MSLoginInfo;
import br.com.welmeren.tds.messageservice.bean.MSLoginStatus;
import br.com.welmeren.tds.messageservice.bean.MSSendResourceInfo;
import br.com.welmeren.tds.messageservice.bean.MSSendResourceStatus;
import br.com.welmeren.tds.messageservice.bean.MSServerInfo;
import br.com.welmeren.tds.messageservice.bean.MSServerStatus;
import br.com.welmeren.tds.messageservice.bean.MSStartBuildInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartBuildStatus;
import br.com.welmeren.tds.messageservice.internal.ClientManager;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;
import br.com.welmeren.tds.messageservice.msobject.TBinaryBuffer;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in for the application server as the native message-service library reaches it: the
 * stand-in library (stubs/native/TDSMessageServiceJNI.c) hands each native method of
 * TDSMessageServiceJNI to the static method of the same name here. Each answers from the server
 * state kept by {@link AppServer} and {@link Rpo} and from the call's input. A method returns false
 * where the call itself fails (no connection, unknown environment) and reports a refusal through
 * its Status bean, as the callers in ClientManager and AppServerConnector read them.
 */
public final class MessageService {

	private MessageService() {
	}

	public static void initialize() {
		// nothing to set up: the state is read from appserver.home on each call
	}

	public static void setLogging(String logging, int level) {
		// the stand-in writes no log
	}

	public static short connect(ClientManager manager, MSServerInfo info, MSServerStatus status) throws IOException {
		if (!AppServer.isThisServer(info.getAddress())) {
			return 0;
		}
		// the stand-in runs on this machine: 1 Windows, 2 Linux, 0 other (ServerOsType)
		String os = System.getProperty("os.name").toLowerCase();
		status.setOsType((byte) (os.startsWith("windows") ? 1 : os.startsWith("linux") ? 2 : 0));
		return AppServer.open(manager, info.getAddress(), info.getTimestamp()).id;
	}

	public static boolean isConnected(ClientManager manager) {
		return AppServer.connection(manager) != null;
	}

	public static void disconnect(ClientManager manager) {
		AppServer.close(manager);
	}

	public static boolean login(ClientManager manager, MSLoginInfo info, MSLoginStatus status) throws IOException {
		AppServer.Connection connection = AppServer.connection(manager);
		if (connection == null) {
			return false;
		}
		boolean success = AppServer.environment(info.getEnvironment()) != null && info.getUser() != null
				&& !info.getUser().isEmpty();
		if (success) {
			connection.environment = info.getEnvironment();
			connection.user = info.getUser();
		}
		status.setSuccess(success);
		// 0: administrator
		status.setUserCode(success ? 0 : -1);
		return true;
	}

	public static boolean getServerIni(ClientManager manager, MSGetServerIniStatus status) throws IOException {
		if (AppServer.connection(manager) == null) {
			return false;
		}
		status.setServerIni(AppServer.iniText());
		status.setSuccess(true);
		return true;
	}

	/**
	 * The build whose timestamp connect was given.
	 */
	public static boolean getBuild(ClientManager manager, MSGetBuildStatus status) {
		AppServer.Connection connection = AppServer.connection(manager);
		if (connection == null) {
			return false;
		}
		for (ServerVersion version : manager.getAvailableServerVersion("protheus")) {
			if (version.getTimestamp().equals(connection.timestamp)) {
				status.setRetBuild(version.getName());
				return true;
			}
		}
		return false;
	}

	public static boolean startBuild(ClientManager manager, MSStartBuildInfo info, MSStartBuildStatus status)
			throws IOException {
		AppServer.Connection connection = AppServer.connection(manager);
		if (connection == null) {
			return false;
		}
		Map<String, String> environment = AppServer.environment(info.getEnvironment());
		if (environment == null) {
			status.setOpenOk(false);
			status.setMessage("Environment " + info.getEnvironment() + " not found.");
			return true;
		}
		connection.buildEnvironment = info.getEnvironment();
		status.setOpenOk(true);
		status.setMessage("");
		String rpoVersion = environment.getOrDefault("RPOVERSION", "");
		status.setVersion(rpoVersion.matches("\\d+") ? Integer.parseInt(rpoVersion) : 0);
		return true;
	}

	public static boolean endBuild(ClientManager manager, MSEndBuildInfo info) {
		AppServer.Connection connection = AppServer.connection(manager);
		if (connection == null || connection.buildEnvironment == null) {
			return false;
		}
		connection.buildEnvironment = null;
		return true;
	}

	public static boolean isCompiled(ClientManager manager, MSIsCompiledInfo info, MSIsCompiledStatus status)
			throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		Rpo.Program program = AppServer.rpo(environment).find(info.getSourceName());
		status.setRet(program != null && program.checksum == info.getCheckSum());
		return true;
	}

	/**
	 * Defines of the environment's RPO database and language, as preprocessor switches.
	 */
	public static boolean getCompileParameters(ClientManager manager, MSGetCompileParametersStatus status)
			throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		StringBuilder parameters = new StringBuilder();
		for (String key : new String[] { "RPODB", "RPOLANGUAGE" }) {
			String value = AppServer.environment(environment).getOrDefault(key, "");
			if (!value.isEmpty()) {
				parameters.append(" /D").append(value.toUpperCase());
			}
		}
		status.setParameters(parameters.toString().trim());
		status.setSuccess(true);
		return true;
	}

	/**
	 * The stand-in has no compiler: the preprocessed source is stored as the program.
	 */
	public static boolean compileAdvPL(ClientManager manager, MSCompileAdvPLInfo info, MSCompileAdvPLStatus status)
			throws IOException {
		String message = store(manager, info.getFilename(), Rpo.ADVPL, info.getDatetime(), info.getChecksum(),
				info.getBuffer());
		status.setSuccess(message.isEmpty());
		status.setMessage(message);
		return true;
	}

	public static boolean compile4GL(ClientManager manager, MSCompile4GLInfo info, MSCompile4GLStatus status)
			throws IOException {
		String message = store(manager, new File(info.getFilename()).getName(), Rpo.FOURGL, info.getDatetime(),
				info.getChecksum(), info.getBuffer());
		status.setSuccess(message.isEmpty());
		status.setMessage(message);
		return true;
	}

	public static boolean sendResource(ClientManager manager, MSSendResourceInfo info, MSSendResourceStatus status)
			throws IOException {
		String message = store(manager, info.getResourceName(), Rpo.RESOURCE, info.getDatetime(), info.getChecksum(),
				info.getBuffer());
		status.setSuccess(message.isEmpty());
		status.setMessage(message);
		return true;
	}

	/**
	 * The environment of the build open on this connection, or null.
	 */
	private static String buildEnvironment(ClientManager manager) {
		AppServer.Connection connection = AppServer.connection(manager);
		return connection == null ? null : connection.buildEnvironment;
	}

	/**
	 * Stores a program or resource in the RPO of the open build; returns "" or why it was refused.
	 */
	private static String store(ClientManager manager, String name, String type, Date date, long checksum,
			TBinaryBuffer buffer) throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return "No build open on this connection.";
		}
		if (name == null || name.isEmpty()) {
			return "No program name.";
		}
		byte[] bytes = new byte[buffer.getSize()];
		System.arraycopy(buffer.getBuffer(), 0, bytes, 0, bytes.length);
		AppServer.rpo(environment).put(name, type, date, checksum, bytes);
		return "";
	}
}
