/*
 * Declares the client-side operations of a connection manager: connecting and logging in, AdvPL
 * and 4GL compilation and evaluation, debugging, RPO and patch maintenance, server file and ini
 * access, user administration, schema queries and templates. All methods but getConnId and
 * getAvailableServerVersion declare MessageServiceException, and most return only a boolean. Any
 * result richer than that boolean therefore has to come back through a Status object that the
 * caller creates and passes in, then reads after the call. Where a method takes both an Info and a
 * Status object, the Info object always comes first. Some methods take only one of the two, and
 * some take neither.
 */
package br.com.welmeren.tds.messageservice;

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
import br.com.welmeren.tds.messageservice.bean.MSExchangeCryptoKeysInfo;
import br.com.welmeren.tds.messageservice.bean.MSExchangeCryptoKeysStatus;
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
import br.com.welmeren.tds.messageservice.bean.MSGetSchemaColumnsInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetSchemaColumnsStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetSchemaTablesInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetSchemaTablesStatus;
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
import br.com.welmeren.tds.messageservice.bean.MSLoginInfo;
import br.com.welmeren.tds.messageservice.bean.MSLoginSecureInfo;
import br.com.welmeren.tds.messageservice.bean.MSLoginSecureStatus;
import br.com.welmeren.tds.messageservice.bean.MSLoginStatus;
import br.com.welmeren.tds.messageservice.bean.MSMntCallProcExInfo;
import br.com.welmeren.tds.messageservice.bean.MSMntCallProcExStatus;
import br.com.welmeren.tds.messageservice.bean.MSPatchInfoInfo;
import br.com.welmeren.tds.messageservice.bean.MSPatchInfoStatus;
import br.com.welmeren.tds.messageservice.bean.MSPatchIntegrityInfo;
import br.com.welmeren.tds.messageservice.bean.MSPatchIntegrityStatus;
import br.com.welmeren.tds.messageservice.bean.MSPulseServerStatus;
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
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeBreakPointInfo;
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
import br.com.welmeren.tds.messageservice.internal.ServerVersion;

public interface IClientManager {

	/**
	 * Declares MessageServiceException, unlike getConnId, so callers fetching the machine id must
	 * handle that exception even though the method takes no arguments.
	 */
	public abstract String getMachineId() throws MessageServiceException;

	/**
	 * One of only two methods with no throws clause, so it can be called where
	 * MessageServiceException is not handled; the short type limits the id to 16 signed bits.
	 */
	public abstract short getConnId();

	/**
	 * The boolean is the only result not carried in serverStatus, so callers that want more than
	 * success or failure must keep the status object they passed and read it afterwards.
	 */
	public abstract boolean connect(MSServerInfo serverInfo, MSServerStatus serverStatus)
			throws MessageServiceException;

	/**
	 * This state query still declares MessageServiceException, so checking the connection can
	 * itself fail and needs the same handling as the operations it guards.
	 */
	public abstract boolean isConnected() throws MessageServiceException;

	/**
	 * Returns void, unlike connect and debugDisconnect, so the only failure signal this signature
	 * allows is a thrown MessageServiceException.
	 */
	public abstract void disconnect() throws MessageServiceException;

	/**
	 * Takes a Status object with no Info object, so the caller passes no request data here and
	 * only reads what comes back.
	 */
	public abstract boolean pulseServer(MSPulseServerStatus pulseServerStatus)
			throws MessageServiceException;

	public abstract boolean login(MSLoginInfo loginInfo, MSLoginStatus loginStatus)
			throws MessageServiceException;

	/**
	 * The secure form has its own Info and Status types, so a field added to MSLoginInfo or
	 * MSLoginStatus does not reach it; the same split holds for compileAdvPLSecure,
	 * getServerIniSecure and writeServerIniSecure.
	 */
	public abstract boolean loginSecure(MSLoginSecureInfo loginSecureInfo,
			MSLoginSecureStatus loginSecureStatus) throws MessageServiceException;

	public abstract boolean compileAdvPL(MSCompileAdvPLInfo compileAdvPLInfo,
			MSCompileAdvPLStatus compileAdvPLStatus) throws MessageServiceException;

