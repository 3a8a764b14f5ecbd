/* Stand-in for the application server as the native message-service library reaches it. */
package standin.appserver;

import br.com.welmeren.tds.messageservice.bean.MSApplyPatchInfo;
import br.com.welmeren.tds.messageservice.bean.MSApplyPatchStatus;
import br.com.welmeren.tds.messageservice.bean.MSCleanUpInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompile4GLInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompile4GLStatus;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLStatus;
import br.com.welmeren.tds.messageservice.bean.MSDefragRpoInfo;
import br.com.welmeren.tds.messageservice.bean.MSDefragRpoStatus;
import br.com.welmeren.tds.messageservice.bean.MSDeleteProgramsInfo;
import br.com.welmeren.tds.messageservice.bean.MSDeleteProgramsStatus;
import br.com.welmeren.tds.messageservice.bean.MSEndBuildInfo;
import br.com.welmeren.tds.messageservice.bean.MSEvalExpressionInfo;
import br.com.welmeren.tds.messageservice.bean.MSEvalExpressionStatus;
import br.com.welmeren.tds.messageservice.bean.MSFileCopyInfo;
import br.com.welmeren.tds.messageservice.bean.MSFileCopyStatus;
import br.com.welmeren.tds.messageservice.bean.MSGeneratePatchInfo;
import br.com.welmeren.tds.messageservice.bean.MSGeneratePatchStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetBuildStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetCompileParametersStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionsRPOInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionsRPOStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetPatchResBase64Info;
import br.com.welmeren.tds.messageservice.bean.MSGetPatchResBase64Status;
import br.com.welmeren.tds.messageservice.bean.MSGetProgramMapInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetProgramMapStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetRpoInfoInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetRpoInfoStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetServerIniStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetTemporaryServerDirInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetTemporaryServerDirStatus;
import br.com.welmeren.tds.messageservice.bean.MSIsCompiledInfo;
import br.com.welmeren.tds.messageservice.bean.MSIsCompiledStatus;
import br.com.welmeren.tds.messageservice.bean.MSLoginInfo;
import br.com.welmeren.tds.messageservice.bean.MSLoginStatus;
import br.com.welmeren.tds.messageservice.bean.MSMntCallProcExInfo;
import br.com.welmeren.tds.messageservice.bean.MSMntCallProcExStatus;
import br.com.welmeren.tds.messageservice.bean.MSPatchInfoInfo;
import br.com.welmeren.tds.messageservice.bean.MSPatchInfoStatus;
import br.com.welmeren.tds.messageservice.bean.MSSendPatchToClientInfo;
import br.com.welmeren.tds.messageservice.bean.MSSendPatchToClientStatus;
import br.com.welmeren.tds.messageservice.bean.MSSendResourceInfo;
import br.com.welmeren.tds.messageservice.bean.MSSendResourceStatus;
import br.com.welmeren.tds.messageservice.bean.MSServerInfo;
import br.com.welmeren.tds.messageservice.bean.MSServerStatus;
import br.com.welmeren.tds.messageservice.bean.MSSetBreakPointInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartAppInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartBuildInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartBuildStatus;
import br.com.welmeren.tds.messageservice.bean.MSStartDebuggerInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartDebuggerStatus;
import br.com.welmeren.tds.messageservice.bean.MSValidPatchInfo;
import br.com.welmeren.tds.messageservice.bean.MSValidPatchStatus;
import br.com.welmeren.tds.messageservice.internal.ClientManager;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;
import br.com.welmeren.tds.messageservice.msobject.MSRpoObject;
import br.com.welmeren.tds.messageservice.msobject.TBinaryBuffer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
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

	/**
	 * The programs (and, unless asked to leave them out, the resources) of the environment's RPO,
	 * each with the date it was stored.
	 */
	public static boolean getProgramMap(ClientManager manager, MSGetProgramMapInfo info, MSGetProgramMapStatus status)
			throws IOException {
		if (AppServer.connection(manager) == null || AppServer.environment(info.getEnvironment()) == null) {
			return false;
		}
		List<MSRpoObject> programs = new ArrayList<>();
		for (Rpo.Program program : AppServer.rpo(info.getEnvironment()).programs()) {
			if (!(info.isIgnoreResource() && Rpo.RESOURCE.equals(program.type))) {
				MSRpoObject object = new MSRpoObject();
				object.setName(program.name);
				object.setDate(program.date);
				programs.add(object);
			}
		}
		status.setProgramList(programs);
		status.setProgramCount(programs.size());
		return true;
	}

	/**
	 * Debugging: answered by the debugger stand-in {@link Debugger}. Blocks while the debug session
	 * runs; the session has no profile.
	 */
	public static boolean startDebugger(ClientManager manager, MSStartDebuggerInfo info, MSStartDebuggerStatus status,
			Object listener) throws Exception {
		return Debugger.startDebugger(manager, listener);
	}

	public static boolean setBreakPoint(ClientManager manager, MSSetBreakPointInfo info) {
		return Debugger.setBreakPoint(manager, info);
	}

	public static boolean evalExpression(ClientManager manager, MSEvalExpressionInfo info, MSEvalExpressionStatus status)
			throws IOException {
		return Debugger.evalExpression(manager, info, status);
	}

	public static boolean debugDisconnect(ClientManager manager) {
		return Debugger.debugDisconnect(manager);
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
	 * Removes the programs or resources of those names from the RPO of the open build (their records
	 * become dead); if the RPO lacks one of them, the whole list is refused and none is removed.
	 */
	public static boolean deletePrograms(ClientManager manager, MSDeleteProgramsInfo info,
			MSDeleteProgramsStatus status) throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		Rpo rpo = AppServer.rpo(environment);
		List<Rpo.Program> programs = new ArrayList<>();
		for (String name : info.getPrograms()) {
			Rpo.Program program = rpo.find(name);
			if (program == null) {
				status.setRet(false);
				return true;
			}
			programs.add(program);
		}
		for (Rpo.Program program : programs) {
			rpo.kill(program);
		}
		status.setRet(true);
		return true;
	}

	/**
	 * Defragments the RPO of the open build: it is rewritten with its live records only, so the
	 * space of deleted and replaced programs is given back and the programs stay. clearlog asks
	 * through the same call.
	 */
	public static boolean defragRpo(ClientManager manager, MSDefragRpoInfo info, MSDefragRpoStatus status) {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		try {
			AppServer.rpo(environment).defrag();
			status.setResult(true);
			status.setErrorMessage("");
		} catch (IOException e) {
			status.setResult(false);
			status.setErrorMessage("RPO defragmentation failed: " + e.getMessage());
		}
		return true;
	}

	/**
	 * The server's temporary folder of this connection, relative to the environment's RootPath;
	 * created if missing.
	 */
	public static boolean getTemporaryServerDir(ClientManager manager, MSGetTemporaryServerDirInfo info,
			MSGetTemporaryServerDirStatus status) throws IOException {
		AppServer.Connection connection = AppServer.connection(manager);
		if (connection == null || AppServer.environment(info.getEnvironment()) == null) {
			return false;
		}
		String folder = "tmp/" + connection.id;
		AppServer.file(info.getEnvironment(), folder).mkdirs();
		status.setDirName(folder);
		return true;
	}

	/**
	 * Copies a file between this machine ("l:" path) and the server, or within the server, in the
	 * build open on this connection; false if the source file does not exist.
	 */
	public static boolean fileCopy(ClientManager manager, MSFileCopyInfo info, MSFileCopyStatus status)
			throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		File source = AppServer.file(environment, info.getSourceFile());
		File target = AppServer.file(environment, info.getTargetFile());
		if (!source.isFile()) {
			return false;
		}
		target.getAbsoluteFile().getParentFile().mkdirs();
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return true;
	}

	/**
	 * Writes a patch (see {@link Patch}) of the named programs and resources of the RPO of the open
	 * build, with their dates and bytes, at the server path given (a patch file, or a folder where
	 * the patch is named after the RPO). Refused if the RPO lacks one of them.
	 */
	public static boolean generatePatch(ClientManager manager, MSGeneratePatchInfo info, MSGeneratePatchStatus status)
			throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		String message = Patch.extension(info.getPatchType()) == null ? "Unknown patch type " + info.getPatchType() + "."
				: info.getItens().isEmpty() ? "No programs for the patch." : "";
		Rpo rpo = AppServer.rpo(environment);
		List<Rpo.Program> programs = new ArrayList<>();
		for (String name : info.getItens()) {
			Rpo.Program program = rpo.find(name);
			if (program == null && message.isEmpty()) {
				message = "Program " + name + " not found in the RPO of environment " + environment + ".";
			}
			programs.add(program);
		}
		if (message.isEmpty()) {
			new Patch(info.getPatchType(), new Date(), build(manager), programs).write(Patch.file(
					AppServer.file(environment, info.getPatch()), environment, info.getPatchType()));
		}
		status.setMessageError(message);
		return true;
	}

	/**
	 * Copies a patch generated on the server (a patch file, or a folder where it is named after the
	 * RPO) to a folder of this machine ("l:" path), under its own name.
	 */
	public static boolean sendPatchToClient(ClientManager manager, MSSendPatchToClientInfo info,
			MSSendPatchToClientStatus status) throws IOException {
		String environment = info.getEnvironment();
		if (AppServer.connection(manager) == null || AppServer.environment(environment) == null) {
			return false;
		}
		File source = Patch.file(AppServer.file(environment, info.getSourcePath()), environment, info.getPatchType());
		File target = Patch.file(AppServer.file(environment, info.getTargetPath()), environment, info.getPatchType());
		status.setRet(source.isFile());
		if (source.isFile()) {
			target.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return true;
	}

	/**
	 * The programs of a patch on the server, one row "name|type|build|date|size" each, rows
	 * separated by ','; an error message and no rows if the file is not a patch.
	 */
	public static boolean patchInfo(ClientManager manager, MSPatchInfoInfo info, MSPatchInfoStatus status)
			throws IOException {
		if (buildEnvironment(manager) == null) {
			return false;
		}
		Patch patch = Patch.read(AppServer.file(info.getEnvironment(), info.getPatchFile()));
		if (patch == null) {
			status.setMessageError("File " + info.getPatchFile() + " is not a patch.");
			return true;
		}
		StringBuilder rows = new StringBuilder();
		for (Rpo.Program program : patch.programs) {
			rows.append(rows.length() == 0 ? "" : ",").append(String.join("|", program.name, program.type, patch.build,
					Patch.format(program.date), String.valueOf(program.bytes.length)));
		}
		status.setMessagePatchInfo(rows.toString());
		status.setMessageError("");
		return true;
	}

	/**
	 * The RPO of the open build: its version (RpoVersion of the INI), the date its file was created
	 * and the patches applied to it, from its history records.
	 */
	public static boolean getRpoInfo(ClientManager manager, MSGetRpoInfoInfo info, MSGetRpoInfoStatus status)
			throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		Rpo rpo = AppServer.rpo(environment);
		status.setRpoVersion(AppServer.environment(environment).getOrDefault("RPOVERSION", ""));
		status.setDateGeneration(rpo.getFile().exists() ? Patch.format(new Date(Files
				.readAttributes(rpo.getFile().toPath(), BasicFileAttributes.class).creationTime().toMillis())) : "");
		for (Rpo.Program record : rpo.patches()) {
			status.addRpoPatches(Patch.history(record));
		}
		status.setCountPatches(status.getRpoPatches().size());
		return true;
	}

	/**
	 * Validates a patch on the server for the RPO of the open build: an error message if the file
	 * is not a patch, otherwise the programs of the patch older than the RPO's, "name|date" each
	 * (the patch's date), separated by ','.
	 */
	public static boolean validPatch(ClientManager manager, MSValidPatchInfo info, MSValidPatchStatus status)
			throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		Patch patch = Patch.read(AppServer.file(environment, info.getPatchFile()));
		if (patch == null) {
			status.setErrorMessage("File " + info.getPatchFile() + " is not a patch.");
			return true;
		}
		Rpo rpo = AppServer.rpo(environment);
		StringBuilder old = new StringBuilder();
		for (Rpo.Program program : patch.programs) {
			Rpo.Program current = rpo.find(program.name);
			if (current != null && program.date.before(current.date)) {
				old.append(old.length() == 0 ? "" : ",").append(program.name).append('|').append(Patch.format(program.date));
			}
		}
		status.setErrorMessage("");
		status.setMessageOldPrograms(old.toString());
		return true;
	}

	/**
	 * Applies a patch on the server to the RPO of the open build: its programs are stored with the
	 * patch's dates and bytes, except those older than the RPO's unless skipOld (the caller's
	 * "apply all") is set, and the patch is recorded in the RPO's history.
	 */
	public static boolean applyPatch(ClientManager manager, MSApplyPatchInfo info, MSApplyPatchStatus status)
			throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		File file = AppServer.file(environment, info.getPatchFile());
		Patch patch = Patch.read(file);
		if (patch == null) {
			status.setResult(false);
			status.setMessageError("File " + info.getPatchFile() + " is not a patch.");
			return true;
		}
		Rpo rpo = AppServer.rpo(environment);
		List<Rpo.Program> applied = new ArrayList<>();
		for (Rpo.Program program : patch.programs) {
			Rpo.Program current = rpo.find(program.name);
			if (info.isSkipOld() || current == null || !program.date.before(current.date)) {
				rpo.put(program.name, program.type, program.date, program.checksum, program.bytes);
				applied.add(program);
			}
		}
		rpo.put(file.getName(), Rpo.PATCH, new Date(), 0, patch.history(build(manager), info.isSkipOld(), applied));
		status.setResult(true);
		status.setMessageError("");
		return true;
	}

	/**
	 * Clears the work files of this connection on the server; clean type 0 (patches) empties its
	 * temporary folder.
	 */
	public static boolean cleanUp(ClientManager manager, MSCleanUpInfo info) throws IOException {
		AppServer.Connection connection = AppServer.connection(manager);
		if (connection == null || AppServer.environment(info.getEnvironment()) == null) {
			return false;
		}
		File[] files = AppServer.file(info.getEnvironment(), "tmp/" + connection.id).listFiles();
		for (int i = 0; info.getCleanType() == 0 && files != null && i < files.length; i++) {
			files[i].delete();
		}
		return true;
	}

	/**
	 * The public functions of the RPO of the open build whose name is the scope asked (all of them
	 * for an empty scope): "Function X" of its AdvPL programs gives X, "User Function X" gives U_X,
	 * in upper case.
	 */
	public static boolean getFunctionsRPO(ClientManager manager, MSGetFunctionsRPOInfo info,
			MSGetFunctionsRPOStatus status) throws IOException {
		String environment = buildEnvironment(manager);
		if (environment == null) {
			return false;
		}
		for (String function : AppServer.rpo(environment).functions().keySet()) {
			if (info.getScope().isEmpty() || info.getScope().equalsIgnoreCase(function)) {
				status.getFunctionsRpo().add(function);
			}
		}
		return true;
	}

	/**
	 * The bytes of a resource of a patch on the server.
	 */
	public static boolean getPatchResBase64(ClientManager manager, MSGetPatchResBase64Info info,
			MSGetPatchResBase64Status status) throws IOException {
		if (buildEnvironment(manager) == null) {
			return false;
		}
		Patch patch = Patch.read(AppServer.file(info.getEnvironment(), info.getPatchFile()));
		Rpo.Program resource = patch == null ? null : patch.find(info.getResourceName());
		if (resource == null) {
			status.setMessageError("Resource " + info.getResourceName() + " not found in " + info.getPatchFile() + ".");
			return false;
		}
		status.setByteContent(resource.bytes);
		status.setMessageError("");
		return true;
	}

	/**
	 * The companies and branches (SM0) of an environment, "company|code" each: the stand-in has no
	 * database and takes them from the key EmpFils of the environment's INI section (entries
	 * separated by ','), none if absent.
	 */
	public static boolean getEmpFils(ClientManager manager, MSGetEmpFilsInfo info, MSGetEmpFilsStatus status)
			throws IOException {
		Map<String, String> environment = AppServer.environment(info.getEnvironment());
		if (AppServer.connection(manager) == null || environment == null) {
			return false;
		}
		for (String empFil : environment.getOrDefault("EMPFILS", "").split(",")) {
			if (!empFil.trim().isEmpty()) {
				status.getEmpFils().add(empFil.trim());
			}
		}
		status.setErrorReason("");
		return true;
	}

	/**
	 * Starts the application of an environment on this (RPC) connection, for mntCallProcEx.
	 */
	public static boolean startApp(ClientManager manager, MSStartAppInfo info) throws IOException {
		AppServer.Connection connection = AppServer.connection(manager);
		if (connection == null || AppServer.environment(info.getEnvironment()) == null) {
			return false;
		}
		connection.environment = info.getEnvironment();
		return true;
	}

	/**
	 * Calls a function of the RPO in the application started on this connection. The stand-in runs
	 * no AdvPL: it knows only FWChkPatch, the patch signature check, whose parameters are the
	 * signature resource in base64 (left out when empty), whether the patch is being applied, the
	 * patch's programs as [name, date], the environment and the companies and branches. The
	 * signature lists, one per line, the programs it signs; the answer is a warning for each program
	 * of the patch it does not sign (none when it signs them all).
	 */
	public static boolean mntCallProcEx(ClientManager manager, MSMntCallProcExInfo info, MSMntCallProcExStatus status)
			throws IOException {
		AppServer.Connection connection = AppServer.connection(manager);
		if (connection == null || !info.getEnvironment().equalsIgnoreCase(connection.environment)) {
			return false;
		}
		String function = info.getFunctionName().toUpperCase();
		if (!AppServer.rpo(connection.environment).functions().containsKey(function) || !function.equals("FWCHKPATCH")) {
			status.setSuccess(false);
			status.setMessage("Function " + info.getFunctionName() + " cannot be called in environment "
					+ connection.environment + ".");
			return true;
		}
		List<Object> params = info.getParams();
		List<String> signed = new ArrayList<>();
		if (params.get(0) instanceof String) {
			String signature = new String(Base64.getDecoder().decode((String) params.get(0)), StandardCharsets.UTF_8);
			for (String name : signature.split("\\R")) {
				signed.add(name.trim().toUpperCase());
			}
		}
		List<String> warnings = new ArrayList<>();
		for (Object source : (List<?>) params.get(params.get(0) instanceof String ? 2 : 1)) {
			String name = String.valueOf(((List<?>) source).get(0));
			if (!name.equalsIgnoreCase("FW_RESOURCE_PKMK.PNG") && !signed.contains(name.toUpperCase())) {
				warnings.add("Program " + name + " is not signed by the patch's signature.");
			}
		}
		status.setSuccess(true);
		status.setMessage("");
		status.setRetObject(warnings);
		return true;
	}

	/**
	 * The build of this connection's server, as getBuild answers it.
	 */
	private static String build(ClientManager manager) {
		MSGetBuildStatus status = new MSGetBuildStatus();
		getBuild(manager, status);
		return status.getRetBuild();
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
