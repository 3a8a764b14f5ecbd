/*
 * Drives a remote application server through an IClientManager, and most operations follow one
 * pattern: fill a request bean, call the client manager, turn a false return into an Exception (an
 * InterruptedException on debugger paths), then read the reply from a status bean. Repository
 * calls such as patch apply, generation and validation, and file copy are wrapped in startBuild
 * and an endBuild placed in finally, so the server build session is closed even when the work
 * fails. Compilation runs compileFile, then compileSourceFile, then optional native preprocessing
 * through AppreDll, then compileSourceAfterAppre. That last step sends the text to the server and
 * turns its reply into CompileStatus trees through processError and processServerMessage. Shared
 * state is the lazily built client manager, the compileParameters replaced on each compile, a
 * one-permit semaphore that serializes debugger requests, and the server ini cached with its MD5
 * digest. Subclasses supply the four abstract do* hooks.
 */
package br.com.welmeren.server.protheus.connector;

import br.com.welmeren.appre.AppreDll;
import br.com.welmeren.core.StartupUtil;
import br.com.welmeren.core.TDSCodec;
import br.com.welmeren.logger.ILoggerService;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.FunctionLocation;
import br.com.welmeren.server.ServerOsType;
import br.com.welmeren.server.ServerUtil;
import br.com.welmeren.server.connector.AbstractServerConnector;
import br.com.welmeren.server.connector.CompileParams;
import br.com.welmeren.server.connector.CompileStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.IServerMonitorConnector;
import br.com.welmeren.server.connector.ProgramMapStatus;
import br.com.welmeren.server.connector.SourceInformation;
import br.com.welmeren.server.connector.events.AppServerEvent;
import br.com.welmeren.server.connector.events.DebugActionsType;
import br.com.welmeren.server.connector.events.IAppServerListener;
import br.com.welmeren.server.exception.ServerException;
import br.com.welmeren.server.ini.IServerIni;
import br.com.welmeren.server.ini.IServerIniMasterLoadBalance;
import br.com.welmeren.server.ini.IServerIniSlaveLoadBalance;
import br.com.welmeren.server.ini.WelmerenConfigIni;
import br.com.welmeren.server.ini.impl.ServerIni;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.interfaces.ICompany;
import br.com.welmeren.server.interfaces.ICompileParams;
import br.com.welmeren.server.interfaces.IFunctions;
import br.com.welmeren.server.interfaces.IGroupInfo;
import br.com.welmeren.server.interfaces.IRpoInfo;
import br.com.welmeren.server.interfaces.IServerInfo;
import br.com.welmeren.server.interfaces.IServerSlaveHubInfo;
import br.com.welmeren.server.internal.ServerSlaveHubInfo;
import br.com.welmeren.server.protheus.Messages;
import br.com.welmeren.server.protheus.PatchType;
import br.com.welmeren.server.protheus.internal.Functions;
import br.com.welmeren.server.protheus.internal.PatchRpoInfo;
import br.com.welmeren.server.protheus.internal.RpoInfo;
import br.com.welmeren.server.protheus.license.BuildType;
import br.com.welmeren.server.protheus.license.WelmerenLicense;
import br.com.welmeren.server.protheus.tds113.impl.StartInfoReturn;
import br.com.welmeren.server.tds113.IServerReturn;
import br.com.welmeren.server.tds113.IStartInfoReturn;
import br.com.welmeren.server.tds113.impl.ApplyPatchReturn;
import br.com.welmeren.server.tds113.impl.ServerReturn;
import br.com.welmeren.server.tds113.impl.UnzipReturn;
import br.com.welmeren.server.tds113.impl.ValidationPatchReturn;
import br.com.welmeren.server.tds113.impl.ZipReturn;
import br.com.welmeren.tds.messageservice.IClientManager;
import br.com.welmeren.tds.messageservice.bean.MSApplyPatchInfo;
import br.com.welmeren.tds.messageservice.bean.MSApplyPatchStatus;
import br.com.welmeren.tds.messageservice.bean.MSApplyTemplateInfo;
import br.com.welmeren.tds.messageservice.bean.MSApplyTemplateStatus;
import br.com.welmeren.tds.messageservice.bean.MSCheckRpoIntegrityInfo;
import br.com.welmeren.tds.messageservice.bean.MSCheckRpoIntegrityStatus;
import br.com.welmeren.tds.messageservice.bean.MSCleanUpInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompile4GLInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompile4GLStatus;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLSecureInfo;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLSecureStatus;
import br.com.welmeren.tds.messageservice.bean.MSCompileAdvPLStatus;
import br.com.welmeren.tds.messageservice.bean.MSCreateDirectoryInServerInfo;
import br.com.welmeren.tds.messageservice.bean.MSCreateDirectoryInServerStatus;
import br.com.welmeren.tds.messageservice.bean.MSCreateTemplateInfo;
import br.com.welmeren.tds.messageservice.bean.MSCreateTemplateStatus;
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
import br.com.welmeren.tds.messageservice.bean.MSGetApVersionStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetBuildStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetByteCodeStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetCompileParametersStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetDirectoryInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetDirectoryStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionMapInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionMapStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionsRPOInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionsRPOStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetFunctionsStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetMonitorConnectionStatusStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetPatchResBase64Info;
import br.com.welmeren.tds.messageservice.bean.MSGetPatchResBase64Status;
import br.com.welmeren.tds.messageservice.bean.MSGetProgramMapInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetProgramMapStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetRootPathFilesInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetRootPathFilesStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetRpoInfoInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetRpoInfoStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetServerIniSecureStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetServerIniStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetServerTypeStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetStackTraceStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetTemporaryServerDirInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetTemporaryServerDirStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetUsersInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetUsersStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetVariablesInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetVariablesStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetWsdlInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetWsdlStatus;
import br.com.welmeren.tds.messageservice.bean.MSIsCompiledInfo;
import br.com.welmeren.tds.messageservice.bean.MSIsCompiledStatus;
import br.com.welmeren.tds.messageservice.bean.MSKillUserImmediatelyInfo;
import br.com.welmeren.tds.messageservice.bean.MSKillUserInfo;
import br.com.welmeren.tds.messageservice.bean.MSMntCallProcExInfo;
import br.com.welmeren.tds.messageservice.bean.MSMntCallProcExStatus;
import br.com.welmeren.tds.messageservice.bean.MSPatchInfoInfo;
import br.com.welmeren.tds.messageservice.bean.MSPatchInfoStatus;
import br.com.welmeren.tds.messageservice.bean.MSPatchIntegrityInfo;
import br.com.welmeren.tds.messageservice.bean.MSPatchIntegrityStatus;
import br.com.welmeren.tds.messageservice.bean.MSRpoPatchStatus;
import br.com.welmeren.tds.messageservice.bean.MSRunDbguzsInfo;
import br.com.welmeren.tds.messageservice.bean.MSRunDbguzsStatus;
import br.com.welmeren.tds.messageservice.bean.MSRunDbgzsInfo;
import br.com.welmeren.tds.messageservice.bean.MSRunDbgzsStatus;
import br.com.welmeren.tds.messageservice.bean.MSSendMessageToUserInfo;
import br.com.welmeren.tds.messageservice.bean.MSSendPatchToClientInfo;
import br.com.welmeren.tds.messageservice.bean.MSSendPatchToClientStatus;
import br.com.welmeren.tds.messageservice.bean.MSSendResourceInfo;
import br.com.welmeren.tds.messageservice.bean.MSSendResourceStatus;
import br.com.welmeren.tds.messageservice.bean.MSServerInfo;
import br.com.welmeren.tds.messageservice.bean.MSServerStatus;
import br.com.welmeren.tds.messageservice.bean.MSSetBreakPointInfo;
import br.com.welmeren.tds.messageservice.bean.MSSetMonitorConnectionStatusInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartAppInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartBuildInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartBuildStatus;
import br.com.welmeren.tds.messageservice.bean.MSStartDebuggerInfo;
import br.com.welmeren.tds.messageservice.bean.MSStartDebuggerStatus;
import br.com.welmeren.tds.messageservice.bean.MSStopServerStatus;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsInfo;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsStatus;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableInfo;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableStatus;
import br.com.welmeren.tds.messageservice.bean.MSValidPatch2Info;
import br.com.welmeren.tds.messageservice.bean.MSValidPatch2Status;
import br.com.welmeren.tds.messageservice.bean.MSValidPatchInfo;
import br.com.welmeren.tds.messageservice.bean.MSValidPatchStatus;
import br.com.welmeren.tds.messageservice.bean.MSWriteServerIniInfo;
import br.com.welmeren.tds.messageservice.bean.MSWriteServerIniSecureInfo;
import br.com.welmeren.tds.messageservice.bean.MSWriteServerIniSecureStatus;
import br.com.welmeren.tds.messageservice.bean.MSWriteServerIniStatus;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;
import br.com.welmeren.tds.messageservice.internal.ClientManager;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;
import br.com.welmeren.tds.messageservice.msobject.MSRpoFunction;
import br.com.welmeren.tds.messageservice.msobject.MSRpoObject;
import br.com.welmeren.tds.messageservice.msobject.TBinaryBuffer;
import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.UnmappableCharacterException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.FilenameUtils;

/**
 * Define a classe que implementa a conexão com o AppServer do Protheus. Essa
 * classe utiliza o {@link ClientManager} para fazer a conexão com o WebService.
 */
public abstract class AppServerConnector extends AbstractServerConnector implements IServerMonitorConnector, IAppServerConnector {

	/**
	 * Requisita um template ao servidor
	 */
	public static final int BUILD_TEMPLATE = 4;

	/**
	 * Dummy configuration param for requesting a VALIDATE BUILD from server
	 */
	public static final int BUILD_NO_VALID = 99;

	/**
	 * Defragua o RPO atual
	 */
	public static final int BUILD_DEFRAG_RPO = 5;

	/**
	 * Tamanho máximo (em bytes) suportado para um arquivo para ser compilado
	 * pelo servidor de Aplicação.
	 */
	private static final long MAX_FILE_SIZE = 1048576;

	/**
	 * Limite de tamanho máximo de uma linha de código fonte para ser compilado.
	 */
	private static final long MAX_LINE_SIZE = 4100;

	/**
	 * Formatter mask for preprocessor errors: %1$S prints the file name upper-cased, %2$d the line
	 * and %3$s the text. For example "mata.prw", 12 and "syntax error" give "MATA.PRW(12) syntax
	 * error".
	 */
	private static final String SOURCE_MASK = "%1$S(%2$d) %3$s";

	/**
	 * {@link ClientManager} é uma abstratação de WebService C/S do Protheus.
	 */
	private IClientManager clientManager;

	/**
	 * Identificação da conexão
	 */
	public String id = null;

	/**
	 * Unbounded deque, so put never waits for space and the same listener may be queued twice, in
	 * which case it receives every event twice. Its iterator is weakly consistent, so postEvent
	 * can walk it while another thread adds or removes listeners.
	 */
	private final BlockingQueue<IAppServerListener> listener = new LinkedBlockingDeque<>();
	/**
	 * One permit serializes evalExpression, getVariables(stackLevel, modifier), setBreakPoint and
	 * synchronizeObjects. A Semaphore is not reentrant, so code that already holds the permit must
	 * not call another of these methods, or it blocks forever.
	 */
	private final Semaphore semaphore = new Semaphore(1);

	/**
	 * Replaced by every compileFile call and read later by buildPreProcessorCommandLine,
	 * buildSourceCompileList, clearAPPreFiles, preProcessSource and displayPreCompilerResults.
	 * Those methods dereference it, so it must be set by compileFile or setCompileParameters
	 * before any of them run.
	 */
	private CompileParams compileParameters;

	/**
	 * Arquitetura do servidor (windows, linux)
	 */
	private ServerOsType serverOsType;

	/**
	 * Taken from the shared default logger; most failures that are swallowed instead of rethrown
	 * are reported here at verbose level.
	 */
	private ILoggerService logger = LoggerService.getDefault();

	/**
	 * Implementa um filtro de arquivos que serão desconsiderados na recarga
	 * (compilação) de fontes
	 */
	private final FilenameFilter ignoreFiles = new FilenameFilter() {

		// A true result marks the name as one to skip, so isValidResourceExtension treats true as
		// "not a resource". Names starting with a dot, names with no extension, extensions
		// beginning with prj or tpl, and extensions beginning with any workfile extension all
		// return true. Matching is by prefix, so "prjx" counts as well.
		@Override
		public boolean accept(File file, String fileName) {

			boolean accept = false;
			// FilenameUtils takes only the text after the last dot, so "a.tar.gz" yields "gz";
			// lower-casing makes the prefix tests below case-insensitive.
			String ext = FilenameUtils.getExtension(fileName).toLowerCase().trim();
			if (fileName.startsWith(".")) {
				accept = true;
			} else if (ext.isEmpty()) {
				accept = true;
			} else if (ext.startsWith("prj")) {
				accept = true;
			} else if (ext.startsWith("tpl")) {
				accept = true;
			} else {
				// Overridable hook; each entry is lower-cased before the prefix test, so the array
				// may use either case.
				String[] workFiles = getWorkfilesExtensions();
				for (String extWorkfile : workFiles) {
					if (ext.startsWith(extWorkfile.toLowerCase())) {
						accept = true;
						break;
					}
				}
			}
			return accept;
		}

	};

	/**
	 * Obtem as Versões de (Timestamp) do servidor, por arquitetura.
	 *
	 * @param serverInfo
	 * @return
	 */
	public static ServerVersion[] getAvailableServerVersion(IAppServerInfo serverInfo) {
		// Static helper that needs no connection; it only forwards the server type string.
		return getAvailableServerVersion(serverInfo.getServerType());
	}

	/**
	 * Obtem as Versões de (Timestamp) do servidor, por arquitetura.
	 *
	 * @param serverType
	 * @return
	 */
	public static ServerVersion[] getAvailableServerVersion(String serverType) {
		// Builds a throwaway, unconnected ClientManager that is used only to list known versions;
		// the instance field clientManager is not touched.
		ClientManager cm = new ClientManager();
		return cm.getAvailableServerVersion(serverType.toLowerCase());
	}

	/**
	 * Subclass hook that fills status with the company/branch list; getEmpFils returns
	 * status.getEmpFils() afterwards.
	 */
	protected abstract void doGetEmpFils(MSGetEmpFilsInfo info, MSGetEmpFilsStatus status) throws Exception;

	/**
	 * Subclass hook used by getObjects and, through it, synchronizeObjects; the info bean carries
	 * the stack level and a one-element variable name list.
	 */
	protected abstract void doGetObjects(MSSynchronizeObjectsInfo info, MSSynchronizeObjectsStatus status)
			throws Exception;

	/**
	 * Subclass hook for internalGetVariables; a false return means the list was not loaded, which
	 * is an error except for the table scope '6'.
	 */
	protected abstract boolean doGetVariables(MSGetVariablesInfo info, MSGetVariablesStatus status) throws Exception;

	/**
	 * Subclass hook behind synchronizeTable, with the same one-name list layout as doGetObjects.
	 */
	protected abstract void doSynchronizeTable(MSSynchronizeTableInfo info, MSSynchronizeTableStatus status)
			throws Exception;

	/**
	 * Criação da instância da classe.
	 *
	 * @param serverInfo 
	 * @throws Exception 
	 */
	public AppServerConnector(IAppServerInfo serverInfo) throws Exception {
		super(serverInfo);
	}

	@Override
	public final void addApplicationServerListener(IAppServerListener listener) throws InterruptedException {
		try {
			// Duplicates are accepted; removeApplicationServerListener later removes one
			// occurrence per call.
			this.listener.put(listener);
		} catch (InterruptedException e) {
			throw new InterruptedException(e.getMessage());
		}
	}

	@Override
	public final ApplyPatchReturn applyPatch(String environment, final String serverPatch, boolean forced) throws Exception {
		boolean applied = false;
		String message = "";
		// The build type code comes from the license for this environment. If the server refuses
		// the session, the method returns before the try block, so no endBuild is sent.
		IStartInfoReturn startBuild = this.startBuild(
				WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(), 0,
				environment);
		if (!startBuild.isOperationOk()) {
			return new ApplyPatchReturn(false, Messages.AppServerConnector_31);
		}

		try {

			final MSApplyPatchInfo applyPatchInfo = new MSApplyPatchInfo();
			final MSApplyPatchStatus applyPatchStatus = new MSApplyPatchStatus();

			applyPatchInfo.setEnvironment(environment);
			applyPatchInfo.setPatchFile(serverPatch);
			applyPatchInfo.setSkipOld(forced);
			// A false transport result throws with the server's message; the finally block still
			// runs endBuild(true), because applied is still false.
			if (!this.getClientManager().applyPatch(applyPatchInfo, applyPatchStatus)) {
				throw new Exception(applyPatchStatus.getMessageError());
			}
			message = applyPatchStatus.getMessageError();
			// Success needs both an empty (or null) error message and a true result flag. For
			// example, a result of true with message "x" yields (false, "x").
			applied = (message == null) || message.isEmpty();
			if (!applyPatchStatus.isResult()) {
				applied = false;
			}

		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		} finally {
			// Aborts the build session whenever the patch was not applied, including when an
			// exception is in flight. If endBuild itself throws, that exception replaces the
			// original one.
			this.endBuild(!applied);
		}

		return new ApplyPatchReturn(applied, message);
	}