	public abstract boolean compileAdvPLSecure(MSCompileAdvPLSecureInfo compileAdvPLSecureInfo,
			MSCompileAdvPLSecureStatus compileAdvPLSecureStatus) throws MessageServiceException;

	/**
	 * MSEvalExpressionInfo and MSEvalExpressionStatus are also the parameter types of
	 * eval4GLExpression, so a change to either bean reaches both methods' implementations.
	 */
	public abstract boolean evalExpression(MSEvalExpressionInfo evalExpressionInfo,
			MSEvalExpressionStatus evalExpressionStatus) throws MessageServiceException;

	/**
	 * The bean types are shared with getVariables4GL, so both the AdvPL and 4GL paths read and
	 * fill the same kinds of objects.
	 */
	public abstract boolean getVariables(MSGetVariablesInfo getVariablesInfo,
			MSGetVariablesStatus getVariablesStatus) throws MessageServiceException;

	/**
	 * Shares MSSynchronizeObjectsInfo and MSSynchronizeObjectsStatus with synchronizeObjects4GL,
	 * so one bean change affects both languages.
	 */
	public abstract boolean synchronizeObjects(MSSynchronizeObjectsInfo synchronizeObjectsInfo,
			MSSynchronizeObjectsStatus synchronizeObjectsStatus) throws MessageServiceException;

	/**
	 * Shares its bean types with synchronizeTable4GL in the same way as the object synchronization
	 * pair above.
	 */
	public abstract boolean synchronizeTable(MSSynchronizeTableInfo synchronizeTableInfo,
			MSSynchronizeTableStatus synchronizeTableStatus) throws MessageServiceException;

	/**
	 * Of the 4GL methods that follow compileAdvPLSecure, compile4GL is the only one with its own
	 * bean types; the evaluation, variables and synchronization methods reuse the AdvPL beans.
	 */
	public abstract boolean compile4GL(MSCompile4GLInfo compile4GLInfo,
			MSCompile4GLStatus compile4GLStatus) throws MessageServiceException;

	public abstract boolean eval4GLExpression(MSEvalExpressionInfo evalExpressionInfo,
			MSEvalExpressionStatus evalExpressionStatus) throws MessageServiceException;

	public abstract boolean getVariables4GL(MSGetVariablesInfo getVariablesInfo,
			MSGetVariablesStatus getVariablesStatus) throws MessageServiceException;

	public abstract boolean synchronizeObjects4GL(MSSynchronizeObjectsInfo synchronizeObjectsInfo,
			MSSynchronizeObjectsStatus synchronizeObjectsStatus) throws MessageServiceException;

	public abstract boolean synchronizeTable4GL(MSSynchronizeTableInfo synchronizeTableInfo,
			MSSynchronizeTableStatus synchronizeTableStatus) throws MessageServiceException;

	/**
	 * Takes only a Status object, so the parameters come back through getCompileParametersStatus
	 * and the boolean reports nothing more than success.
	 */
	public abstract boolean getCompileParameters(
			MSGetCompileParametersStatus getCompileParametersStatus) throws MessageServiceException;

	public abstract boolean isCompiled(MSIsCompiledInfo isCompiledInfo,
			MSIsCompiledStatus isCompiledStatus) throws MessageServiceException;

	/**
	 * startBuild returns detail through startBuildStatus, while endBuild takes only an Info
	 * object, so endBuild's boolean plus any exception is its whole result.
	 */
	public abstract boolean startBuild(MSStartBuildInfo startBuildInfo,
			MSStartBuildStatus startBuildStatus) throws MessageServiceException;

	public abstract boolean endBuild(MSEndBuildInfo endBuildInfo)
			throws MessageServiceException;

	/**
	 * The callback is typed Object, so the compiler accepts any object here; any check on its real
	 * type is left to the implementing class, and this is the only method with a third parameter.
	 */
	public abstract boolean startDebugger(MSStartDebuggerInfo startDebuggerInfo,
			MSStartDebuggerStatus startDebuggerStatus, Object callback)
			throws MessageServiceException;

	/**
	 * Returns boolean and takes no arguments, whereas disconnect returns void; the two are
	 * separate methods, and neither signature refers to the other.
	 */
	public abstract boolean debugDisconnect() throws MessageServiceException;

	/**
	 * Takes a callback typed Object on its own, matching the third parameter of startDebugger,
	 * without the Info and Status objects that startDebugger needs.
	 */
	public abstract boolean debugSetCallback(Object callback) throws MessageServiceException;

	/**
	 * Has an Info object but no Status object, so the boolean and a possible
	 * MessageServiceException are the only results a caller receives.
	 */
	public abstract boolean setBreakPoint(MSSetBreakPointInfo setBreakPointInfo)
			throws MessageServiceException;

	/**
	 * Uses its own Info type rather than MSSetBreakPointInfo, and like setBreakPoint returns
	 * nothing beyond the boolean.
	 */
	public abstract boolean synchronizeBreakPoint(
			MSSynchronizeBreakPointInfo synchronizeBreakPointInfo) throws MessageServiceException;

	/**
	 * Status-only, like getByteCode below: the caller passes no request data and reads the trace
	 * from getStackTraceStatus after the call.
	 */
	public abstract boolean getStackTrace(MSGetStackTraceStatus getStackTraceStatus)
			throws MessageServiceException;

	public abstract boolean getByteCode(MSGetByteCodeStatus getByteCodeStatus)
			throws MessageServiceException;

	/**
	 * getFunctionMap and getFunctionsRPO each take an Info object, while getFunctions takes none;
	 * each of the three returns its data through its own Status type.
	 */
	public abstract boolean getFunctionMap(MSGetFunctionMapInfo getFunctionMapInfo,
			MSGetFunctionMapStatus getFunctionMapStatus) throws MessageServiceException;

	public abstract boolean getFunctions(MSGetFunctionsStatus getFunctionsStatus)
			throws MessageServiceException;

	public abstract boolean getFunctionsRPO(MSGetFunctionsRPOInfo getFunctionsRPOInfo,
			MSGetFunctionsRPOStatus getFunctionsRPOStatus) throws MessageServiceException;

	/**
	 * Each RPO method from here to getRpoInfo follows the Info-then-Status pair, with its own bean
	 * types per operation.
	 */
	public abstract boolean defragRpo(MSDefragRpoInfo defragRpoInfo,
			MSDefragRpoStatus defragRpoStatus) throws MessageServiceException;

	public abstract boolean deletePrograms(MSDeleteProgramsInfo deleteProgramsInfo,
			MSDeleteProgramsStatus deleteProgramsStatus) throws MessageServiceException;

	public abstract boolean getProgramMap(MSGetProgramMapInfo getProgramMapInfo,
			MSGetProgramMapStatus getProgramMapStatus) throws MessageServiceException;

	public abstract boolean checkRpoIntegrity(MSCheckRpoIntegrityInfo checkRpoIntegrityInfo,
			MSCheckRpoIntegrityStatus checkRpoIntegrityStatus) throws MessageServiceException;

	public abstract boolean getRpoInfo(MSGetRpoInfoInfo getRpoInfoInfo,
			MSGetRpoInfoStatus getRpoInfoStatus) throws MessageServiceException;

	/**
	 * sendResource, fileCopy, getDirectory and getRootPathFiles each keep their own Info and
	 * Status pair; none of them shares a bean type with another method.
	 */
	public abstract boolean sendResource(MSSendResourceInfo sendResourceInfo,
			MSSendResourceStatus sendResourceStatus) throws MessageServiceException;

	/**
	 * The only method here whose declaration spreads its Info and Status parameters over separate
	 * lines; it still follows the Info-then-Status order.
	 */
	public abstract boolean getTemporaryServerDir(
			MSGetTemporaryServerDirInfo getTemporaryServerDirInfo,
			MSGetTemporaryServerDirStatus getTemporaryServerDirStatus)
			throws MessageServiceException;

	public abstract boolean fileCopy(MSFileCopyInfo fileCopyInfo, MSFileCopyStatus fileCopyStatus)
			throws MessageServiceException;

	public abstract boolean getDirectory(MSGetDirectoryInfo getDirectoryInfo,
			MSGetDirectoryStatus getDirectoryStatus) throws MessageServiceException;

	public abstract boolean getRootPathFiles(MSGetRootPathFilesInfo getRootPathFilesInfo,
			MSGetRootPathFilesStatus getRootPathFilesStatus) throws MessageServiceException;