	@Override
	public int applyTemplate(String environment, String function, List<String> empFil, boolean waitExecution, boolean isTIW,
			String cExec, List<String[]> files) throws Exception {
		// Sends the same request as getTemplateMessage, but returns the numeric result code
		// instead of the message text.
		final MSApplyTemplateStatus applyTemplateStatus = new MSApplyTemplateStatus();
		final MSApplyTemplateInfo applyTemplateInfo = new MSApplyTemplateInfo();
		applyTemplateInfo.setEnvironment(environment);
		applyTemplateInfo.setFunction(function);
		applyTemplateInfo.setEmpFil(empFil);
		applyTemplateInfo.setWaitExecution(waitExecution);
		applyTemplateInfo.setfTiw(isTIW);
		applyTemplateInfo.setExec(cExec);
		applyTemplateInfo.setfFiles(files);

		try {
			if (!getClientManager().applyTemplate(applyTemplateInfo, applyTemplateStatus)) {
				throw new Exception("createTemplate falhou");
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		return applyTemplateStatus.getResult();
	}

	@Override
	public Object callProcEx(String environment, String functionName, List<Object> params) throws Exception {

		final MSMntCallProcExInfo mntCallProcExInfo = new MSMntCallProcExInfo();
		final MSMntCallProcExStatus mntCallProcExStatus = new MSMntCallProcExStatus();

		mntCallProcExInfo.setEnvironment(environment);
		mntCallProcExInfo.setFunctionName(functionName);
		mntCallProcExInfo.setParams(params);

		try {
			// Two separate checks: a false transport result, then the server's own success flag
			// carried in the status. Because MessageServiceException is caught after catch
			// (Exception), it cannot be a subclass of Exception, so it needs its own clause to be
			// converted.
			if (!this.getClientManager().mntCallProcEx(mntCallProcExInfo, mntCallProcExStatus)) {
				throw new InterruptedException("mntCallProcEx falhou");
			}
			if (!mntCallProcExStatus.isSuccess()) {
				throw new InterruptedException(mntCallProcExStatus.getMessage());
			}
		} catch (final Exception e) {
			throw e;
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		return mntCallProcExStatus.getRetObject();
	}

	@Override
	public IServerReturn checkRpoIntegrity(String environment) throws Exception {

		// Starts as a failure; every error inside the try block is turned into a (false, message)
		// return instead of being thrown.
		IServerReturn result = new ServerReturn(false, "");

		final MSCheckRpoIntegrityInfo checkIntegrityInfo = new MSCheckRpoIntegrityInfo();
		final MSCheckRpoIntegrityStatus checkIntegrityStatus = new MSCheckRpoIntegrityStatus();

		checkIntegrityInfo.setEnvironment(environment);

		try {

			if (!this.getClientManager().checkRpoIntegrity(checkIntegrityInfo, checkIntegrityStatus)) {
				throw new Exception("checkRpoIntegrity falhou");
			}
			result = new ServerReturn(checkIntegrityStatus.isResult(), checkIntegrityStatus.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			result = new ServerReturn(false, e.getMessage());
		} catch (MessageServiceException e) {
			result = new ServerReturn(false, e.getMessage());
		}

		return result;
	}

	@Override
	public final void cleanUp(String enviroment, int typeClean) throws Exception {

		// The clean-up request has no status bean, so the boolean from cleanUp is the only success
		// signal.
		final MSCleanUpInfo cleanUpInfo = new MSCleanUpInfo();

		cleanUpInfo.setCleanType(typeClean);
		cleanUpInfo.setEnvironment(enviroment);

		try {

			if (!getClientManager().cleanUp(cleanUpInfo)) {
				throw new Exception("applyPatchStatus.getMessageError()");
			}
		} catch (MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	@Override
	public CompileStatus compileFile(Map<String, Object> parameters) {

		// Re-created from the caller's map on every call; other methods read these parameters
		// afterwards, so the last compile's settings stay in effect until the next compileFile or
		// setCompileParameters.
		this.compileParameters = new CompileParams(parameters);
		File file = this.compileParameters.getFile();

		// A recompile disables the checksum test; otherwise preprocessing is skipped when the
		// server already holds a build with the same checksum.
		boolean isCheckSumValid = !this.compileParameters.isRecompile();

		CompileStatus status = null;

		try {
			// Forced clean-up removes leftover .err, .erx_ and .ppx_ files from earlier runs
			// before new ones are produced; the finally call at the end passes false, which can
			// keep them when leavePpoFile is set.
			clearAPPreFiles(file, true);
			// Dispatch order matters: a source extension wins first. Any other non-ignored file is
			// sent as a resource unless it has a 4GL extension, and whatever remains only gets a
			// warning status.
			if (isValidSourceExtension(file)) {
				status = compileSourceFile(file, isCheckSumValid);
			} else if (isValidResourceExtension(file) && !is4glFile(file)) {
				status = compileResource(file);
			} else {
				// warn if cant validate the file
				status = createWarningStatus(file);
			}
		} catch (Exception e) {
			// Exceptions from any branch become an error CompileStatus, so compileFile reports
			// failures through its return value rather than by throwing.
			status = createStatus(e);
		} finally {
			clearAPPreFiles(file, false);
		}

		status.setProject(this.compileParameters.getProject());
		return status;
	}

	@Override
	public final synchronized ServerOsType connect(final ConnType connType) throws MessageServiceException {
		// Uses the timestamp of the version configured in the server info as the connection
		// signature.
		return connect(connType, getTimestampSignature());
	}

	/**
	 * Synchronized, so two threads cannot run connect on this instance at once. It sends the
	 * address, connection type code and timestamp, fails with a message naming both address and
	 * timestamp, and stores the reported OS type both here and in the shared server info.
	 */
	public final synchronized ServerOsType connect(final ConnType connType, String timestamp)
			throws MessageServiceException {

		MSServerInfo serverInfo = new MSServerInfo();
		MSServerStatus serverStatus = new MSServerStatus();

		serverInfo.setAddress(getServerInfo().getAddress());
		serverInfo.setType(connType.getCode());
		serverInfo.setTimestamp(timestamp);

		if (!getClientManager().connect(serverInfo, serverStatus)) {
			throw new MessageServiceException(String.format(
					"Não foi possível estabelecer conexão com o servidor.\n\tEndereço: %s\n\tVersão: %s",
					getServerInfo().getAddress(), timestamp));
		}
		byte osType = serverStatus.getOsType();
		serverOsType = ServerOsType.valueOf(osType);

		getServerInfo().setServerOsType(serverOsType);

		return serverOsType;
	}

	@Override
	public boolean createDirectoryInServer(final String environment, final String dirPath) throws Exception {
		final MSCreateDirectoryInServerInfo mkDirInfo = new MSCreateDirectoryInServerInfo();
		final MSCreateDirectoryInServerStatus mkDirStatus = new MSCreateDirectoryInServerStatus();

		try {
			if (!getClientManager().createDirectoryInServer(mkDirInfo, mkDirStatus)) {
				throw new InterruptedException("createDirectoryInServer falhou");
			}
		} catch (final Exception e) {
			throw e;
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		// Only a return code of 0 counts as success; any other code gives false instead of an
		// exception.
		if (mkDirStatus.getReturnCode() == 0) {
			return true;
		}

		return false;
	}

	@Override
	public void createTemplate(String fileName, byte[] contents) throws Exception {
		final MSCreateTemplateStatus createTemplateStatus = new MSCreateTemplateStatus();
		final MSCreateTemplateInfo createTemplateInfo = new MSCreateTemplateInfo();

		createTemplateInfo.setFileName(fileName);
		createTemplateInfo.setContents(contents);

		try {
			if (!getClientManager().createTemplate(createTemplateInfo, createTemplateStatus)) {
				throw new Exception("createTemplate falhou");
			}

			// The transport can succeed while the server still rejects the template; any nonzero
			// result code is thrown together with the server's message.
			if (createTemplateStatus.getResult() != 0) {
				throw new Exception(String.format("Falha na criação de template. Arquivo: %s Mensagem: (%d)-%s",
						fileName, createTemplateStatus.getResult(), createTemplateStatus.getcMsg()));
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

	}

	@Override
	public final void debugDisconnect() throws IOException, InterruptedException {
		try {

			// The log line and the duration measured around the call are the only side effects
			// besides the disconnect; every failure becomes an InterruptedException.
			final String logMessage = Messages.AppServerConnector_3;
			final String serverMessage = "Message_Ms_DbgDisconnect"; //$NON-NLS-1$
			final String parameters = ""; //$NON-NLS-1$
			final long startTime = this.logAndStartDurationCount(logMessage, serverMessage, parameters);

			this.getClientManager().debugDisconnect();

			this.logDuration(startTime);
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		} catch (final MessageServiceException e) {
			throw new InterruptedException(e.getMessage());
		}

	}

	@Override
	public void debugSetCallback() throws MessageServiceException {
		// Registers this connector as the client manager's debug callback target; a false return
		// is reported as a MessageServiceException, not as an Exception.
		if (!this.getClientManager().debugSetCallback(this)) {
			throw new MessageServiceException("Set Debug Callback failed.");
		}

	}

	@Override
	public IServerReturn defragRPO(boolean canGenerateUpdate) {

		// Starts as a failure; errors are returned as (false, message) and never thrown.
		IServerReturn result = new ServerReturn(false, "");

		final MSDefragRpoInfo defragRpoInfo = new MSDefragRpoInfo();
		final MSDefragRpoStatus defragRpoStatus = new MSDefragRpoStatus();

		defragRpoInfo.setCanGenerateUpdate(canGenerateUpdate);

		try {

			if (!this.getClientManager().defragRpo(defragRpoInfo, defragRpoStatus)) {
				throw new Exception("defragRpo falhou");
			}
			result = new ServerReturn(defragRpoStatus.isResult(), defragRpoStatus.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			result = new ServerReturn(false, e.getMessage());
		} catch (MessageServiceException e) {
			result = new ServerReturn(false, e.getMessage());
		}

		return result;
	}

	@Override
	public boolean deletePrograms(List<String> programs) throws Exception {

		// Exceptions are printed and folded into the result, so callers only ever see false and
		// cannot tell a transport error from a server refusal.
		IServerReturn result = new ServerReturn(false, "");

		final MSDeleteProgramsInfo deleteProgramsInfo = new MSDeleteProgramsInfo();
		final MSDeleteProgramsStatus deleteProgramsStatus = new MSDeleteProgramsStatus();

		deleteProgramsInfo.setPrograms(programs);

		try {

			if (!this.getClientManager().deletePrograms(deleteProgramsInfo, deleteProgramsStatus)) {
				throw new Exception("deleteProgramsStatus falhou");
			}
			result = new ServerReturn(deleteProgramsStatus.isRet(), "");
		} catch (Exception e) {
			e.printStackTrace();
			result = new ServerReturn(false, e.getMessage());
		} catch (MessageServiceException e) {
			result = new ServerReturn(false, e.getMessage());
		}

		return result.isOperationOk();
	}

	@Override
	public ServerVersion determineBuildVersion() throws Exception {
		final MSGetBuildStatus getBuildStatus = new MSGetBuildStatus();

		// Tries each known version in turn by reconnecting with its timestamp; the first build
		// string that contains that version's name wins. The same status bean is reused on each
		// attempt, and null is returned when no candidate matches.
		for (ServerVersion version : this.getAvailableServerVersion()) {

			try {
				connect(ConnType.DEBUG, version.getTimestamp());
				// tenta obter a versão, se falhar tenta próximo
				if (!this.getClientManager().getBuild(getBuildStatus)) {
					continue;
				}

				String build = getBuildStatus.getRetBuild();
				// se conectou e a versão está correta, retorna
				if (this.getClientManager().isConnected() && build.contains(version.getName())) {

					// Suffix checks refine the type: a build ending in "T" becomes P11_TRUNK, and
					// one ending in "NG" or "02" becomes P12. Any other suffix leaves the type
					// already set on the version.
					if (build.endsWith("T")) {
						version.setType(ServerVersion.TypeBinario.P11_TRUNK);
					}

					if (build.endsWith("NG") || build.endsWith("02")) {
						version.setType(ServerVersion.TypeBinario.P12);
					}

					// The probe connection is closed before returning, so callers must connect
					// again with the chosen version.
					this.getClientManager().disconnect();

					return version;
				}

			} catch (MessageServiceException e) {
				// A connection error for one candidate is printed with its name and the loop goes
				// on to the next candidate.
				System.out.println(e.getMessage() + " " + version.getName());
			}
		}

		return null;
	}

	@Override
	public final void disconnect() throws Exception {
		try {
			// Disconnect errors are only logged, so clearObjects still runs and the next
			// getClientManager call builds a fresh client manager.
			this.getClientManager().disconnect();
		} catch (final MessageServiceException e) {

			if (this.logger != null) {
				this.logger.verbose(e);
			}

		}
		this.clearObjects();
	}

	@Override
	public void disconnectUser(String userName, String computerName, int threadID, String serverName, boolean immediately)
			throws Exception {

		// immediately=true sends the kill-immediately request; otherwise it sends the normal kill
		// request. Both use the same user, computer, thread and server identifiers.
		if (immediately) {
			final MSKillUserImmediatelyInfo appKillUserInfo = new MSKillUserImmediatelyInfo();
			appKillUserInfo.setComputerName(computerName);
			appKillUserInfo.setServerName(serverName);
			appKillUserInfo.setThreadId(threadID);
			appKillUserInfo.setUserName(userName);
			try {
				if (!this.getClientManager().killUserImmediately(appKillUserInfo)) {
					throw new InterruptedException("killUserImmediately falhou");
				}
			} catch (final Exception e) {
				throw e;
			} catch (final MessageServiceException e) {
				throw new Exception(e.getMessage());
			}

		} else {
			final MSKillUserInfo appKillUserInfo = new MSKillUserInfo();
			appKillUserInfo.setComputerName(computerName);
			appKillUserInfo.setServerName(serverName);
			appKillUserInfo.setThreadId(threadID);
			appKillUserInfo.setUserName(userName);
			try {
				if (!this.getClientManager().killUser(appKillUserInfo)) {
					throw new InterruptedException("killUser falhou");
				}
			} catch (final Exception e) {
				throw e;
			} catch (final MessageServiceException e) {
				throw new Exception(e.getMessage());
			}
		}

	}

	@Override
	public void disconnectUserImmediate(String userName, String computerName, int threadID, String serverName)
			throws Exception {

		// Same request as the immediate branch of disconnectUser, exposed as its own method.
		final MSKillUserImmediatelyInfo killUserInfo = new MSKillUserImmediatelyInfo();
		killUserInfo.setComputerName(computerName);
		killUserInfo.setServerName(serverName);
		killUserInfo.setThreadId(threadID);
		killUserInfo.setUserName(userName);
		try {
			if (!this.getClientManager().killUserImmediately(killUserInfo)) {
				throw new InterruptedException("killUserImmediately falhou");
			}
		} catch (final Exception e) {
			throw e;
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

	}

	@Override
	public final void endBuild(boolean abort) throws Exception {
		// App Server End Build Status

		final MSEndBuildInfo endBuildInfo = new MSEndBuildInfo();
		// Callers pass true when the bracketed operation failed, such as !applied in applyPatch or
		// !ret in fileCopy, and false when they only read data.
		endBuildInfo.setAbort(abort);
		try {

			if (!this.getClientManager().endBuild(endBuildInfo)) {
				throw new Exception("endBuildInfo falhou");
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

	}

	@Override
	public final String[] evalExpression(String evalExpression) throws IOException, InterruptedException {
		String[] evaluated = new String[] { "U", "NIL" };

		try {
			// Waits even if the thread is interrupted, so the release in finally always matches a
			// permit that was taken.
			this.semaphore.acquireUninterruptibly();

			final String logMessage = "Requisitando AVALIACAO de VARIAVEL para o servidor"; //$NON-NLS-1$
			final String serverMessage = "message_ms_dbgeval"; //$NON-NLS-1$
			final String parameters = "expression=" + evalExpression; //$NON-NLS-1$
			final long startTime = this.logAndStartDurationCount(logMessage, serverMessage, parameters);

			final MSEvalExpressionInfo evalExpressionInfo = new MSEvalExpressionInfo();
			final MSEvalExpressionStatus evalExpressionStatus = new MSEvalExpressionStatus();

			evalExpressionInfo.setEvalExpression(evalExpression);

			// Logix connectors on builds that ServerUtil.is150715Version accepts use the 4GL
			// evaluation message; every other case uses the generic one.
			if (this instanceof LogixServerConnector && ServerUtil.is150715Version(getBuild())) {
				if (!this.getClientManager().eval4GLExpression(evalExpressionInfo, evalExpressionStatus)) {
					throw new InterruptedException("eval4GLExpression falhou");
				}

			} else {
				if (!this.getClientManager().evalExpression(evalExpressionInfo, evalExpressionStatus)) {
					throw new InterruptedException("evalExpression falhou");
				}
			}

			this.logDuration(startTime);

			// Returns a pair: element 0 is the value type code reported by the server and element
			// 1 is its string form.
			evaluated = new String[] { evalExpressionStatus.getValType(), evalExpressionStatus.getValStr() };
		} catch (final Exception e) {
			// Any failure, including the server call, is rewrapped as InterruptedException with
			// only the message kept.
			throw new InterruptedException(e.getMessage());
		} catch (final MessageServiceException e) {
			throw new InterruptedException(e.getMessage());
		} finally {
			this.semaphore.release();
		}

		return evaluated;
	}

	@Override
	public final boolean fileCopy(String environment, String fileSource, String fileTarget, boolean compac)
			throws Exception {
		return this.fileCopy(environment, fileSource, fileTarget, compac, false);
	}

	@Override
	public final boolean fileCopy(String environment, String sourceFile, String fileTarget, boolean compac,
			boolean template) throws Exception {
		return this.fileCopy(environment, sourceFile, fileTarget, compac, template, true);
	}

	@Override
	public final boolean fileCopy(String environment, String sourceFile, String fileTarget, boolean compact,
			boolean template, boolean toServer) throws Exception {

		boolean ret = false;
		// Working copies are used so the caller's strings stay unchanged while the paths are
		// rewritten for Mac or Linux clients.
		String sourceFileTemp = sourceFile;
		String fileTargetTemp = fileTarget;

		/*
		 * Adiciona um 'l:' antes do caminho local para que o servidor ache
		 * seus arquivos, quando se trata do macOS ou Linux.
		 */
		if (StartupUtil.isMac() || StartupUtil.isLinux()) {

			// On Mac or Linux both paths get forward slashes, and only the side on the client
			// machine gets the "l:" prefix. With toServer true, "/home/u/a.ptm" becomes
			// "l:/home/u/a.ptm" and a target "\system\a.ptm" becomes "/system/a.ptm".
			sourceFileTemp = sourceFileTemp.replace("\\", "/");
			fileTargetTemp = fileTargetTemp.replace("\\", "/");

			if (toServer) {
				sourceFileTemp = "l:" + sourceFileTemp;
			} else {
				fileTargetTemp = "l:" + fileTargetTemp;
			}

		}

		try {

			// Template copies open the session with BUILD_TEMPLATE (4); every other copy uses
			// BUILD_NO_VALID (99).
			final int buildType = template ? BUILD_TEMPLATE : BUILD_NO_VALID;

			// This return sits inside the try block, so the finally clause still runs and sends
			// endBuild(true) even though startBuild failed.
			if (!this.startBuild(buildType, 0, environment).isOperationOk()) {
				return false;
			}
			final MSFileCopyInfo fileCopyInfo = new MSFileCopyInfo();
			final MSFileCopyStatus fileCopyStatus = new MSFileCopyStatus();

			fileCopyInfo.setCompact(compact);
			fileCopyInfo.setSourceFile(sourceFileTemp);
			fileCopyInfo.setTargetFile(fileTargetTemp);

			// ret drives the finally clause below: a successful copy ends the build normally, and
			// any failure aborts it.
			ret = this.getClientManager().fileCopy(fileCopyInfo, fileCopyStatus);
			if (ret == false) {
				throw new Exception("getClientManager().fileCopy() falhou");
			}

		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		} finally {
			this.endBuild(!ret);
		}
		return ret;
	}

	@Override
	public final boolean fileCopy2(String enviroment, String sourceFile, String fileTarget, boolean compact)
			throws Exception {
		// Unlike fileCopy this sends no startBuild/endBuild pair, and it always treats the source
		// as the client-side path.
		boolean ret = false;

		String sourceFileTemp = sourceFile;
		String fileTargetTemp = fileTarget;

		/*
		 * Adiciona um 'l:' antes do caminho de origem para que o servidor ache
		 * seus arquivos, quando se trata do macOS ou Linux.
		 */
		if (StartupUtil.isMac() || StartupUtil.isLinux()) {
			sourceFileTemp = "l:" + sourceFileTemp.replace("\\", "/");
			fileTargetTemp = fileTargetTemp.replace("\\", "/");
		}

		try {
			final MSFileCopyInfo fileCopyInfo = new MSFileCopyInfo();
			final MSFileCopyStatus fileCopyStatus = new MSFileCopyStatus();

			fileCopyInfo.setCompact(compact);
			fileCopyInfo.setSourceFile(sourceFileTemp);
			fileCopyInfo.setTargetFile(fileTargetTemp);

			ret = this.getClientManager().fileCopy(fileCopyInfo, fileCopyStatus);
			if (ret == false) {
				throw new Exception("getClientManager().fileCopy() falhou");
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
		return ret;

	}

	@Override
	public void forceCloseBufferInputStream() {
	}

	@Override
	public final IServerReturn genCompPatch(String environment, String masterPatch, String patch, int patchType,
			String label) throws Exception {

		// Passing masterPatch as the comparison base and null items makes generatePatch build a
		// comparison patch.
		return this.generatePatch(environment, masterPatch, patch, patchType, label, null);
	}

	@Override
	public final IServerReturn genCompPatchLocal(String environment, String masterPatch, int patchType,
			String patchFile, String label) throws Exception {

		IServerReturn ret;
		String localPath = patchFile;
		// Builds the server-side output path from the client JVM's file separator and the server's
		// temporary directory. On Linux, a temp dir "tmp1" gives "/tmp1".
		String path = System.getProperty("file.separator") + this.getTemporaryServerDir(environment);

		ret = this.genCompPatch(environment, masterPatch, path, patchType, label);

		// Only a successful generation is pulled to the client. Non-Windows clients get the "l:"
		// prefix on the local target, and the transfer result replaces the generation result.
		if (ret.isOperationOk()) {
			if (!StartupUtil.isWindows()) {
				localPath = "l:" + localPath;
			}
			ret = this.sendPatchToClient(environment, patchType, path, localPath);
		}

		return ret;
	}

	@Override
	public final IServerReturn genPatch(String environment, String patch, int patchType, String label, List<String> itens)
			throws Exception {

		// An empty master path with an explicit item list asks generatePatch for a plain patch of
		// those items.
		return this.generatePatch(environment, "", patch, patchType, label, itens);
	}

	@Override
	public final IServerReturn genPatchLocal(String environment, int patchType, String label, List<String> itens,
			String patchFile) throws Exception {

		IServerReturn ret;
		String localPath = patchFile;
		// Same server temporary path scheme as genCompPatchLocal; the patch is written there first
		// and then sent to patchFile.
		String path = System.getProperty("file.separator") + this.getTemporaryServerDir(environment);

		ret = this.genPatch(environment, path, patchType, label, itens);

		if (ret.isOperationOk()) {
			if (!StartupUtil.isWindows()) {
				localPath = "l:" + localPath;
			}
			ret = this.sendPatchToClient(environment, patchType, path, localPath);
		}

		return ret;
	}

	@Override
	public final char getApVersion() throws Exception {
		final MSGetApVersionStatus getApVersionStatus = new MSGetApVersionStatus();
		try {
			if (!this.getClientManager().getApVersion(getApVersionStatus)) {
				throw new Exception("getClientManager().getApVersion() falhou");
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
		return getApVersionStatus.getApVersion();
	}

	@Override
	public ServerVersion[] getAvailableServerVersion() {
		// Uses this connector's client manager, unlike the static overloads, which build a new
		// one.
		return getClientManager().getAvailableServerVersion(getServerInfo().getServerType());
	}

	@Override
	public final String getBuild() throws Exception {
		final MSGetBuildStatus getBuildStatus = new MSGetBuildStatus();

		try {
			if (!this.getClientManager().getBuild(getBuildStatus)) {
				throw new Exception("getClientManager().getBuild() falhou");
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
		return getBuildStatus.getRetBuild();
	}

	@Override
	public final String[][] getByteCode() throws IOException, InterruptedException {
		final MSGetByteCodeStatus getByteCodeStatus = new MSGetByteCodeStatus();

		try {
			if (!this.getClientManager().getByteCode(getByteCodeStatus)) {
				throw new InterruptedException("getByteCode falhou");
			}

			return getByteCodeStatus.getBytecodes();
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		} catch (final MessageServiceException e) {
			throw new InterruptedException(e.getMessage());
		}

	}

	@Override
	public ICompileParams getCompileParameters() {
		return this.compileParameters;
	}

	@Override
	public final ICompany getCurrentCompany() {
		// Assumes the server info is an IAppServerInfo; any other type throws ClassCastException.
		return ((IAppServerInfo) this.getServerInfo()).getCurrentCompany();
	}

	@Override
	public final List<String> getDirectory(String environment, String folder, boolean findDirectories) throws Exception {
		final MSGetDirectoryInfo getDirectoryInfo = new MSGetDirectoryInfo();
		final MSGetDirectoryStatus getDirectoryStatus = new MSGetDirectoryStatus();
		getDirectoryInfo.setEnvironment(environment);
		getDirectoryInfo.setcDir(folder);
		getDirectoryInfo.setlDir(findDirectories);

		try {
			if (!this.getClientManager().getDirectory(getDirectoryInfo, getDirectoryStatus)) {
				throw new Exception("getClientManager().getDirectory() falhou");
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		return getDirectoryStatus.getDirectory();
	}

	@Override
	public final List<String> getEmpFils(String environment) throws Exception {
		final MSGetEmpFilsInfo empFilsInfo = new MSGetEmpFilsInfo();
		final MSGetEmpFilsStatus empFilsStatus = new MSGetEmpFilsStatus();

		empFilsInfo.setEnvironment(environment);

		// The abstract hook decides how the list is fetched; this method only prepares the
		// environment and reads the result.
		this.doGetEmpFils(empFilsInfo, empFilsStatus);

		return empFilsStatus.getEmpFils();
	}

	@Override
	public final List<String> getEnvironmentList() throws Exception {
		// Goes through getServerIni, so the ini is read from the server each time and re-parsed
		// only if its MD5 digest changed.
		return getServerIni().getListEnvironments();
	}

	@Override
	public final List<MSRpoFunction> getFunctionMap(String environment) throws Exception {
		final MSGetFunctionMapInfo getFunctionMapInfo = new MSGetFunctionMapInfo();
		final MSGetFunctionMapStatus getFunctionMapStatus = new MSGetFunctionMapStatus();
		List<MSRpoFunction> functionMap = null;
		getFunctionMapInfo.setEnvironment(environment);
		try {
			if (!this.getClientManager().getFunctionMap(getFunctionMapInfo, getFunctionMapStatus)) {
				throw new Exception("getClientManager().getFunctionMap falhou");
			}
			functionMap = getFunctionMapStatus.getFunctionList();
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
		return functionMap;
	}

	@Override
	public final IFunctions getFunctions() throws Exception {
		final IFunctions returnFunctions = new Functions();
		final MSGetFunctionsStatus getFunctionsStatus = new MSGetFunctionsStatus();

		try {
			if (!this.getClientManager().getFunctions(getFunctionsStatus)) {
				throw new Exception("getClientManager().getFunctions() falhou");
			}

			final Map<String, String> functions = getFunctionsStatus.getFunctions();
			// Each entry of the server map becomes a function marked LOCAL_SERVER, with the map
			// key and value passed as the two descriptors.
			for (final String key : functions.keySet()) {
				returnFunctions.addFunction(key, functions.get(key), FunctionLocation.LOCAL_SERVER);
			}

		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		return returnFunctions;
	}

	@Override
	public final IFunctions getFunctionsRPO(String environment, final String scope) throws Exception {
		final IFunctions returnFunctions = new Functions();
		final MSGetFunctionsRPOInfo getFunctionsRpoInfo = new MSGetFunctionsRPOInfo();
		final MSGetFunctionsRPOStatus getFunctionsRpoStatus = new MSGetFunctionsRPOStatus();
		getFunctionsRpoInfo.setScope(scope);

		try {
			// The startBuild result is not checked here; the finally clause ends the session with
			// endBuild(false) whether or not the listing succeeded.
			this.startBuild(BuildType.BUILD_USER.getServerCode(), 0, environment);
			if (!this.getClientManager().getFunctionsRPO(getFunctionsRpoInfo, getFunctionsRpoStatus)) {
				throw new Exception("getClientManager().getFunctionsRPO() falhou");
			}

			final List<String> functions = getFunctionsRpoStatus.getFunctionsRpo();
			for (final String key : functions) {
				// RPO entries come back as bare names, so each name is used for both descriptors
				// and marked LOCAL_RPO.
				returnFunctions.addFunction(key, key, FunctionLocation.LOCAL_RPO);
			}

		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		} finally {
			this.endBuild(false);
		}
		return returnFunctions;
	}

	@Override
	public long getMaxFileSize() {
		return MAX_FILE_SIZE;
	}

	@Override
	public long getMaxLineSize() {
		return MAX_LINE_SIZE;
	}

	@Override
	public final List<List<String>> getObjects(int stackLevel, String varName) throws Exception {
		final MSSynchronizeObjectsInfo getVariablesInfo = new MSSynchronizeObjectsInfo();
		final MSSynchronizeObjectsStatus getVariablesStatus = new MSSynchronizeObjectsStatus();
		getVariablesInfo.setStackLevel(stackLevel);
		// The request always carries exactly one variable name, wrapped in a new list.
		List<String> list = new ArrayList<>();
		list.add(varName);
		getVariablesInfo.setList(list);
		this.doGetObjects(getVariablesInfo, getVariablesStatus);

		return getVariablesStatus.getListVar();
	}

	@Override
	public final List<SourceInformation> getPatchInfo(String environment, final String serverPatch) throws Exception {
		final List<SourceInformation> sourceInformations = new ArrayList<>();
		final MSPatchInfoInfo patchInfoInfo = new MSPatchInfoInfo();
		final MSPatchInfoStatus patchInfoStatus = new MSPatchInfoStatus();
		patchInfoInfo.setEnvironment(environment);
		patchInfoInfo.setPatchFile(serverPatch);

		try {
			// Patch inspection runs inside a build session opened with the licensed build type;
			// endBuild(false) in finally closes it on every path.
			this.startBuild(
					WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(), 0,
					environment);
			if (!this.getClientManager().patchInfo(patchInfoInfo, patchInfoStatus)) {
				throw new Exception(patchInfoStatus.getMessageError());
			}
			final List<List<String>> patchInfoArray = patchInfoStatus.getPatchInfo();
			if (patchInfoArray != null) {
				for (final List<String> patchInformations : patchInfoArray) {
					// Each row is positional: name, source type, build type, date and size, in
					// that order. A row with fewer than five entries throws
					// IndexOutOfBoundsException.
					final SourceInformation information = new SourceInformation();
					information.setName(patchInformations.get(0));
					information.setSourceType(patchInformations.get(1));
					information.setBuildType(patchInformations.get(2));
					information.setDate(patchInformations.get(3));
					information.setSize(patchInformations.get(4));
					sourceInformations.add(information);
				}
			} else {
				// A null list with a successful transport call is treated as an error and
				// formatted with the server's message.
				throw new Exception(String.format(Messages.AppServerConnector_23 + Messages.AppServerConnector_24,
						patchInfoStatus.getMessageError()));
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		} finally {
			this.endBuild(false);
		}
		return sourceInformations;
	}

	@Override
	public final IServerReturn getPatchIntegrity(String environment, final String serverPatch) throws Exception {

		ServerReturn ret = new ServerReturn(false, "");

		try {
			final MSPatchIntegrityInfo patchIntegrityInfo = new MSPatchIntegrityInfo();
			final MSPatchIntegrityStatus patchIntegrityStatus = new MSPatchIntegrityStatus();

			// A false transport result throws with the status message, while a
			// MessageServiceException is returned as (false, message) and logged.
			if (!this.getClientManager().patchIntegrity(patchIntegrityInfo, patchIntegrityStatus)) {
				throw new Exception(patchIntegrityStatus.getMessage());
			}
			ret = new ServerReturn(patchIntegrityStatus.isResult(), patchIntegrityStatus.getMessage());
		} catch (final MessageServiceException e) {

			ret = new ServerReturn(false, e.getMessage());
			this.logger.verbose(e);

		} finally {
			this.endBuild(false);
		}
		return ret;
	}

	@Override
	public final String getPatchRes(String environment, final String patch, final String resName) throws Exception {
		String fileContent = null;

		try {
			// Shares doGetPatchRes with getPatchResBase64; this one returns the textual content
			// field of the reply.
			final MSGetPatchResBase64Status getPatchResStatus = this.doGetPatchRes(environment, patch, resName);
			fileContent = getPatchResStatus.getFileContent();
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
		return fileContent;
	}

	@Override
	public final String getPatchResBase64(String environment, final String patch, final String resName) throws Exception {
		String fileContent = null;

		try {
			// Returns the raw byte content encoded as Base64 text through DatatypeConverter.
			final MSGetPatchResBase64Status getPatchResStatus = this.doGetPatchRes(environment, patch, resName);
			fileContent = DatatypeConverter.printBase64Binary(getPatchResStatus.getByteContent());
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
		return fileContent;
	}

	@Override
	public final ProgramMapStatus getProgramMap(String environment) throws Exception {
		// A null filter is sent as an empty string by the overload below.
		return getProgramMap(environment, null);
	}

	@Override
	public final ProgramMapStatus getProgramMap(String environment, String nameFilter) throws Exception {
		final MSGetProgramMapInfo getProgramMapInfo = new MSGetProgramMapInfo();
		final MSGetProgramMapStatus getProgramMapStatus = new MSGetProgramMapStatus();
		ProgramMapStatus programMap = null;
		getProgramMapInfo.setEnvironment(environment);
		getProgramMapInfo.setNameFilter(nameFilter == null ? "" : nameFilter);
		try {
			if (!this.getClientManager().getProgramMap(getProgramMapInfo, getProgramMapStatus)) {
				throw new Exception("getClientManager().getProgramMap() falhou");
			}
			final List<MSRpoObject> programList = getProgramMapStatus.getProgramList();
			programMap = new ProgramMapStatus(programList);
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
		return programMap;
	}

	@Override
	public final List<String> getRootPathFiles(String environment, List<String> fileExt, String folder,
			final boolean lDir) throws Exception {
		final MSGetRootPathFilesInfo getRootPathFilesInfo = new MSGetRootPathFilesInfo();
		final MSGetRootPathFilesStatus getRootPathFilesStatus = new MSGetRootPathFilesStatus();
		getRootPathFilesInfo.setEnvironment(environment);
		getRootPathFilesInfo.setcDir(folder);
		getRootPathFilesInfo.setlDir(lDir);
		getRootPathFilesInfo.setFileExtensions(fileExt);
		try {
			if (!this.getClientManager().getRootPathFiles(getRootPathFilesInfo, getRootPathFilesStatus)) {
				throw new Exception("getClientManager().getRootPathFiles() falhou");
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		return getRootPathFilesStatus.getDirectory();
	}

	@Override
	public final IRpoInfo getRpoInfo(String environment) throws Exception {

		IRpoInfo info = null;

		// Returns null when the server refuses the session; no endBuild is sent in that case,
		// because the try block has not been entered.
		if (!this.startBuild(
				WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(), 0,
				environment).isOperationOk()) {
			return info;
		}
		try {
			final MSGetRpoInfoInfo rpoInfoInfo = new MSGetRpoInfoInfo();
			final MSGetRpoInfoStatus rpoInfoStatus = new MSGetRpoInfoStatus();
			rpoInfoInfo.setEnvironment(environment);
			try {
				if (!this.getClientManager().getRpoInfo(rpoInfoInfo, rpoInfoStatus)) {
					throw new Exception("getClientManager().getRpoInfo falhou");
				}
			} catch (final MessageServiceException e) {
				throw new Exception(e.getMessage());
			}

			// Each patch record is copied into a PatchRpoInfo that points back to its owning
			// RpoInfo, and is then added to it.
			info = new RpoInfo(rpoInfoStatus.getRpoVersion(), rpoInfoStatus.getDateGeneration());
			info.setEnvironment(environment);

			for (final MSRpoPatchStatus element : rpoInfoStatus.getRpoPatches()) {
				final PatchRpoInfo patchRpoInfo = new PatchRpoInfo();
				patchRpoInfo.setBuildFileApplication(element.getBuildFileApplication());
				patchRpoInfo.setBuildFileGerenation(element.getBuildFileGeneration());
				patchRpoInfo.setDateFileApplication(element.getDateFileApplication());
				patchRpoInfo.setDateFileGeneration(element.getDateFileGeneration());
				patchRpoInfo.setRpoInfo(info);
				patchRpoInfo.setTypePatch(element.getTypePatch());
				patchRpoInfo.setSkipOld(element.isSkipOld());
				patchRpoInfo.setAllPrograms(element.getProgramsApp());
				info.addRpoPatchs(patchRpoInfo);
			}

		} finally {
			this.endBuild(false);
		}
		return info;
	}

	@Override
	public final IServerIni getServerIni() throws Exception {
		// The ini text is fetched on every call. Its MD5 digest, taken over the default-charset
		// bytes, is compared with the cached one, and the ini is re-parsed only when they differ;
		// a null cached digest makes Arrays.equals return false, so the first call always parses.
		final String readServerIni = this.readServerIni();
		final MessageDigest m = MessageDigest.getInstance("MD5");
		final byte[] generatedMD5 = m.digest(readServerIni.getBytes());
		final byte[] serverIniMD5 = this.getAppServerInfo().getServerIniMD5();

		if (!Arrays.equals(generatedMD5, serverIniMD5)) {
			updateServerIni(readServerIni, generatedMD5);
		}
		return this.getAppServerInfo().getServerIni();
	}

	@Override
	public byte[] getServerIniMD5() {
		return this.getAppServerInfo().getServerIniMD5();
	}

	@Override
	public String getServerType() throws Exception {
		final MSGetServerTypeStatus getServerTypeStatus = new MSGetServerTypeStatus();

		return getServerTypeStatus.getRetServerType();
	}

	@Override
	public final List<List<String>> getStackTrace() throws IOException, InterruptedException {

		try {

			final String logMessage = "Requisitando STACKS do servidor"; //$NON-NLS-1$
			final String serverMessage = "Message_Ms_DbgGetStack"; //$NON-NLS-1$
			final String parameters = Messages.AppServerConnector_43;
			final long startTime = this.logAndStartDurationCount(logMessage, serverMessage, parameters);

			final MSGetStackTraceStatus getStackTraceStatus = new MSGetStackTraceStatus();

			if (!this.getClientManager().getStackTrace(getStackTraceStatus)) {
				throw new MessageServiceException("getClientManager().getStack() falhou");
			}
			final List<List<String>> stackTrace = getStackTraceStatus.getStackTrace();
			// Uses -1 in the log to mark a null stack, so it cannot be confused with an empty one.
			final int size = stackTrace != null ? stackTrace.size() : -1;
			this.logDuration("Stack SIZE: " + size + " - Duracao: ", startTime);
			return stackTrace;
		} catch (final MessageServiceException e) {
			throw new InterruptedException(e.getMessage());
		}
	}

	@Override
	public List<String> getTDSIntegrationVersion(String environment, String companyCode, String subsidiaryCode) {
		return null;
	}

	@Override
	public String getTemplateMessage(String environment, String function, List<String> empFil, boolean waitExecution,
			boolean isTIW, String cExec, List<String[]> files) throws Exception {
		// Same request as applyTemplate, but returns the server's message text instead of the
		// result code.
		final MSApplyTemplateStatus applyTemplateStatus = new MSApplyTemplateStatus();
		final MSApplyTemplateInfo applyTemplateInfo = new MSApplyTemplateInfo();
		applyTemplateInfo.setEnvironment(environment);
		applyTemplateInfo.setFunction(function);
		applyTemplateInfo.setEmpFil(empFil);
		applyTemplateInfo.setWaitExecution(waitExecution);
		applyTemplateInfo.setfTiw(isTIW);
		applyTemplateInfo.setExec(cExec);
		applyTemplateInfo.setfFiles(files);

		try {
			if (!getClientManager().applyTemplate(applyTemplateInfo, applyTemplateStatus)) {
				throw new Exception("createTemplate falhou");
			}

		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		return applyTemplateStatus.getcMsg();
	}

	@Override
	public final String getTemporaryServerDir(String environment) throws Exception {
		final MSGetTemporaryServerDirInfo getTemporaryServerDirInfo = new MSGetTemporaryServerDirInfo();
		final MSGetTemporaryServerDirStatus getTemporaryServerDirStatus = new MSGetTemporaryServerDirStatus();
		getTemporaryServerDirInfo.setEnvironment(environment);
		try {
			if (!this.getClientManager().getTemporaryServerDir(getTemporaryServerDirInfo, getTemporaryServerDirStatus)) {
				throw new Exception("getClientManager().getTemporaryServerDir() falhou");
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		return getTemporaryServerDirStatus.getDirName();
	}

	/**
	 * Reads the timestamp of the configured version; it is used as the default connect signature
	 * and in debug log lines.
	 */
	public final String getTimestampSignature() {
		return this.getServerInfo().getVersion().getTimestamp();
	}

	@Override
	public final List<List<String>> getVariables(int stackLevel, char dbgEnv) throws Exception {
		// Skips the semaphore and the logging done by the VariableModifier overload, so callers
		// must serialize it themselves.
		return this.internalGetVariables(stackLevel, dbgEnv);
	}

	@Override
	public final List<List<String>> getVariables(int stackLevel, VariableModifier modifier) throws Exception {

		List<List<String>> variables = null;

		try {
			this.semaphore.acquire();

			final String logMessage = "Requisitando VARIAVEIS para o servidor"; //$NON-NLS-1$
			final String serverMessage = "Message_Ms_DbgGetEnv"; //$NON-NLS-1$
			// Maps the modifier to its server code and a label for the log. For example TABLE
			// gives '6' and "TABELAS", the one scope for which internalGetVariables tolerates an
			// unloaded result.
			final char dbgEnv = this.toServerModifier(modifier);
			final String type = this.getType(dbgEnv);
			final String parameters = "stackLevel=" + stackLevel + "; envType=" + dbgEnv + "(TIPO: " + type + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			final long startTime = this.logAndStartDurationCount(logMessage, serverMessage, parameters);
			variables = this.internalGetVariables(stackLevel, dbgEnv);
			final int size = variables != null ? variables.size() : -1;
			this.logDuration("Quantidade de variaveis recebidas: " + size + " (Se -1, variables==null) - Duracao: ",
					startTime);
		} catch (final InterruptedException e) {
			// Only an interruption is rewrapped with the localized prefix; other exceptions from
			// internalGetVariables propagate unchanged.
			final String msg = Messages.AppServerConnector_68 + e.getMessage();
			throw new Exception(msg);
		} finally {
			this.semaphore.release();
		}
		return variables;
	}

	@Override
	public final IServerReturn getWSDLContent(String environment, String url) throws Exception {
		ServerReturn ret = new ServerReturn(false, "");
		final MSGetWsdlInfo getWsdlInfo = new MSGetWsdlInfo();
		final MSGetWsdlStatus getWsdlStatus = new MSGetWsdlStatus();

		try {
			// A false transport result leaves the default (false, ""); every exception becomes a
			// failed return and is logged, so this method does not throw from the call.
			if (this.getClientManager().getWsdl(getWsdlInfo, getWsdlStatus)) {
				ret = new ServerReturn(getWsdlStatus.isStatus(), getWsdlStatus.getMessage());
			}
		} catch (final MessageServiceException e) {
			ret = new ServerReturn(false, e.getMessage());

			this.logger.verbose(e);
		} catch (final Exception e) {
			ret = new ServerReturn(false, e.getMessage());
			this.logger.verbose(e);
		}
		return ret;
	}

	@Override
	public final boolean isConnected() {
		try {
			// A transport error is logged and reported as not connected.
			return this.getClientManager().isConnected();
		} catch (final MessageServiceException e) {
			this.logger.verbose(e);
		}

		return false;
	}

	@Override
	public final boolean isEnableConnection() throws Exception {
		// Reads the server's monitor flag for whether new connections are enabled;
		// setEnableConnection writes the same flag.
		final MSGetMonitorConnectionStatusStatus getMonitorConnectionStatusStatus = new MSGetMonitorConnectionStatusStatus();

		try {
			if (!this.getClientManager().getMonitorConnectionStatus(getMonitorConnectionStatusStatus)) {
				throw new Exception("getClientManager().getMonitorConnectionStatus falhou");
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
		return getMonitorConnectionStatusStatus.isStatus();
	}

	@Override
	public boolean isSomeAdvplTypeFile(File file) {
		String[] advPLSourceExtensions = getSourceExtensions();
		final String ext = FilenameUtils.getExtension(file.getName());

		for (String advplExtension : advPLSourceExtensions) {
			if (ext.equalsIgnoreCase(advplExtension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isSourceCompiled(String sourceName, long checkSum) throws Exception {
		boolean ret = false;

		final MSIsCompiledInfo isCompileInfo = new MSIsCompiledInfo();
		final MSIsCompiledStatus isCompileStatus = new MSIsCompiledStatus();
		isCompileInfo.setSourceName(sourceName);
		isCompileInfo.setCheckSum(checkSum);

		try {
			if (!this.getClientManager().isCompiled(isCompileInfo, isCompileStatus)) {
				throw new InterruptedException("isCompiled falhou");
			}
			ret = isCompileStatus.isRet();
		} catch (final Exception e) {
			throw e;
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		} finally {
			this.endBuild(false);
		}
		return ret;
	}

	@Override
	public boolean isValidResourceExtension(File file) {
		// A resource is anything that is not a source file and is not skipped by ignoreFiles. For
		// example "logo.png" is a resource, while "a.prj" and "README" are not.
		boolean result = !isValidSourceExtension(file);

		if (result) {
			if (this.ignoreFiles.accept(file, file.getName())) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public boolean isValidSourceExtension(File file) {
		// The extension is upper-cased and looked up with contains, so entries returned by
		// getSourceExtensions must be upper case to match, unlike the case-insensitive test in
		// isSomeAdvplTypeFile.
		String ext = FilenameUtils.getExtension(file.toString()).toUpperCase();
		List<String> extensionList = Arrays.asList(getSourceExtensions());
		return extensionList.contains(ext);
	}

	@Override
	public void loadEnvironments() throws Exception {
		// Copies the environment names from the parsed ini into the shared server info.
		IServerIni ini = this.getServerIni();
		List<String> environments = ini.getListEnvironments();
		IAppServerInfo si = (IAppServerInfo) this.getServerInfo();
		si.setEnvironments(environments);
	}

	@Override
	public void loadSlavesLoadBalance() throws Exception {
		IServerIni ini = this.getServerIni();

		final IServerIniMasterLoadBalance sectionMasterLoadBalance = ini.getSectionMasterLoadBalance();

		// Slaves are only considered when the ini has a master load-balance section.
		if (sectionMasterLoadBalance != null) {
			final List<IServerIniSlaveLoadBalance> slaves = ini.getListSlavesLoadBalance();
			final IServerInfo si = this.getServerInfo();
			if (slaves != null && si instanceof IAppServerInfo) {
				final IServerSlaveHubInfo serverHub = new ServerSlaveHubInfo();
				serverHub.setMasterLoadBalance(si);

				URI address;
				IAppServerInfo slaveInfo = null;

				for (final IServerIniSlaveLoadBalance slave : slaves) {
					try {
						// A "//host:port" string yields a URI that has only an authority part,
						// with no scheme or path.
						address = URI.create(String.format("//%s:%s", slave.getServer(), slave.getPort())); //$NON-NLS-1$
						slaveInfo.setSlave(true);
						slaveInfo.setAddress(address);

						((IGroupInfo) serverHub).addChild(slaveInfo);
					} catch (final Exception e) {
						e.printStackTrace();
					}

				}

				((IAppServerInfo) si).setSlaveLoadBalance(serverHub);
			}
		}
	}

	@Override
	public boolean login(Map<String, String> dataMap) throws Exception {
		return false;
	}

	@Override
	public Object mntCallProcEx(String environment, String process, List<Object> params) throws Exception {

		final MSMntCallProcExInfo mntCallProcExInfo = new MSMntCallProcExInfo();
		final MSMntCallProcExStatus mntCallProcExStatus = new MSMntCallProcExStatus();

		try {
			// Every failure, including a transport error, reaches the caller as
			// InterruptedException with only the message kept.
			if (!this.getClientManager().mntCallProcEx(mntCallProcExInfo, mntCallProcExStatus)) {
				throw new InterruptedException("mntCallProcEx falhou");
			}
			return mntCallProcExStatus.getRetObject();
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		} catch (final MessageServiceException e) {
			throw new InterruptedException(e.getMessage());
		}
	}

	@Override
	public CompileStatus preProcessSource(File file, boolean isCheckSumValid) throws Exception {
		// Valida as condições antes da PP
		if (!validPreProcessConditions(file, isCheckSumValid)) { // se não passar a flag de
			// recompile : avisa
			// que ja foi compilado
			return createStatus(ITStatus.INFO, file, Messages.AppServerConnector_97);
		}

		// Define as informações e cria os arquivos
		String preprocessorFile = getPreprocessorFilePath(file);
		// Any earlier .ppx_ output is deleted first, so the later waitForFile only succeeds on the
		// file written by this run.
		File finalPreProcessor = new File(preprocessorFile);
		deleteIfExists(finalPreProcessor);

		// Cria a ArrayList que será passada ao PreCompilador
		ArrayList<String> commandLine = new ArrayList<>();
		// primeiro item deve ser "TDSPath"
		commandLine.add("TDSPath");
		// adiciona os parâmetros do precompilador
		commandLine.addAll(buildPreProcessorCommandLine(file));
		// The result starts with code 0 for the source path; preprocessor findings are added to it
		// below.
		String absolutePath = file != null ? file.getAbsolutePath() : "";
		CompileStatus result = CompileStatus.create(0, absolutePath);
		result.setPreProcessorFile(finalPreProcessor);

		int resultPrebuild;
		try {
			// Anything thrown by the native call, Errors included, ends preprocessing with a
			// severity-4 status built from the cause's message.
			resultPrebuild = invokeApprePreBuild(commandLine);
		} catch (Throwable e) {
			return CompileStatus.create(4, e.getCause().getMessage());
		}

		ITStatus statusProcess = getResultAppre(resultPrebuild, file);
		// The parameter dump is shown when the caller asks for it or when the default logger is
		// verbose.
		if (compileParameters.isShowPreCompilerResult() || LoggerService.getDefault().isVerbose()) {
			displayPreCompilerResults();
		}

		// A failed status is parsed line by line into child statuses; a successful one is attached
		// as it is.
		if (!statusProcess.isOK()) {
			addAppreErrorResults(file, statusProcess, result);
		} else {
			result.add(statusProcess);
		}

		// Waits briefly for the preprocessed file to appear before compileSourceFile reads it.
		waitForFile(finalPreProcessor);
		return result;
	}

	@Override
	public final String readServerIni() throws Exception {

		String serverIni = null;

		// The secure and plain paths use different messages and status beans but return the same
		// ini text.
		if (this.isSecureCommunication()) {
			final MSGetServerIniSecureStatus serverIniSecureStatus = new MSGetServerIniSecureStatus();
			try {

				if (!this.getClientManager().getServerIniSecure(serverIniSecureStatus)) {
					System.out.println("AppServerConnector.readServerIniSecure() falhou"); //$NON-NLS-1$
					throw new Exception("Não foi possível ler o arquivo ini do sevidor usando conexão segura."); //$NON-NLS-1$
				}

			} catch (final MessageServiceException e) {
				throw new Exception(e.getMessage());
			}
			serverIni = serverIniSecureStatus.getServerIni();
		} else {
			final MSGetServerIniStatus serverIniStatus = new MSGetServerIniStatus();
			try {
				if (!this.getClientManager().getServerIni(serverIniStatus)) {
					System.out.println("AppServerConnector.readServerIni() falhou"); //$NON-NLS-1$
					throw new Exception("Não foi possível ler o arquivo ini do sevidor."); //$NON-NLS-1$
				}
			} catch (final MessageServiceException e) {
				throw new Exception(e.getMessage());
			}
			serverIni = serverIniStatus.getServerIni();
		}
		return serverIni;
	}

	@Override
	public final void removeApplicationServerListener(IAppServerListener listener) {
		// Removes one occurrence; a listener added twice must be removed twice.
		this.listener.remove(listener);
	}

	@Override
	public ZipReturn runDbgzs(List<String> fileList) throws Exception {
		final MSRunDbgzsInfo gzsInfo = new MSRunDbgzsInfo();
		final MSRunDbgzsStatus gzsStatus = new MSRunDbgzsStatus();

		gzsInfo.setFileList(fileList);
		try {
			if (!this.getClientManager().runDbgzs(gzsInfo, gzsStatus)) {
				throw new InterruptedException("runDbgzs falhou");
			}
		} catch (final Exception e) {
			throw e;
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		final String errorMessage = gzsStatus.getErrorMessage();
		final ZipReturn msgReturn = new ZipReturn(errorMessage, gzsStatus.getFileName());
		// The zip counts as successful only when the server sent no error message.
		msgReturn.setOperationOk((errorMessage == null) || errorMessage.isEmpty());

		return msgReturn;
	}

	@Override
	public UnzipReturn runDbgzus(String environment, String resourceName) throws Exception {
		final MSRunDbguzsInfo guzsInfo = new MSRunDbguzsInfo();
		final MSRunDbguzsStatus guzsStatus = new MSRunDbguzsStatus();

		guzsInfo.setEnvironment(environment);
		guzsInfo.setResourceName(resourceName);
		try {
			if (!this.getClientManager().runDbguzs(guzsInfo, guzsStatus)) {
				throw new InterruptedException("runDbguzs falhou");
			}
		} catch (final Exception e) {
			throw e;
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		final String errorMessage = guzsStatus.getErrorMessage();
		final UnzipReturn msgReturn = new UnzipReturn(errorMessage, guzsStatus.getFileList());
		// Same rule as runDbgzs: an empty or null error message means the unzip succeeded.
		msgReturn.setOperationOk((errorMessage == null) || errorMessage.isEmpty());

		return msgReturn;
	}

	@Override
	public void sendMessageUser(String userName, String computerName, int threadID, String serverName, String message)
			throws Exception {
		final MSSendMessageToUserInfo sendMessageToUserInfo = new MSSendMessageToUserInfo();

		sendMessageToUserInfo.setComputerName(computerName);
		sendMessageToUserInfo.setMessage(message);
		sendMessageToUserInfo.setServerName(serverName);
		sendMessageToUserInfo.setThreadId(threadID);
		sendMessageToUserInfo.setUserName(userName);

		try {
			// Fire-and-forget: no status bean is returned, and only the transport result is
			// checked.
			if (!this.getClientManager().sendMessageToUser(sendMessageToUserInfo)) {
				throw new Exception("sendMessageToUser falhou");
			}
		} catch (final Exception e) {
			throw e;
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	@Override
	public final void setBreakPoint(int line, String sourceName, boolean toCreate, String expression) throws Exception {
		try {
			// Interruptible acquire. Because synchronizeBreakPoint calls this method without
			// holding the permit, the two do not deadlock.
			this.semaphore.acquire();

			final String logMessage = "Enviando BREAKPOINT para o servidor (setBreakpoint(...))"; //$NON-NLS-1$
			final String serverMessage = "Message_Ms_DbgSetBreakPoint"; //$NON-NLS-1$
			final String parameters = "programName="
					+ sourceName
					+ "; sourceLine=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ line
					+ "; expression=" + expression + "; toCreate=" + toCreate; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			final long startTime = this.logAndStartDurationCount(logMessage, serverMessage, parameters);

			final MSSetBreakPointInfo setBreakPointInfo = new MSSetBreakPointInfo();
			setBreakPointInfo.setExpression(expression);
			setBreakPointInfo.setToCreate(toCreate);
			setBreakPointInfo.setProgramName(sourceName);
			setBreakPointInfo.setSourceLine(line);

			try {
				// The boolean result of setBreakPoint is not checked; only a
				// MessageServiceException is reported, as InterruptedException.
				this.getClientManager().setBreakPoint(setBreakPointInfo);
			} catch (final MessageServiceException e) {
				throw new InterruptedException(e.getMessage());
			}
			this.logDuration(startTime);
		} finally {
			this.semaphore.release();
		}
	}

	@Override
	public void setCompileParameters(CompileParams compileParameters) {
		this.compileParameters = compileParameters;
	}

	@Override
	public final void setEnableConnection(final boolean enabled) throws Exception {
		final MSSetMonitorConnectionStatusInfo setConnectionStatusInfo = new MSSetMonitorConnectionStatusInfo();
		setConnectionStatusInfo.setStatus(enabled);

		try {
			if (!this.getClientManager().setMonitorConnectionStatus(setConnectionStatusInfo)) {
				throw new Exception("setMonitorConnectionStatusInfo.getMessageError()");
			}

		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	@Override
	public void setServerIni(ServerIni serverIni) {
		// Replaces the cached ServerIni without updating its digest, so the next getServerIni may
		// re-parse the server copy.
		this.getAppServerInfo().setServerIni(serverIni);
	}

	@Override
	public void setServerIniMD5(byte[] serverIniMd5) {
		this.getAppServerInfo().setServerIniMD5(serverIniMd5);
	}

	@Override
	public void startApp(String environment, String key) throws Exception {
		final MSStartAppInfo startAppInfo = new MSStartAppInfo();
		startAppInfo.setEnvironment(environment);
		startAppInfo.setMonitorKey(key);

		try {
			// A start failure is reported as InterruptedException.
			this.getClientManager().startApp(startAppInfo);
		} catch (final MessageServiceException e) {
			throw new InterruptedException(e.getMessage());
		}

	}

	@Override
	public final IStartInfoReturn startBuild(int buildType, int defragRPO, String environment) throws Exception {
		// Uses an empty digital id for the session.
		return startBuild(buildType, defragRPO, environment, "");
	}

	@Override
	public final IStartInfoReturn startBuild(int buildType, int defragRPO, String environment, String digitalIg)
			throws Exception {
		// App Server Build Status
		final MSStartBuildInfo startBuildInfo = new MSStartBuildInfo();
		final MSStartBuildStatus startBuildStatus = new MSStartBuildStatus();
		startBuildInfo.setBuildType(buildType);
		startBuildInfo.setDefragRpo(defragRPO);
		startBuildInfo.setEnvironment(environment);
		startBuildInfo.setDigitalId(digitalIg);

		StartInfoReturn result = null;
		try {
			// A false transport result throws. Otherwise the session state comes from isOpenOk, so
			// callers must check isOperationOk and pair a successful start with endBuild.
			if (!this.getClientManager().startBuild(startBuildInfo, startBuildStatus)) {
				throw new Exception(startBuildStatus.getMessage());
			}
			result = new StartInfoReturn(startBuildStatus.isOpenOk(), startBuildStatus.getMessage(),
					startBuildStatus.getVersion());
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		return result;
	}

	@Override
	public final IAppProfileCore startDebugger(final boolean multiThread, final boolean showProfile)
			throws IOException, InterruptedException {
		// The build string is used only for the log line, so a failure to read it is just logged.
		String build = "<not defined>"; //$NON-NLS-1$
		try {
			build = this.getBuild();
		} catch (final Exception e) {
			this.logger.verbose(e);
		}

		final String logMessage = "INICIANDO DEBUG no servidor (Build: " + build + " - Timestamp: " + this.getTimestampSignature() + ") "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		final String serverMessage = "message_ms_dbgstarted"; //$NON-NLS-1$
		final String parameters = "mainDebugger=" + multiThread + "; showProfile=" + showProfile; //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
		final long startTime = this.logAndStartDurationCount(logMessage, serverMessage, parameters);

		IAppProfileCore profile = null;
		try {
			final MSStartDebuggerInfo startDebuggerInfo = new MSStartDebuggerInfo();
			final MSStartDebuggerStatus startDebuggerStatus = new MSStartDebuggerStatus();

			startDebuggerInfo.setMainDebugger(multiThread);
			startDebuggerInfo.setShowProfile(showProfile);
			// Passes this connector as the callback target for debug events; the finally clause
			// logs the elapsed time of the whole call, whatever the outcome.
			if (!this.getClientManager().startDebugger(startDebuggerInfo, startDebuggerStatus, this)) {
				throw new InterruptedException("getClientManager().startDebugger falhou");
			}
			profile = startDebuggerStatus.getProfile();
		} catch (final MessageServiceException e) {
			throw new InterruptedException(e.getMessage());
		} finally {
			this.logDuration("AppServerConnector.startDebugger: DEBUG FINALIZADO. Duracao total: ", startTime); //$NON-NLS-1$
		}
		return profile;
	}

	@Override
	public final void stopServer() throws Exception {
		try {
			// On the secure path a server-side failure is only printed to stderr, not thrown.
			if (isSecureCommunication()) {
				final MSStopServerStatus stopServerStatus = new MSStopServerStatus();

				this.getClientManager().stopServerSecure(stopServerStatus);
				if (!stopServerStatus.isSuccess()) {
					System.err.println(stopServerStatus.getErrorMessage());
				}
			} else {
				this.getClientManager().stopServer();
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	@Override
	public final void synchronizeAllBreakPoints(List<List<String>> syncBreakpoints)
			throws IOException, InterruptedException {
		// Each row is program, line and flag. The line must parse as an int or
		// NumberFormatException escapes, and only "1" creates a breakpoint; any other value
		// removes it.
		for (int i = 0; i < syncBreakpoints.size(); i++) {
			final List<String> breakpoint = syncBreakpoints.get(i);
			final String program = breakpoint.get(0);
			final int line = Integer.parseInt(breakpoint.get(1));
			final boolean create = "1".equals(breakpoint.get(2)); //$NON-NLS-1$
			this.synchronizeBreakPoint(program, line, create);
		}
	}

	@Override
	public final void synchronizeBreakPoint(String program, int line, boolean create) throws InterruptedException {
		final String logMessage = "Sincronizando BREAKPOINT com o servidor (synchronizeBreakPoint(...))"; //$NON-NLS-1$
		final String serverMessage = "Message_Ms_DbgSetBreakPoint"; //$NON-NLS-1$
		final String parameters = "programName="
				+ program
				+ "; sourceLine="
				+ line
				+ "; expression=\"\"; toCreate=" + create; //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
		// Logs separately from setBreakPoint, which logs again with its own message, so one sync
		// produces two log entries.
		final long startTime = this.logAndStartDurationCount(logMessage, serverMessage, parameters);

		try {
			this.setBreakPoint(line, program, create, ""); //$NON-NLS-1$
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		}
		this.logDuration(startTime);
	}

	@Override
	public final List<List<String>> synchronizeObjects(int stackLevel, String updateVariableValue)
			throws IOException, InterruptedException {
		List<List<String>> synchronizeObjects = null;
		try {
			// Holds the permit around getObjects, which takes no permit itself, so there is no
			// self-deadlock.
			this.semaphore.acquire();
			synchronizeObjects = this.getObjects(stackLevel, updateVariableValue);

		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		} finally {
			this.semaphore.release();
		}

		return synchronizeObjects;
	}

	@Override
	public final List<List<String>> synchronizeTable(Integer stackLevel, String varName) throws Exception {
		final MSSynchronizeTableInfo getVariablesInfo = new MSSynchronizeTableInfo();
		final MSSynchronizeTableStatus getVariablesStatus = new MSSynchronizeTableStatus();
		getVariablesInfo.setStackLevel(stackLevel);
		final List<String> list = new ArrayList<>();
		list.add(varName);
		getVariablesInfo.setList(list);
		// The subclass hook fills the status; the table rows are returned as the hook left them.
		this.doSynchronizeTable(getVariablesInfo, getVariablesStatus);
		return getVariablesStatus.getListVar();
	}

	@Override
	public File takeAdvplTypeFile(Vector<File> filesets) {
		File result = null;
		// Names from File.list are bare file names, so each File built from them is relative to
		// the working directory. The break only leaves the inner loop, so a match in a later
		// directory replaces one found earlier.
		for (Iterator<File> itFSets = filesets.iterator(); itFSets.hasNext();) {
			final File fs = itFSets.next();
			final String[] includedFiles = fs.list();
			for (int i = 0; i < includedFiles.length; i++) {
				File programFile = new File(includedFiles[i]);
				if (isValidSourceExtension(programFile)) {
					result = programFile;
					break;
				}
			}
		}

		return result;
	}

	@Override
	public final ValidationPatchReturn validPatch(String environment, final String serverPatch) throws Exception {

		// The unsigned variant; validPatch2 calls the same helper and also reports whether the
		// patch is signed.
		final ValidationPatchReturn validationPatchReturn = validPatchCentral(environment, serverPatch, false);

		return validationPatchReturn;
	}

	@Override
	public final ValidationPatchReturn validPatch2(String environment, final String serverPatch) throws Exception {

		final ValidationPatchReturn validationPatchReturn = validPatchCentral(environment, serverPatch, true);

		return validationPatchReturn;
	}

	@Override
	public final boolean validPreProcessConditions(File source, boolean isCheckSumValid) throws Exception {
		boolean ret = true;
		// With checksum checking on, returns false when the server already holds a build with the
		// same name and checksum; preProcessSource then reports an info status instead of
		// compiling.
		if (isCheckSumValid) {
			ret = !isCompiled(source.getName(), TDSCodec.genCheckSum(source));
		}

		return ret;
	}

	@Override
	public final void writeServerIni(String iniContentString) throws Exception {
		// After a successful write, the local cache is rebuilt from the text that was written, so
		// a later getServerIni that reads identical content does not re-parse it.
		if (this.isSecureCommunication()) {
			final MSWriteServerIniSecureInfo writeServerIniSecureInfo = new MSWriteServerIniSecureInfo();
			writeServerIniSecureInfo.setServerIni(iniContentString);

			final MSWriteServerIniSecureStatus writeServerIniSecureStatus = new MSWriteServerIniSecureStatus();

			try {
				if (!this.getClientManager().writeServerIniSecure(writeServerIniSecureInfo,
						writeServerIniSecureStatus)) {
					throw new Exception("getClientManager().writeServerIni() falhou");
				}

				if (writeServerIniSecureStatus.isSuccess()) {
					updateServerIni(iniContentString);
				}
			} catch (final MessageServiceException e) {
				throw new Exception(e.getMessage());
			}
		} else {
			final MSWriteServerIniInfo writeServerIniInfo = new MSWriteServerIniInfo();
			writeServerIniInfo.setServerIni(iniContentString);

			final MSWriteServerIniStatus writeServerIniStatus = new MSWriteServerIniStatus();

			try {
				if (!this.getClientManager().writeServerIni(writeServerIniInfo, writeServerIniStatus)) {
					throw new Exception("getClientManager().writeServerIni() falhou");
				}

				if (writeServerIniStatus.isSuccess()) {
					updateServerIni(iniContentString);
				}
			} catch (final MessageServiceException e) {
				throw new Exception(e.getMessage());
			}
		}
	}

	/**
	 * Prepara a linha de comando para o precompilador
	 *
	 * @param source
	 * @return
	 * @throws Exception
	 */
	protected Collection<String> buildPreProcessorCommandLine(File source) throws Exception {

		// The server's current compile parameters are fetched first; they are appended after the
		// fixed flags below.
		MSGetCompileParametersStatus compileParametersStatus = new MSGetCompileParametersStatus();

		/*
		 * obtem as configurações atualizadas do servidor
		 */
		try {
			if (!this.getClientManager().getCompileParameters(compileParametersStatus)) {
				throw new Exception("getCompileParameters falhou");
			}
		} catch (final MessageServiceException e) {

			Exception exception = new Exception(e.getMessage());
			throw exception;
		}

		/*
		 * obtem os parâmetros padrão
		 */
		Collection<String> ret = this.getDefaultPreProcessorCommandLine();

		/*
		 * INFO: Source e Include
		 */
		ret.addAll(this.buildSourceCompileList(source));

		/*
		 * INFO: Define um arquivo único pra gravação dos erros.
		 */
		ret.add("@I" + (new Random().nextInt(999999999))); //$NON-NLS-1$

		/*
		 * INFO: Define parâmetros obrigatórios
		 */
		ret.add("/N /S /P /dPROTHEUS"); //$NON-NLS-1$

		// The three fixed flags travel as a single element that contains spaces, and "/DAP-101" as
		// a separate one; preProcessSource places "TDSPath" ahead of all of them.
		ret.add("/DAP-101"); //$NON-NLS-1$

		/*
		 * INFO: parâmetros calculados
		 */
		String[] params = compileParametersStatus.getParameters().split(" "); //$NON-NLS-1$
		// Server parameters are split on single spaces and empty pieces are dropped. For example
		// "/A  /B" gives "/A" and "/B".
		for (String parm : params) {
			if (!parm.isEmpty()) {
				ret.add(parm);
			}
		}

		/*
		 * INFO: definições do usuário (-D nome valor)
		 */
		@SuppressWarnings("unchecked")
		Map<String, String> userDefine = (Map<String, String>) this.compileParameters.getParameters().get("userDefine");
		// Each user define becomes one argument. For example the key "DEBUG" with value "1" gives
		// "/DDEBUG=1".
		if (userDefine != null) {
			for (Map.Entry<String, String> define : userDefine.entrySet()) {
				ret.add("/D" + define.getKey() + "=" + define.getValue());
			}
		}

		// Extra flags apply only to extensions beginning with AP; the leading space inside each
		// added string is kept in the argument.
		String ext = FilenameUtils.getExtension(source.getName()).toUpperCase();
		if (ext.startsWith("AP")) { //$NON-NLS-1$
			if (this.compileParameters.isGradualSending()) {
				ret.add(" /DHTTPSEND"); //$NON-NLS-1$
			}

			/*
			 * APH_DEBUGINFO: adiciona informações de debug.
			 */

			if (this.compileParameters.isDebugAphInfo()) {
				ret.add(" /APH_DEBUGINFO"); //$NON-NLS-1$
			}
		}
		return ret;
	}

	/**
	 * Tenta excluir um arquivo physicamente até 25 vezes, aguardando 100
	 * milissegundos após cada tentativa
	 *
	 * @param file
	 */
	protected final void deleteIfExists(File file) {
		// Returns at once for a missing file; otherwise it tries up to 25 times with 100 ms
		// between tries (about 2.5 s). An interruption is logged and the loop goes on, and if the
		// file is still locked the method ends silently.
		if (!file.exists()) {
			return;
		}

		/*
		 * Tenta fazer a exclusão do arquivo, se não conseguir tenta até por 2,5 segundos.
		 */
		for (int j = 0; j < 25; j++) {
			if (!file.delete()) {
				try {
					Thread.sleep(100);
				} catch (final InterruptedException e) {
					this.logger.verbose(e);
				}
			} else {
				break;
			}
		}
	}

	/**
	 * For "/src/mata.prw" this gives "/src/mata.errprw", because takePathFile puts the original
	 * extension after the suffix.
	 */
	protected String getAPPreErrorFile(File sourceFile) {
		return takePathFile(sourceFile, ".err"); //$NON-NLS-1$
	}

	/**
	 * For "/src/mata.prw" this gives "/src/mata.erx_prw".
	 */
	protected String getAPPreErxFile(File errFile) {
		return takePathFile(errFile, ".erx_"); //$NON-NLS-1$
	}

	/**
	 * Created on first use and again after disconnect clears it; the check is not synchronized.
	 */
	protected final IClientManager getClientManager() {
		if (this.clientManager == null) {
			this.clientManager = new ClientManager();
		}

		return this.clientManager;
	}

	/**
	 * For "/src/mata.prw" this gives "/src/mata.ppx_prw", the file the preprocessor writes and
	 * compileSourceFile then compiles.
	 */
	protected String getPreprocessorFilePath(File file) {
		return takePathFile(file, ".ppx_");
	}

	protected List<List<String>> getUsers(int columnNumbers) throws Exception {
		final MSGetUsersInfo getUsersInfo = new MSGetUsersInfo();
		final MSGetUsersStatus getUsersStatus = new MSGetUsersStatus();
		// The column count must match what the server build expects; the no-argument getUsers
		// chooses it.
		getUsersInfo.setColumnNumbers(columnNumbers);
		try {
			if (!this.getClientManager().getUsers(getUsersInfo, getUsersStatus)) {
				throw new Exception("getUsers falhou");
			}
		} catch (final Exception e) {
			throw e;
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		}

		return getUsersStatus.getUsers();
	}

	@Override
	public List<List<String>> getUsers() throws Exception {
		// as builds listadas recebem 14 colunas; as demais, 15
		String versao = this.getBuild();
		// A substring match against the build string, so any build text containing one of these
		// versions asks for 14 columns.
		boolean contains = false;

		ArrayList<String> builds = new ArrayList<>();
		builds.add("7.00.131227A"); //$NON-NLS-1$
		builds.add("7.00.121227P"); //$NON-NLS-1$
		builds.add("7.00.120420A"); //$NON-NLS-1$
		builds.add("7.00.111010P"); //$NON-NLS-1$
		builds.add("7.00.101202A"); //$NON-NLS-1$

		for (String build : builds) {
			if (versao.contains(build)) {
				contains = true;
				break;
			}
		}
		if (contains) {
			return this.getUsers(14);
		}
		return this.getUsers(15);
	}

	protected String[] getWorkfilesExtensions() {
		// The default comes from the Protheus connector's list; subclasses may override it.
		return ProtheusServerConnector.ADVPL_WORKFILE_SOURCE_EXTENSIONS;
	}

	protected void waitForFile(File file) {
		// Returns at once when the file exists; otherwise it polls 20 times every 80 ms (about 1.6
		// s) and returns silently even if the file never appears.
		if ((file != null) && file.exists()) {
			return;
		}

		// aguarda a criação do arquivo
		for (int j = 0; j < 20; j++) {
			if (file.exists()) {
				return;
			}
			try {
				Thread.sleep(80);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void clearObjects() {
		// Dropping the reference makes the next getClientManager call start with a new,
		// unconnected client manager.
		this.clientManager = null;
	}

	private List<List<String>> internalGetVariables(int stackLevel, final char dbgEnv) throws Exception {

		final MSGetVariablesInfo getVariablesInfo = new MSGetVariablesInfo();
		final MSGetVariablesStatus getVariablesStatus = new MSGetVariablesStatus();
		getVariablesInfo.setEnvType(dbgEnv);
		getVariablesInfo.setStackLevel(stackLevel);

		// A false result is only an error outside the table scope '6', where the list returned
		// from the status may be empty or null.
		final boolean isLoaded = this.doGetVariables(getVariablesInfo, getVariablesStatus);

		if (!isLoaded) {
			if (dbgEnv != '6') {
				throw new Exception(
						"It was not possible to retrieve the variables at this time.\nThis is problably a server internal error. ");
			}
		}
		return getVariablesStatus.getListVar();
	}

	private void addAppreErrorResults(File file, ITStatus statusProcess, CompileStatus result) throws IOException {
		String output = null;

		// An empty message leaves output null, so parserPreProcessorError returns null and a
		// generic error naming the file is added instead.
		if (!statusProcess.getMessage().isEmpty()) {
			output = statusProcess.getMessage();
		}

		CompileStatus resultPre = parserPreProcessorError(output, file);
		if (resultPre != null) {
			result.add(resultPre);
		} else {
			String message = String.format(Messages.AppServerConnector_107, file.getName());
			result.add(createStatus(ITStatus.ERROR, file, message));
		}

	}

	private Collection<String> buildSourceCompileList(File source) {
		ArrayList<String> ret = new ArrayList<>();

		String includeList = this.compileParameters.getIncludeList();
		String sourceFile = source.toPath().toString();

		// A single trailing semicolon is removed. For example "a;b;" becomes "-Ia;b"; the output
		// directory argument is the JVM temp dir.
		if (includeList.endsWith(";")) {
			includeList = includeList.substring(0, includeList.length() - 1);
		}

		ret.add("@F" + sourceFile);
		ret.add("-I" + includeList);
		ret.add("@D" + System.getProperty("java.io.tmpdir"));

		return ret;
	}

	private void clearAPPreFiles(File file, boolean force) {
		// Only sources that need preprocessing have these files. A forced run deletes .err, .erx_
		// and .ppx_; with leavePpoFile set and no force, .err is still deleted, .erx_ only if
		// empty, and .ppx_ is kept.
		if (needPreProcessing(file)) {
			String apPreErrorFile = getAPPreErrorFile(file);
			deleteIfExists(new File(apPreErrorFile));
			String apPreErxFile = getAPPreErxFile(file);
			File erxFile = new File(apPreErxFile);
			// Mantém o PPO apenas se solicitado e a limpeza não for forçada
			if (this.compileParameters.isLeavePpoFile() && !force) {
				if (erxFile.length() == 0) {
					deleteIfExists(erxFile);
				}
			} else {
				deleteIfExists(erxFile);
				String prxFile = getPreprocessorFilePath(file);
				deleteIfExists(new File(prxFile));
			}
		}
	}

	private CompileStatus compile4GL(File source, String fileContents) throws ServerException, IOException {

		CompileStatus status = null;
		MSCompile4GLInfo compileInfo = new MSCompile4GLInfo();
		MSCompile4GLStatus compileStatus = new MSCompile4GLStatus();

		// configura o conteúdo do arquivo
		TBinaryBuffer buffer = new TBinaryBuffer();
		// The text is encoded with the platform default charset, and the checksum below is taken
		// from the original source file, not from the preprocessed text.
		buffer.setBuffer(fileContents.getBytes());

		// configura a info
		compileInfo.setFilename(source.getAbsolutePath());
		compileInfo.setDatetime(new Date(source.lastModified()));
		compileInfo.setBuffer(buffer);

		try {

			// configura o checksum
			compileInfo.setChecksum(TDSCodec.genCheckSum(source));
			if (!this.getClientManager().compile4GL(compileInfo, compileStatus)) {
				throw new InterruptedException("compileAdvPL falhou");
			}

			// processa o resultado
			if (!compileStatus.isSuccess()) {
				// A failed compile is parsed for a line number; a successful one may still carry
				// warnings, which processServerMessage splits into children.
				status = processError(compileStatus.getMessage(), source);

			} else {
				/*
				 * warnings
				 */
				status = processServerMessage(compileStatus.getMessage(), source);

			}

		} catch (final Exception e) {
			// Transport and parsing errors become statuses, so compile failures reach
			// compileSourceAfterAppre as results, not exceptions.
			status = this.createStatus(e);
		} catch (final MessageServiceException e) {
			status = this.createStatus(ITStatus.ERROR, source, e.getMessage());
		}
		return status;

	}

	private CompileStatus compileAdvpl(File source, String fileContents) {
		CompileStatus status = null;
		MSCompileAdvPLInfo compileInfo = new MSCompileAdvPLInfo();
		MSCompileAdvPLStatus compileStatus = new MSCompileAdvPLStatus();

		// configura o conteúdo do arquivo
		TBinaryBuffer buffer = new TBinaryBuffer();
		buffer.setBuffer(fileContents.getBytes());

		// configura a info
		compileInfo.setFilename(source.getName());
		compileInfo.setDatetime(new Date(source.lastModified()));
		compileInfo.setBuffer(buffer);

		try {

			// configura o checksum
			compileInfo.setChecksum(TDSCodec.genCheckSum(source));
			if (!this.getClientManager().compileAdvPL(compileInfo, compileStatus)) {
				throw new InterruptedException("compileAdvPL falhou");
			}

			// processa o resultado
			if (!compileStatus.isSuccess()) {
				status = processError(compileStatus.getMessage(), source);
			} else {
				/*
				 * warnings
				 */
				status = this.processServerMessage(compileStatus.getMessage(), source);
			}

		} catch (final Exception e) {
			status = this.createStatus(e);
		} catch (final MessageServiceException e) {
			status = this.createStatus(ITStatus.ERROR, source, e.getMessage());
		}
		return status;
	}

	private CompileStatus compileAdvplSecure(File source, String fileContents) {
		CompileStatus status = null;
		MSCompileAdvPLSecureInfo compileSecureInfo = new MSCompileAdvPLSecureInfo();
		MSCompileAdvPLSecureStatus compileSecureStatus = new MSCompileAdvPLSecureStatus();
		// Same flow as compileAdvpl, but with the secure message and beans;
		// compileSourceAfterAppre picks it when secure communication is on.
		TBinaryBuffer buffer = new TBinaryBuffer(fileContents.getBytes());

		compileSecureInfo.setFilename(source.getName());
		compileSecureInfo.setDatetime(new Date(source.lastModified()));
		compileSecureInfo.setBuffer(buffer);

		try {
			compileSecureInfo.setChecksum(TDSCodec.genCheckSum(source));
			if (!this.getClientManager().compileAdvPLSecure(compileSecureInfo, compileSecureStatus)) {
				throw new InterruptedException("compileAdvPL falhou");
			}

			final boolean success = compileSecureStatus.isSuccess();
			if (!success) {
				status = processError(compileSecureStatus.getMessage(), source);
			} else {
				status = processServerMessage(compileSecureStatus.getMessage(), source);
			}
		} catch (Exception e) {
			status = this.createStatus(e);
		} catch (MessageServiceException e) {
			status = this.createStatus(ITStatus.ERROR, source, e.getMessage());
		}
		return status;
	}

	/**
	 * Compila um recurso.
	 *
	 * @param file
	 * @return
	 */
	private CompileStatus compileResource(File file) {
		CompileStatus status = null;

		MSSendResourceInfo sendResourceInfo = new MSSendResourceInfo();
		MSSendResourceStatus sendResourceStatus = new MSSendResourceStatus();

		try {
			// Resources are sent as raw bytes with checksum 0, so no server-side checksum
			// comparison is asked for.
			byte[] content = Files.readAllBytes(file.toPath());

			TBinaryBuffer buffer = new TBinaryBuffer();
			buffer.setBuffer(content);
			sendResourceInfo.setBuffer(buffer);
			sendResourceInfo.setResourceName(file.getName());

			Date datetime = new Date(file.lastModified());
			sendResourceInfo.setDatetime(datetime);
			sendResourceInfo.setChecksum(0L);

			try {

				if (!this.getClientManager().sendResource(sendResourceInfo, sendResourceStatus)) {
					throw new InterruptedException("sendResource falhou");
				}
				if (sendResourceStatus.isSuccess()) {
					status = this.createStatus(ITStatus.OK, file, Messages.AppServerConnector_83);
				} else {
					status = this.createStatus(ITStatus.ERROR, file,
							String.format(Messages.AppServerConnector_84, sendResourceStatus.getMessage()));
				}

			} catch (final Exception e) {
				// Inner failures are turned into InterruptedException and caught by the outer
				// catch (Exception), which builds the error status.
				throw new InterruptedException(e.getMessage());
			} catch (final MessageServiceException e) {
				throw new InterruptedException(e.getMessage());
			}

		} catch (IOException e) {
			this.logger.verbose(e);
			status = this.createStatus(ITStatus.ERROR, file, e.getMessage());
		} catch (Exception e) {
			this.logger.verbose(e);
			status = this.createStatus(e);
		}
		return status;
	}

	private CompileStatus compileSourceAfterAppre(CompileStatus appreStatus, String fileToCompilePath, File source)
			throws IOException, ServerException {

		CompileStatus compileServerStatus = null;
		/*
		 * Se Appre gerar apenas informações ou não der erro
		 */
		if ((appreStatus != null) && (appreStatus.isOK() || (appreStatus.getSeverity() == ITStatus.INFO))) {
			File appreFile = new File(fileToCompilePath);
			/*
			 * lê o fonte processado pelo precompilador
			 */
			if (appreFile.exists()) {

				// readBytesFrom adds a trailing line separator to the text before it is sent.
				String appreFileContents = readBytesFrom(appreFile);
				if (this.isSomeAdvplTypeFile(source)) {
					if (this.isSecureCommunication()) {
						compileServerStatus = this.compileAdvplSecure(source, appreFileContents);
					} else {
						compileServerStatus = this.compileAdvpl(source, appreFileContents);
					}

				} else {
					compileServerStatus = this.compile4GL(source, appreFileContents);
				}
			}
		}
		return compileServerStatus;
	}

	private CompileStatus compileSourceFile(File source, boolean isCheckSumValid) throws Exception {
		// Without preprocessing, the original path is compiled. With it, the size check and
		// preprocessing run first, and the path switches to the .ppx_ file.
		String fileToCompilePath = source.toPath().toString();

		CompileStatus allStatus = new CompileStatus();

		CompileStatus appreStatus = new CompileStatus();
		if (needPreProcessing(source)) {
			try {

				appreStatus = validSize(source);
				if (!appreStatus.isOK()) {
					return appreStatus;
				}
				appreStatus = this.preProcessSource(source, isCheckSumValid);
				if (appreStatus.isError()) {
					return appreStatus;
				}
				fileToCompilePath = getPreprocessorFilePath(source);
			} catch (Exception e) {
				// An exception here becomes a severity-4 status. Because that status is neither OK
				// nor INFO, compileSourceAfterAppre then skips the server compile.
				String message = e.getMessage();
				appreStatus = CompileStatus.create(4, message);
				appreStatus.setResource(source.getAbsolutePath());
			}
			// Only statuses with non-blank messages are added, so a quiet preprocessor adds
			// nothing.
			if (!appreStatus.getMessage().trim().isEmpty()) {
				allStatus.add(appreStatus);
			}
		}

		CompileStatus compileServerStatus = this.compileSourceAfterAppre(appreStatus, fileToCompilePath,
				source);

		if (compileServerStatus != null) {
			// A multi-status reply is merged child by child; a single reply is added unless its
			// message is the same String object as the preprocessor's.
			if (compileServerStatus.isMultiStatus()) {
				allStatus.addAll(compileServerStatus);
			} else {
				if (compileServerStatus.getMessage() != appreStatus.getMessage()) {
					allStatus.add(compileServerStatus);
				}
			}
		}
		return allStatus;
	}

	private CompileStatus createStatus(Exception e) {
		return CompileStatus.create(e);
	}

	private CompileStatus createStatus(int severity, File resource, String message) {
		// Every status built here carries the file's absolute path and the current time as its
		// compile time.
		CompileStatus status = CompileStatus.create(severity, message);
		status.setResource(resource.getAbsolutePath());
		status.setCompileTime(Calendar.getInstance().getTime());
		return status;
	}

	private CompileStatus createStatus(int severity, File resource, String message, int lineNumber) {
		CompileStatus status = createStatus(severity, resource, message);
		// Adds the line number to a status built by the three-argument overload.
		status.setLine(lineNumber);
		return status;
	}

	private CompileStatus createWarningStatus(File file) {
		CompileStatus status = null;

		boolean isFile = file.isFile();
		String[] split = file.getName().split("\\.");

		// A regular file whose name has no dot, such as "Makefile", gets message 5; anything else,
		// such as "a.xyz" or a directory, gets message 81.
		if (isFile && split.length < 2) {
			status = createStatus(ITStatus.WARNING, file,
					String.format(Messages.AppServerConnector_5, file.getName()));
		} else {
			status = createStatus(ITStatus.WARNING, file,
					String.format(Messages.AppServerConnector_81, file.getName()));
		}
		return status;
	}

	private void displayPreCompilerResults() {
		StringBuffer sb = new StringBuffer();
		sb.append("\t"); //$NON-NLS-1$
		sb.append(Messages.AppServerConnector_99);
		sb.append("\n");

		for (Map.Entry<String, Object> parameterListener : this.compileParameters.getParameters().entrySet()) {
			// "%15.15s" right-aligns each key in 15 columns and cuts longer keys to 15 characters.
			sb.append(String.format("\t. %15.15s: %s\n", parameterListener.getKey(), parameterListener.getValue()));
		}

		// Verbose mode sends the dump to the verbose channel; otherwise it is logged as
		// information.
		if (LoggerService.getDefault().isVerbose()) {
			LoggerService.getDefault().verbose(sb.toString());
		} else {
			LoggerService.getDefault().logInformation(sb.toString());
		}

	}

	/**
	 * Obtém o conteudo base64 de um resource de um arquivo de patch do servidor.
	 *
	 * @param patchFile
	 * @param resName
	 * @return
	 * @throws Exception
	 * @throws MessageServiceException
	 */
	private MSGetPatchResBase64Status doGetPatchRes(String environment, final String patchFile, final String resName)
			throws Exception, MessageServiceException {
		final MSGetPatchResBase64Info getPatchResInfo = new MSGetPatchResBase64Info();
		final MSGetPatchResBase64Status getPatchResStatus = new MSGetPatchResBase64Status();
		try {

			// The throw is inside the try block, so endBuild(false) still runs when the server
			// refuses the session.
			if (!this.startBuild(
					WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(), 0,
					environment).isOperationOk()) {
				throw new Exception(Messages.AppServerConnector_26);
			}
			getPatchResInfo.setEnvironment(environment);
			getPatchResInfo.setPatchFile(patchFile);
			getPatchResInfo.setResourceName(resName);

			if (!this.getClientManager().getPatchResBase64(getPatchResInfo, getPatchResStatus)) {
				throw new Exception(getPatchResStatus.getMessageError());
			}
		} finally {
			this.endBuild(false);
		}
		return getPatchResStatus;
	}

	private String extractFunctionName(String compilationMessage) {
		// For "Duplicated function U_MYFUNC (x.prw)" the prefix is removed and the text
		// upper-cased; " (" is found at index 8 and the "U_" is skipped, giving "MYFUNC". The text
		// must contain " (" or substring throws.
		String functionName = compilationMessage.replace("Duplicated function ", "").toUpperCase();
		int indexOf = functionName.indexOf(" (");
		int startIndex = 0;
		if (functionName.startsWith("U_")) {
			startIndex = 2;
		}
		functionName = functionName.substring(startIndex, indexOf);
		return functionName;
	}

	/**
	 * Tenta obter o número da linha a partir da mensagem do appre. Devido ao
	 * caráter dinâmico da mensagem, apenas será pego o numero da linha entre os
	 * parenteses.
	 *
	 * @param text
	 * @return Um inteiro com o número da linha, ou -1 caso não seja encontrado.
	 */
	private int extractLineNumber(String text) {

		// For "appre(15)" this returns 15, and for "appre(x)" it returns -1. The text must contain
		// ")" whenever it contains "(", or substring throws.
		int nStartPos = text.indexOf("("); // $NON-NLS-1$ //$NON-NLS-2$
		int nEndPos = text.indexOf(")"); // $NON-NLS-1$ //$NON-NLS-2$
		int result = -1;

		if (nStartPos > -1) {
			String aux = text.substring(nStartPos + 1, nEndPos);
			try {
				result = Integer.valueOf(aux);
			} catch (NumberFormatException e) {
				// mantém -1
			}
		}

		return result;
	}

	private String findFunctionNumberFromMessage(String compilationMsg, File src) throws IOException {

		// Only "Duplicated function" messages are searched. The source is read in the default
		// charset, and the first upper-cased line containing both "FUNCTION" and the name gives a
		// 1-based number: a match at index 9 returns "10". No match returns "".
		if ((compilationMsg != null) && compilationMsg.startsWith("Duplicated function")) { //$NON-NLS-1$
			List<String> split = Files.readAllLines(src.toPath(), Charset.defaultCharset());
			String lineNumber = "";

			if (split != null) {
				String functionName = extractFunctionName(compilationMsg);
				String lineString;

				for (int line = 0; line < split.size(); line++) {
					lineString = split.get(line);
					lineString = lineString.toUpperCase();
					if (lineString.contains("FUNCTION") && lineString.contains(functionName)) {
						line++;
						lineNumber = String.valueOf(line);
						break;
					}

				}
			}

			return lineNumber;
		}

		return ""; //$NON-NLS-1$
	}

	private final IServerReturn generatePatch(String environment, String compPath, final String outPatch,
			int patchType, final String label, List<String> itens) throws Exception {
		// Starts as a failure. Non-PTM patch types are rejected with a message before the server
		// is contacted, unless StartupUtil.isSQA() is true.
		IServerReturn result = new ServerReturn(false, "");

		/**
		 * Apenas patches PTM são permitidos, exceto em modo SQA.
		 */
		if ((patchType != PatchType.PATCH_PTM.getPatchType()) && !StartupUtil.isSQA()) {
			result.setReturnMessage("Tipo de patch não permitido.");
			return result;
		}

		try {

			// The startBuild result becomes the return object; a refused session is returned as it
			// is, while finally still sends endBuild(false).
			result = this.startBuild(WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo())
					.getServerCode(), 0, environment);

			if (!result.isOperationOk()) {
				return result;
			}

			MSGeneratePatchInfo generatePatchInfo = new MSGeneratePatchInfo();
			MSGeneratePatchStatus generatePatchStatus = new MSGeneratePatchStatus();

			generatePatchInfo.setPatch(outPatch);
			generatePatchInfo.setPatchType(patchType);
			generatePatchInfo.setLabel(label);
			generatePatchInfo.setPatchMaster(compPath);

			if (itens != null) {
				// adiciona todos os itens do array de strings ao Info
				for (String item : itens) {
					generatePatchInfo.addItem(item);
				}
			}

			// A false transport result marks the result failed with the server message instead of
			// throwing; a true one still needs an empty error message to count as success.
			if (!this.getClientManager().generatePatch(generatePatchInfo, generatePatchStatus)) {
				result.setOperationOk(false);
				result.setReturnMessage(generatePatchStatus.getMessageError());
			} else {
				String msgError = generatePatchStatus.getMessageError();
				result.setOperationOk((msgError == null) || msgError.isEmpty());
				result.setReturnMessage(generatePatchStatus.getMessageError());
			}
		} catch (MessageServiceException e) {
			throw new Exception(e.getMessage());
		} finally {
			this.endBuild(false);
		}

		return result;
	}

	private IAppServerInfo getAppServerInfo() {
		// Narrows the inherited server info; every caller relies on this connector being built
		// with an IAppServerInfo.
		return (IAppServerInfo) super.getServerInfo();
	}

	private Collection<String> getDefaultPreProcessorCommandLine() {
		// Returns a new mutable list so buildPreProcessorCommandLine can keep adding to it.
		ArrayList<String> ret = new ArrayList<>();
		ret.add("@EdummyForX64"); //$NON-NLS-1$
		return ret;
	}

	private String getLogInformation(final String logMessage, final String serverMessage, final String parameters) {
		// Produces, for example, "X (Mensagem: Y - Parametros: Z)" for the three inputs.
		final StringBuffer buffer = new StringBuffer();
		buffer.append(logMessage);
		buffer.append(" (Mensagem: "); //$NON-NLS-1$
		buffer.append(serverMessage);
		buffer.append(" - Parametros: "); //$NON-NLS-1$
		buffer.append(parameters);
		buffer.append(")"); //$NON-NLS-1$
		return buffer.toString();
	}

	private ITStatus getResultAppre(int prebuild, File file) throws FileNotFoundException, IOException {
		ITStatus status = new TStatus(0, "br.com.welmeren.tds.server", null);

		// A nonzero native result is an error whose message is the .erx_ file's lines joined with
		// the system line separator, or a default message when that file is missing.
		if (prebuild != 0) {
			String message = Messages.AppServerConnector_4;

			final File erxFile = new File(getAPPreErxFile(file));

			if (erxFile.exists()) {
				try (BufferedReader reader = new BufferedReader(new FileReader(erxFile))) {
					StringBuilder sb = new StringBuilder();
					String line = reader.readLine();
					while (line != null) {
						sb.append(line);
						sb.append(System.lineSeparator());
						line = reader.readLine();
					}
					message = sb.toString();
				}
			}
			status = new TStatus(4, "br.com.welmeren.tds.server", message);
		} else {
			status = new TStatus(4, "br.com.welmeren.tds.server", "Erro precompilador");
		}
		return status;
	}

	private String getType(final char dbgenv) {
		String type = ""; //$NON-NLS-1$

		// Log label for a scope code. For example '3' gives "LOCAL" and an unknown code gives "".
		if (dbgenv == '1') {
			type = "PUBLIC"; //$NON-NLS-1$
		} else if (dbgenv == '3') {
			type = "LOCAL"; //$NON-NLS-1$
		} else if (dbgenv == '2') {
			type = "PRIVATE"; //$NON-NLS-1$
		} else if (dbgenv == '6') {
			type = "TABELAS"; //$NON-NLS-1$
		} else if (dbgenv == '5') {
			type = "STATIC"; //$NON-NLS-1$
		}
		return type;
	}

	private int invokeApprePreBuild(ArrayList<String> commandLine) throws Throwable {
		// The arguments are passed in list order to the native singleton; getResultAppre reads its
		// return code.
		final String[] args = commandLine.toArray(new String[commandLine.size()]);
		int resultPrebuild = -1;

		final AppreDll dll = AppreDll.getInstance();
		resultPrebuild = dll.prebuild(args);
		return resultPrebuild;
	}

	private boolean is4glFile(File file) {
		// Compares the upper-cased extension, so "a.4gl" and "a.4GL" both match.
		String ext = FilenameUtils.getExtension(file.toString()).toUpperCase();
		return ext.equals("4GL");
	}

	/**
	 * Verifica se o recurso já foi compilado e está armazenado no servidor de
	 * aplicação.
	 *
	 * @param sourceName
	 * @param checkSum
	 * @return
	 * @throws Exception
	 */
	private boolean isCompiled(String sourceName, long checkSum) throws Exception {
		// Unlike isSourceCompiled, this sends no endBuild, which suits the pre-check done during
		// preprocessing; a MessageServiceException is kept as the cause.
		final MSIsCompiledInfo isCompiledInfo = new MSIsCompiledInfo();
		final MSIsCompiledStatus isCompiledStatus = new MSIsCompiledStatus();
		isCompiledInfo.setSourceName(sourceName);
		isCompiledInfo.setCheckSum(checkSum);
		try {
			if (!this.getClientManager().isCompiled(isCompiledInfo, isCompiledStatus)) {
				throw new Exception("isCompiled falhou");
			}
		} catch (MessageServiceException e) {
			throw new Exception(e);
		}

		return isCompiledStatus.isRet();
	}

	private long logAndStartDurationCount(final String logMessage, final String serverMessage,
			final String parameters) {
		final String logInformation = this.getLogInformation(logMessage, serverMessage, parameters);
		ServerUtil.logDebugInfo(logInformation);
		return System.currentTimeMillis();
	}

	private long logDuration(final long startTime) {
		// Uses the default localized label.
		return logDuration(Messages.AppServerConnector_159, startTime);
	}

	private long logDuration(final String message, final long startTime) {
		// For example a start at 1000 and an end at 1250 logs the label followed by " 250 ms" and
		// returns 250.
		final long endTime = System.currentTimeMillis();
		final long duration = endTime - startTime;
		final String logMessage = message + " " + duration + " ms"; //$NON-NLS-1$ //$NON-NLS-2$
		ServerUtil.logDebugInfo(logMessage);
		return duration;
	}

	private List<String[]> oldProgramsToList(final String messageOldPrograms) {
		final List<String[]> oldProgramsReturn = new ArrayList<>();
		final String patternOldPrograms = ","; //$NON-NLS-1$

		// For example "A|1,B|2" gives [["A","1"],["B","2"]]; the pipe is escaped because split
		// takes a regular expression.
		String[] split = messageOldPrograms.split(patternOldPrograms);

		for (final String oldProgram : split) {

			final String[] e = oldProgram.split("\\|");

			oldProgramsReturn.add(e);
		}
		return oldProgramsReturn;
	}

	private CompileStatus parserPreProcessorError(String buffer, File file) throws IOException {
		// A null buffer means there is no parsed result, and addAppreErrorResults then falls back
		// to a generic error.
		if (buffer == null) {
			return null;
		}

		CompileStatus result = createStatus(ITStatus.OK, file, "");
		String errorAppre = "";
		Reader reader = new StringReader(buffer);
		BufferedReader bufferedReader = new BufferedReader(reader);
		String line = "";

		while ((line = bufferedReader.readLine()) != null) {
			if (line.trim().isEmpty()) {
				continue;
			}

			// The length test protects substring(0, 7). The first warning line replaces the
			// result, dropping any info children gathered so far, and ends parsing.
			if ((line.length() > 6) && line.substring(0, 7).equalsIgnoreCase("warning")) {
				result = createStatus(ITStatus.WARNING, file, line);
				break;
			} else if (line.startsWith("[INCLUDE]")) {
				continue;
			} else if (!line.startsWith("FreeEnv")
					&& (line.endsWith("ok") || line.endsWith("ok.") || line.startsWith("[INFO ][ABLPRE] "))) {
				result.add(createStatus(ITStatus.INFO, file, line));
			} else if (line.toLowerCase().startsWith("appre")) {
				int pos = line.indexOf(" ");
				int lineNumber = this.extractLineNumber(line.substring(0, pos));
				errorAppre = String.format(SOURCE_MASK, new Object[] { file.getName(), lineNumber, line.substring(pos + 1), });
				result.add(createStatus(ITStatus.ERROR, file, errorAppre.trim(), lineNumber));
			}
		} // fim while

		bufferedReader.close();
		reader.close();

		return result;
	}

	/**
	 * Posta um evento para os listeners
	 *
	 * @param applicationEvent O evento a ser postado.
	 * @return <code>TRUE</code> se todos os listeners processaram o evento,
	 *         caso contrário <code>FALSE</code>.
	 * @throws InterruptedException
	 */
	private boolean postEvent(AppServerEvent applicationEvent) throws InterruptedException {
		// Every listener is called even after one returns false, because &= does not
		// short-circuit; with no listeners the result is true.
		boolean retValue = true;
		Iterator<IAppServerListener> iterator = this.listener.iterator();
		while (iterator.hasNext()) {
			IAppServerListener flistener = iterator.next();
			retValue &= flistener.serverEvent(applicationEvent);
		}
		return retValue;
	}

	/**
	 * Trata a mensagem retornada pelo servidor, tentando identificar a linha, e
	 * informações sobre o erro.
	 *
	 * @param message
	 * @param source
	 * @return
	 * @throws IOException
	 */
	private CompileStatus processError(String message, File source) throws IOException {

		CompileStatus result = null;

		/*
		 * Cópia de trabalho da mensagem retornada pelo servidor.
		 */
		String messageTmp = message;

		// Branch order matters, since only the first matching pattern builds the result. A message
		// naming both USER FUNCTION and STATIC FUNCTION gets the localized explanation in front of
		// it.
		if (message.contains("USER FUNCTION") && message.contains("STATIC FUNCTION")) {

			result = this.createStatus(ITStatus.ERROR, source,
					Messages.AppServerConnector_115 + "\n" + message);

		} else if (message.startsWith("Cannot overwrite")) {
			result = this.createStatus(ITStatus.ERROR, source, message);

		} else if (message.startsWith("Duplicated class")) {
			// Drops the first 11 characters, "Duplicated ", so the text from "class" onward
			// follows the file name.
			String tmpError = message.substring(11);

			String msg = Messages.AppServerConnector_2 + source.getName().toUpperCase() + Messages.AppServerConnector_119
					+ tmpError;
			result = this.createStatus(ITStatus.ERROR, source, msg);

		} else if (messageTmp.startsWith("Duplicated function")) {
			messageTmp = "";
			int lineNumber = 0;
			// Every line is kept in the message, but the line number comes from the last line
			// processed. A last line that is not a duplicate, or whose function cannot be found,
			// resets it to 0.
			String[] messages = message.split("\n");

			if (messages != null) {
				for (final String aux : messages) {
					String functionNumber = findFunctionNumberFromMessage(aux, source);
					messageTmp += aux + "\n";
					try {
						lineNumber = Integer.valueOf(functionNumber).intValue();
					} catch (Exception e) {
						lineNumber = 0;
					}
				}
				
				result = this.createStatus(ITStatus.ERROR, source, messageTmp, lineNumber);
			}

		} else if (messageTmp.indexOf("STR0") > 0) {
			// STR0 messages are cut to their first and last lines but leave result null, so the
			// generic parser below still runs on the shortened text.
			String[] splitMessage = messageTmp.split("\n");
			if (splitMessage.length > 1) {
				messageTmp = splitMessage[0] + "\n" + splitMessage[splitMessage.length - 1];
			}
		}
		else if (message.contains("Line")) {
			int indexOf = message.indexOf("Line");
			String substring = message.substring(indexOf, message.length() - 2);
			String line = substring.split(" ")[1];
			String mes = message.substring(0, indexOf);
			result = this.createStatus(ITStatus.ERROR, source, mes, Integer.parseInt(line));
		}
		
		// se ainda não foi tratado, tenta tratar como algum tipo de advpl
		if (result == null) {
			// Fallback: the number between the first parentheses becomes the line. For "X.PRW(42)
			// error" that is 42; non-numeric text there throws NumberFormatException.
			String[] aux = takeLineAndMessageErrorSomeAdvplType(source, messageTmp);
			result = this.createStatus(ITStatus.ERROR, source, aux[1], Integer.valueOf(aux[0]).intValue());
		}

		return result;
	}

	/**
	 *
	 * Método que trata a mensagem do servidor após processar um fonte, separando
	 * as warnings.
	 *
	 * @param messageServer -Mensagem que o servidor retorna
	 * @param source
	 * @return Status com as mensagens tratadas
	 */
	private CompileStatus processServerMessage(String messageServer, File source) {

		CompileStatus status = null;
		String serverMessage = messageServer;

		// An empty message is a plain success. A message containing WARNING becomes a warning
		// parent with one child per line, and any other non-empty message returns null.
		if (!messageServer.isEmpty()) {

			if (messageServer.toUpperCase().contains("WARNING")) {
				status = this.createStatus(ITStatus.WARNING, source, Messages.AppServerConnector_131);

				// Splits on "\r\n" only, so lines separated by a bare "\n" stay in one child.
				final String[] messages = serverMessage.split("\r\n");
				for (final String message : messages) {

					if (!message.isEmpty()) {

						final String[] aux = takeLineAndMessageErrorSomeAdvplType(source, message);
						status.add(this.createStatus(ITStatus.WARNING, source, aux[1], Integer.valueOf(aux[0])));
					}
				}
			}
		} else {
			status = this.createStatus(ITStatus.OK, source,
					String.format(Messages.AppServerConnector_83, source.getName()));

		}

		return status;
	}

	private String readBytesFrom(File file) throws IOException {
		// Decodes with the platform default charset and appends a line separator.
		byte[] readBytes = Files.readAllBytes(file.toPath());
		StringBuilder fileContents = new StringBuilder(new String(readBytes));
		fileContents.append(System.getProperty("line.separator"));
		return fileContents.toString();
	}

	private IServerReturn sendPatchToClient(String environment, int patchType, String serverPath, String localPath)
			throws Exception {
		IServerReturn ret;
		try {

			MSSendPatchToClientInfo sndPatchClientInfo = new MSSendPatchToClientInfo();
			sndPatchClientInfo.setEnvironment(environment);
			sndPatchClientInfo.setPatchType(patchType);
			sndPatchClientInfo.setSourcePath(serverPath);
			sndPatchClientInfo.setTargetPath(localPath);

			MSSendPatchToClientStatus sndPatchClientStatus = new MSSendPatchToClientStatus();

			// A false transport result throws, but a MessageServiceException becomes a failed
			// return.
			if (!this.getClientManager().sendPatchToClient(sndPatchClientInfo, sndPatchClientStatus)) {
				throw new Exception("getClientManager().getProgramMap() falhou");
			}

			ret = new ServerReturn(sndPatchClientStatus.isRet(), "");

		} catch (MessageServiceException e) {
			ret = new ServerReturn(false, e.getMessage());
		}

		return ret;
	}

	/**
	 * Método que retorna um array de String com a linha do erro e tambem a
	 * mensagem do erro tratada, caso não possua um padrão diferente.
	 *
	 * @param source
	 * @param retServerMsn
	 * @return Array de String
	 */
	private String[] takeLineAndMessageErrorSomeAdvplType(File source, String retServerMsn) {
		int posStart = 0;
		int posEnd = 0;
		final String[] lineNewMsn = new String[2];

		// Uses the first "(" and the first ")". For "MATA.PRW(17) undefined" this gives ["17",
		// trimmed text]; with no parentheses it gives line "1" and the text as it is.
		posStart = retServerMsn.indexOf("(");
		posEnd = retServerMsn.indexOf(")");

		if ((posStart != -1) && (posEnd != -1)) {

			lineNewMsn[0] = retServerMsn.substring(posStart + 1, posEnd);
			lineNewMsn[1] = retServerMsn.trim();
			return lineNewMsn;
		}
		/*
		 * Direciona o erro para a linha 1, caso não tenha encontrado
		 * os parênteses no retorno do servidor
		 */
		lineNewMsn[0] = "1";
		lineNewMsn[1] = retServerMsn;

		return lineNewMsn;
	}

	/**
	 * @param sourceFile
	 * @param extension
	 * @return
	 */
	private String takePathFile(File sourceFile, final String extension) {
		// Builds parent + "/" + base + suffix + original extension, then converts separators for
		// the system. For example "/src/a.prw" with ".err" gives "/src/a.errprw"; the file must
		// have a parent directory.
		final String basename = FilenameUtils.getBaseName(sourceFile.getName());
		final String ext = FilenameUtils.getExtension(sourceFile.getName());
		final String result = sourceFile.getParent().concat("/").concat(basename).concat(extension).concat(ext);
		return FilenameUtils.separatorsToSystem(result);
	}

	private byte toInternalConstants(DebugActionsType nextAction) {

		// The values are char codes: null and unlisted actions give '0', TERMINATED '1', STEPINTO
		// '2', STEPOVER '3', RUN '4' and STEPRETURN '6'.
		if (nextAction == null) {
			return 48;
		}

		// códigos das ações internas do depurador ('0' a '6')
		switch (nextAction) {
		case STEPINTO:
			return 50;
		case RUN:
			return 52;
		case STEPOVER:
			return 51;
		case TERMINATED:
			return 49;
		case STEPRETURN:
			return 54;

		default:
			return 48;
		}

	}

	private char toServerModifier(VariableModifier modifier) {
		// Codes are chars built from their numeric values. For example LOCAL gives 51, which
		// becomes '3', and unknown modifiers fall back to '1' (PUBLIC). A null modifier makes the
		// switch throw NullPointerException.
		byte dbgEnv = 0;

		// códigos dos modificadores no servidor ('1' a '6')
		switch (modifier) {
		case LOCAL:
			dbgEnv = 51;
			break;
		case PRIVATE:
			dbgEnv = 50;
			break;
		case PUBLIC:
			dbgEnv = 49;
			break;
		case STATIC:
			dbgEnv = 53;
			break;
		case TABLE:
			dbgEnv = 54;
			break;
		default:
			dbgEnv = 49;
			break;
		}
		return Character.toChars(dbgEnv)[0];
	}

	/**
	 * Atualiza os dados do {@link ServerIni} do servidor local.
	 *
	 * @param content Conteúdo do arquivo ini carregado do servidor.
	 * @throws Exception
	 */
	private void updateServerIni(String content) throws Exception {
		// Hashes the default-charset bytes, the same way getServerIni does, so the stored digest
		// matches later comparisons.
		final MessageDigest m = MessageDigest.getInstance("MD5");

		updateServerIni(content, m.digest(content.getBytes()));
	}

	/**
	 * Atualiza os dados do {@link ServerIni} do servidor local.
	 *
	 * @param content Conteúdo do arquivo ini carregado do servidor.
	 * @param md5     Código MD5 do conteúdo do arquivo ini.
	 * @throws Exception
	 */
	private void updateServerIni(String content, byte[] md5) throws Exception {
		// The text is parsed into a config object and wrapped in a new ServerIni bound to this
		// connector; the parsed ini and its digest are then stored together in the shared server
		// info.
		WelmerenConfigIni welmerenConfigIni = new WelmerenConfigIni(content);
		final ServerIni serverIni = new ServerIni(welmerenConfigIni, this);

		/*
		 * Cria uma nova instância de ServerIni e atualiza as informações do
		 * serverInfo.
		 */
		this.getAppServerInfo().setServerIni(serverIni);
		this.getAppServerInfo().setServerIniMD5(md5);
	}

	/**
	 * Valida patch
	 *
	 * @param environment
	 * @param serverPatch
	 * @param verifySigned
	 * @return
	 * @throws Exception
	 */
	private ValidationPatchReturn validPatchCentral(String environment, final String serverPatch, boolean verifySigned)
			throws Exception {
		ValidationPatchReturn validationPatchReturn = null;

		try {

			// The return is inside the try block, so finally still sends endBuild(false) when the
			// session is refused.
			if (!this.startBuild(
					WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(), 0,
					environment).isOperationOk()) {
				return new ValidationPatchReturn(false, Messages.AppServerConnector_28);
			}

			String returnMessage = null;
			String messageOldPrograms = null;
			validationPatchReturn = new ValidationPatchReturn();

			if (verifySigned) {

				final MSValidPatch2Info validPatch2Info = new MSValidPatch2Info();

				final MSValidPatch2Status validPatch2Status = new MSValidPatch2Status();

				validPatch2Info.setEnvironment(environment);
				validPatch2Info.setPatchFile(serverPatch);

				if (!this.getClientManager().validPatch2(validPatch2Info, validPatch2Status)) {
					throw new Exception(validPatch2Status.getErrorMessage());
				}

				returnMessage = validPatch2Status.getErrorMessage();
				messageOldPrograms = validPatch2Status.getFiles();
				// Only the signed variant reports signing, and only the value 1 counts as signed.
				validationPatchReturn.setSigned(validPatch2Status.getIsSigned() == 1);
			} else {

				final MSValidPatchInfo validPatchInfo = new MSValidPatchInfo();

				final MSValidPatchStatus validPatchStatus = new MSValidPatchStatus();

				validPatchInfo.setEnvironment(environment);
				validPatchInfo.setPatchFile(serverPatch);

				if (!this.getClientManager().validPatch(validPatchInfo, validPatchStatus)) {
					throw new Exception(validPatchStatus.getErrorMessage());
				}
				returnMessage = validPatchStatus.getErrorMessage();
				messageOldPrograms = validPatchStatus.getMessageOldPrograms();
			}

			// Validation passes only with an empty or null error message. The old-program list is
			// attached only when the server sent one.
			validationPatchReturn.setOperationOk((returnMessage == null) || returnMessage.isEmpty());
			validationPatchReturn.setReturnMessage(returnMessage);
			if ((messageOldPrograms != null) && !messageOldPrograms.isEmpty()) {
				final List<String[]> oldProgramsReturn = oldProgramsToList(messageOldPrograms);
				validationPatchReturn.setOldPrograms(oldProgramsReturn);
			}
		} catch (final MessageServiceException e) {
			throw new Exception(e.getMessage());
		} finally {
			this.endBuild(false);
		}

		return validationPatchReturn;
	}

	/**
	 * Valida tamanho do arquivo.
	 *
	 * @param file
	 * @return
	 * @throws Exception
	 */
	private CompileStatus validSize(File file) throws Exception {
		CompileStatus result = new CompileStatus();

		final long maxFileSize = this.getMaxFileSize();
		final long maxLineSize = this.getMaxLineSize();
		final long fileSize = file.length();

		// Protheus connectors whose version type is P12 skip both limits and get an empty status.
		if (this instanceof ProtheusServerConnector) {
			final ServerVersion version = this.getServerInfo().getVersion();
			ServerVersion.TypeBinario type = version.getType();

			if (type == ServerVersion.TypeBinario.P12) {
				return result;
			}
		}

		// The limit is 1048576 bytes, so a file of exactly that size passes; the message shows the
		// limit in KB, 1048576/1024 = 1024.
		if (fileSize > maxFileSize) {
			result = this.createStatus(ITStatus.ERROR, file,
					String.format(Messages.AppServerConnector_90, (maxFileSize / 1024)));
		} else {
			try {
				final List<String> content = Files.readAllLines(file.toPath(), Charset.defaultCharset());
				int lineNumber = 0;

				for (String line : content) {
					lineNumber++;

					if (line.length() > maxLineSize) {
						result = this.createStatus(ITStatus.ERROR, file,
								String.format(Messages.AppServerConnector_91, (maxLineSize / 1000)), lineNumber);
						break;
					}
				}
			} catch (UnmappableCharacterException e) {
				// An undecodable file or a read failure is reported as an error status instead of
				// being thrown.
				this.logger.verbose(e);
				result = this.createStatus(ITStatus.ERROR, file, e.getMessage());
			} catch (IOException e) {
				this.logger.verbose(e);
				result = this.createStatus(ITStatus.ERROR, file, e.getMessage());
			}
		}
		return result;
	}

}