	/**
	 * Status-only, so the ini contents can come back only through getServerIniStatus; the secure
	 * form below is also status-only but with its own type.
	 */
	public abstract boolean getServerIni(MSGetServerIniStatus getServerIniStatus)
			throws MessageServiceException;

	public abstract boolean getServerIniSecure(MSGetServerIniSecureStatus getServerIniSecureStatus)
			throws MessageServiceException;

	/**
	 * writeServerIni returns a Status object as well as taking an Info object, so a write can
	 * report detail beyond the boolean.
	 */
	public abstract boolean writeServerIni(MSWriteServerIniInfo writeServerIniInfo,
			MSWriteServerIniStatus writeServerIniStatus) throws MessageServiceException;

	public abstract boolean writeServerIniSecure(
			MSWriteServerIniSecureInfo writeServerIniSecureInfo,
			MSWriteServerIniSecureStatus writeServerIniSecureStatus) throws MessageServiceException;

	/**
	 * getServerType, getApVersion and getBuild are all status-only: none takes request data and
	 * each returns its value through its own Status type.
	 */
	public abstract boolean getServerType(MSGetServerTypeStatus getServerTypeStatus)
			throws MessageServiceException;

	public abstract boolean getApVersion(MSGetApVersionStatus getApVersionStatus)
			throws MessageServiceException;

	public abstract boolean getWsdl(MSGetWsdlInfo getWsdlInfo, MSGetWsdlStatus getWsdlStatus)
			throws MessageServiceException;

	/**
	 * Info-only, so the outcome is the boolean or a thrown MessageServiceException.
	 */
	public abstract boolean cleanUp(MSCleanUpInfo cleanUpInfo) throws MessageServiceException;

	public abstract boolean getBuild(MSGetBuildStatus getBuildStatus) throws MessageServiceException;

	/**
	 * The patch methods from generatePatch to getPatchResBase64 each take an Info and a Status
	 * object of their own; none of them shares a bean type with another.
	 */
	public abstract boolean generatePatch(MSGeneratePatchInfo generatePatchInfo,
			MSGeneratePatchStatus generatePatchStatus) throws MessageServiceException;

	public abstract boolean applyPatch(MSApplyPatchInfo applyPatchInfo,
			MSApplyPatchStatus applyPatchStatus) throws MessageServiceException;

	public abstract boolean validPatch(MSValidPatchInfo validPatchInfo,
			MSValidPatchStatus validPatchStatus) throws MessageServiceException;

	/**
	 * validPatch2 has its own Info and Status types, and nothing in this interface ties it to
	 * validPatch, so a caller picks one explicitly.
	 */
	public abstract boolean validPatch2(MSValidPatch2Info validPatch2Info,
			MSValidPatch2Status validPatch2Status) throws MessageServiceException;

	public abstract boolean patchInfo(MSPatchInfoInfo patchInfoInfo,
			MSPatchInfoStatus patchInfoStatus) throws MessageServiceException;

	public abstract boolean sendPatchToClient(MSSendPatchToClientInfo sendPatchToClientInfo,
			MSSendPatchToClientStatus sendPatchToClientStatus) throws MessageServiceException;

	public abstract boolean patchIntegrity(MSPatchIntegrityInfo patchIntegrityInfo,
			MSPatchIntegrityStatus patchIntegrityStatus) throws MessageServiceException;

	public abstract boolean getPatchResBase64(MSGetPatchResBase64Info getPatchResBase64Info,
			MSGetPatchResBase64Status getPatchResBase64Status) throws MessageServiceException;

	/**
	 * The getter takes only a Status object and the setter below only an Info object, so the pair
	 * carries data in opposite directions through different bean types.
	 */
	public abstract boolean getMonitorConnectionStatus(
			MSGetMonitorConnectionStatusStatus getMonitorConnectionStatusStatus)
			throws MessageServiceException;

	public abstract boolean setMonitorConnectionStatus(
			MSSetMonitorConnectionStatusInfo setMonitorConnectionStatusInfo)
			throws MessageServiceException;

	/**
	 * Takes no arguments; stopServerSecure, near the end, takes an MSStopServerStatus instead, so
	 * only that form can return detail beyond the boolean.
	 */
	public abstract boolean stopServer() throws MessageServiceException;

	/**
	 * getUsers is the one user-administration method with a Status object; killUser,
	 * killUserImmediately and sendMessageToUser below are Info-only.
	 */
	public abstract boolean getUsers(MSGetUsersInfo getUsersInfo, MSGetUsersStatus getUsersStatus)
			throws MessageServiceException;

	public abstract boolean killUser(MSKillUserInfo killUserInfo) throws MessageServiceException;

	/**
	 * Has its own Info type separate from MSKillUserInfo, so the two kill methods cannot be called
	 * with each other's request object.
	 */
	public abstract boolean killUserImmediately(MSKillUserImmediatelyInfo killUserImmediatelyInfo)
			throws MessageServiceException;

	public abstract boolean sendMessageToUser(MSSendMessageToUserInfo sendMessageToUserInfo)
			throws MessageServiceException;

	/**
	 * Info-only, like the user messages above, so the boolean and any exception are all a caller
	 * gets back.
	 */
	public abstract boolean startApp(MSStartAppInfo startAppInfo) throws MessageServiceException;

	/**
	 * getEmpFils and mntCallProcEx each follow the Info-then-Status pair with their own bean
	 * types.
	 */
	public abstract boolean getEmpFils(MSGetEmpFilsInfo getEmpFilsInfo,
			MSGetEmpFilsStatus getEmpFilsStatus) throws MessageServiceException;

	public abstract boolean mntCallProcEx(MSMntCallProcExInfo mntCallProcExInfo,
			MSMntCallProcExStatus mntCallProcExStatus) throws MessageServiceException;

	/**
	 * The schema methods are separate calls with separate types: getSchemaColumns takes its own
	 * Info object rather than the tables status.
	 */
	public abstract boolean getSchemaTables(MSGetSchemaTablesInfo getSchemaTablesInfo,
			MSGetSchemaTablesStatus getSchemaTablesStatus) throws MessageServiceException;

	public abstract boolean getSchemaColumns(MSGetSchemaColumnsInfo getSchemaColumnsInfo,
			MSGetSchemaColumnsStatus getSchemaColumnsStatus) throws MessageServiceException;

	/**
	 * createTemplate and applyTemplate each use their own Info and Status types, so output from
	 * one is not passed directly as input to the other.
	 */
	public abstract boolean createTemplate(MSCreateTemplateInfo createTemplateInfo,
			MSCreateTemplateStatus createTemplateStatus) throws MessageServiceException;

	public abstract boolean applyTemplate(MSApplyTemplateInfo applyTemplateInfo,
			MSApplyTemplateStatus applyTemplateStatus) throws MessageServiceException;

	/**
	 * Follows the same Info-then-Status pattern as the file methods above but uses bean types of
	 * its own.
	 */
	public abstract boolean createDirectoryInServer(
			MSCreateDirectoryInServerInfo createDirectoryInServerInfo,
			MSCreateDirectoryInServerStatus createDirectoryInServerStatus)
			throws MessageServiceException;

	/**
	 * runDbgzs and runDbguzs differ by one letter in name and in each of their bean type names, so
	 * check which pair a call site passes.
	 */
	public abstract boolean runDbgzs(MSRunDbgzsInfo runDbgzsInfo, MSRunDbgzsStatus runDbgzsStatus)
			throws MessageServiceException;

	public abstract boolean runDbguzs(MSRunDbguzsInfo runDbguzsInfo, MSRunDbguzsStatus runDbguzsStatus)
			throws MessageServiceException;

	/**
	 * Follows the Info-then-Status pair; the boolean is its only result outside
	 * exchangeCryptoKeysStatus.
	 */
	public abstract boolean exchangeCryptoKeys(MSExchangeCryptoKeysInfo exchangeCryptoKeysInfo,
			MSExchangeCryptoKeysStatus exchangeCryptoKeysStatus) throws MessageServiceException;

	/**
	 * Takes an MSStopServerStatus but no Info object, the reverse of how most secure variants here
	 * take both.
	 */
	public abstract boolean stopServerSecure(MSStopServerStatus stopServerStatus) throws MessageServiceException;

	/**
	 * The only method taking a plain String and returning an array instead of a boolean, and it
	 * declares no MessageServiceException; the signature rules out neither null nor an empty
	 * array, so callers should handle both.
	 */
	public abstract ServerVersion[] getAvailableServerVersion(String remoteMachineName);

}
