/*
 * Loads a native library and exposes it through one lazily created instance whose protected native
 * methods each hand a single request to native code. Building that instance does four things in
 * order: it picks a classpath folder from the JVM's word size, copies the bundled library into a
 * temp file and loads it (or loads it from a project folder on disk when it is not bundled),
 * creates a log file, passes that file's path and a level mask to native setLogging, and finally
 * calls native initialize. If initialize throws, the instance is marked invalid, and callers can
 * read that through isInvalidState. Most request methods take a ClientManager, an Info object with
 * the request's input and a Status object, and return a boolean from native code.
 */
package br.com.welmeren.tds.messageservice.internal;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The only constructor is private, so getInstance is the only way outside code obtains an object.
 * Every native method below needs the library loaded by that constructor.
 */
public final class TDSMessageServiceJNI {


	/**
	 * Used twice by loadDllJar when the library is not bundled: as a marker looked for in the
	 * working directory's path, and as the folder name appended to the workspace_loc property.
	 */
	public static final String MESSAGESERVICE_PROJECT = "br.com.welmeren.tds.messageservice";
	/**
	 * Holds the one object built on the first getInstance call. It is never cleared, so later
	 * calls return that same object even when it is in an invalid state.
	 */
	private static TDSMessageServiceJNI instance;
	/**
	 * System.mapLibraryName turns this base name into the platform's file name, for example
	 * TDSMessageServiceJNI.dll on Windows or libTDSMessageServiceJNI.so on Linux. It also serves
	 * as the prefix of the temp copy.
	 */
	private static final String LIB_NAME = "TDSMessageServiceJNI";
	/**
	 * Called only by initializeDll, as the last step of construction, so the library is already
	 * loaded and logging is already configured when native setup runs.
	 */
	protected native void initialize();
	/**
	 * Receives the log file's absolute path and the bitmask built from the level flags below. It
	 * is called only from initializeLogging, which runs before initialize.
	 */
	protected native void setLogging( String logging, int level ) throws MessageServiceException;
	protected native String getID() throws MessageServiceException;
	// Connection Functions
	protected native short connect( ClientManager manager, MSServerInfo server, MSServerStatus status ) throws MessageServiceException;
	/**
	 * Like the request methods after it, this takes the ClientManager as its first argument, and
	 * the boolean it returns comes straight from native code.
	 */
	protected native boolean isConnected( ClientManager manager ) throws MessageServiceException;
	protected native void disconnect( ClientManager manager ) throws MessageServiceException;
	protected native boolean pulseServer( ClientManager manager, MSPulseServerStatus status ) throws MessageServiceException;
	/**
	 * Login, compileAdvPL, getServerIni and writeServerIni each have a Secure counterpart further
	 * down that takes its own Info and Status types.
	 */
	protected native boolean login( ClientManager manager, MSLoginInfo loginInfo, MSLoginStatus status ) throws MessageServiceException;
	/**
	 * The 4GL methods below mirror this AdvPL group and reuse the same Info and Status types for
	 * evaluation, variables and synchronization.
	 */
	protected native boolean compileAdvPL( ClientManager manager, MSCompileAdvPLInfo compileAdvPLInfo, MSCompileAdvPLStatus status ) throws MessageServiceException;
	protected native boolean evalExpression( ClientManager manager, MSEvalExpressionInfo evalExpressionInfo, MSEvalExpressionStatus status ) throws MessageServiceException;
	protected native boolean getVariables( ClientManager manager, MSGetVariablesInfo getVariablesInfo, MSGetVariablesStatus status ) throws MessageServiceException;
	protected native boolean synchronizeObjects( ClientManager manager, MSSynchronizeObjectsInfo synchronizeObjectsInfo, MSSynchronizeObjectsStatus status ) throws MessageServiceException;
	protected native boolean synchronizeTable( ClientManager manager, MSSynchronizeTableInfo synchronizeTableInfo, MSSynchronizeTableStatus status ) throws MessageServiceException;
	protected native boolean compile4GL( ClientManager manager, MSCompile4GLInfo compile4GLInfo, MSCompile4GLStatus status ) throws MessageServiceException;
	protected native boolean eval4GLExpression( ClientManager manager, MSEvalExpressionInfo eval4GLExpressionInfo, MSEvalExpressionStatus status ) throws MessageServiceException;
	protected native boolean getVariables4GL( ClientManager manager, MSGetVariablesInfo getVariablesInfo, MSGetVariablesStatus status ) throws MessageServiceException;
	protected native boolean synchronizeObjects4GL( ClientManager manager, MSSynchronizeObjectsInfo synchronizeObjectsInfo, MSSynchronizeObjectsStatus status ) throws MessageServiceException;
	protected native boolean synchronizeTable4GL( ClientManager manager, MSSynchronizeTableInfo synchronizeTableInfo, MSSynchronizeTableStatus status ) throws MessageServiceException;
	protected native boolean getCompileParameters( ClientManager manager, MSGetCompileParametersStatus status ) throws MessageServiceException;
	protected native boolean isCompiled( ClientManager manager, MSIsCompiledInfo isCompiledInfo, MSIsCompiledStatus status ) throws MessageServiceException;
	protected native boolean startBuild( ClientManager manager, MSStartBuildInfo startBuildInfo, MSStartBuildStatus status ) throws MessageServiceException;
	/**
	 * This method has no Status argument, so the boolean is its only result. The same holds for
	 * cleanUp, setBreakPoint, synchronizeBreakPoint, setMonitorConnectionStatus, killUser,
	 * killUserImmediately, sendMessageToUser and startApp.
	 */
	protected native boolean endBuild( ClientManager manager, MSEndBuildInfo endBuildInfo ) throws MessageServiceException;
	/**
	 * The listener is typed as a plain Object, so the compiler checks nothing about it, and native
	 * code must accept whatever object is passed.
	 */
	protected native boolean startDebugger( ClientManager manager, MSStartDebuggerInfo startDebuggerInfo, MSStartDebuggerStatus status, Object debugListener ) throws MessageServiceException;
	protected native boolean debugDisconnect( ClientManager manager ) throws MessageServiceException;
	/**
	 * The callback is also a plain Object, with no compile-time check of its type.
	 */
	protected native boolean debugSetCallback( ClientManager manager, Object callback ) throws MessageServiceException;
	
	protected native boolean setBreakPoint( ClientManager manager, MSSetBreakPointInfo setBreakPointInfo ) throws MessageServiceException;
	protected native boolean synchronizeBreakPoint( ClientManager manager, MSSynchronizeBreakPointInfo synchronizeBreakPointInfo ) throws MessageServiceException;
	protected native boolean getStackTrace( ClientManager manager, MSGetStackTraceStatus status ) throws MessageServiceException;
	protected native boolean getByteCode( ClientManager manager, MSGetByteCodeStatus status ) throws MessageServiceException;

	protected native boolean getFunctionMap( ClientManager manager, MSGetFunctionMapInfo getFunctionMapInfo, MSGetFunctionMapStatus status ) throws MessageServiceException;
	protected native boolean getFunctions( ClientManager manager, MSGetFunctionsStatus status ) throws MessageServiceException;
	protected native boolean getFunctionsRPO( ClientManager manager, MSGetFunctionsRPOInfo getFunctionsRPOInfo, MSGetFunctionsRPOStatus status )	throws MessageServiceException;
	protected native boolean defragRpo( ClientManager manager, MSDefragRpoInfo defragRpoInfo, MSDefragRpoStatus status ) throws MessageServiceException;
	protected native boolean deletePrograms( ClientManager manager, MSDeleteProgramsInfo deleteProgramsInfo, MSDeleteProgramsStatus status ) throws MessageServiceException;
	protected native boolean getProgramMap( ClientManager manager, MSGetProgramMapInfo getProgramMapInfo,	MSGetProgramMapStatus status ) throws MessageServiceException;
	protected native boolean checkRpoIntegrity( ClientManager manager, MSCheckRpoIntegrityInfo checkRpoIntegrityInfo, MSCheckRpoIntegrityStatus status ) throws MessageServiceException;
	protected native boolean getRpoInfo( ClientManager manager, MSGetRpoInfoInfo getRpoInfoInfo, MSGetRpoInfoStatus status ) throws MessageServiceException;

	protected native boolean sendResource( ClientManager manager, MSSendResourceInfo sendResourceInfo, MSSendResourceStatus status ) throws MessageServiceException;
	protected native boolean getTemporaryServerDir( ClientManager manager, MSGetTemporaryServerDirInfo getTemporaryServerDirInfo, MSGetTemporaryServerDirStatus status ) throws MessageServiceException;
	protected native boolean fileCopy( ClientManager manager, MSFileCopyInfo fileCopyInfo, MSFileCopyStatus status ) throws MessageServiceException;
	protected native boolean getDirectory( ClientManager manager, MSGetDirectoryInfo getDirectoryInfo, MSGetDirectoryStatus status ) throws MessageServiceException;
	protected native boolean getRootPathFiles( ClientManager manager, MSGetRootPathFilesInfo getRootPathFilesInfo, MSGetRootPathFilesStatus status ) throws MessageServiceException;
	protected native boolean getServerIni( ClientManager manager, MSGetServerIniStatus status ) throws MessageServiceException;
	protected native boolean writeServerIni( ClientManager manager, MSWriteServerIniInfo writeServerIniInfo, MSWriteServerIniStatus status ) throws MessageServiceException;
	protected native boolean getServerType( ClientManager manager, MSGetServerTypeStatus status ) throws MessageServiceException;
	protected native boolean getApVersion( ClientManager manager, MSGetApVersionStatus status ) throws MessageServiceException;
	protected native boolean getWsdl( ClientManager manager, MSGetWsdlInfo getWsdlInfo, MSGetWsdlStatus status ) throws MessageServiceException;
	protected native boolean cleanUp( ClientManager manager, MSCleanUpInfo cleanUpInfo ) throws MessageServiceException;

	protected native boolean getBuild( ClientManager manager, MSGetBuildStatus status ) throws MessageServiceException;
	protected native boolean generatePatch( ClientManager manager, MSGeneratePatchInfo generatePatchInfo, MSGeneratePatchStatus status ) throws MessageServiceException;
	protected native boolean applyPatch( ClientManager manager, MSApplyPatchInfo applyPatchInfo, MSApplyPatchStatus status ) throws MessageServiceException;
	protected native boolean validPatch( ClientManager manager, MSValidPatchInfo validPatchInfo, MSValidPatchStatus status ) throws MessageServiceException;
	protected native boolean validPatch2( ClientManager manager, MSValidPatch2Info validPatch2Info, MSValidPatch2Status status ) throws MessageServiceException;
	protected native boolean patchInfo( ClientManager manager, MSPatchInfoInfo patchInfoInfo, MSPatchInfoStatus status ) throws MessageServiceException;
	protected native boolean sendPatchToClient( ClientManager manager, MSSendPatchToClientInfo sendPatchToClientInfo, MSSendPatchToClientStatus status ) throws MessageServiceException;
	protected native boolean patchIntegrity( ClientManager manager, MSPatchIntegrityInfo patchIntegrityInfo, MSPatchIntegrityStatus status ) throws MessageServiceException;
	protected native boolean getPatchResBase64( ClientManager manager, MSGetPatchResBase64Info getPatchResBase64Info, MSGetPatchResBase64Status status ) throws MessageServiceException;

	protected native boolean getMonitorConnectionStatus( ClientManager manager, MSGetMonitorConnectionStatusStatus status ) throws MessageServiceException;
	protected native boolean setMonitorConnectionStatus( ClientManager manager, MSSetMonitorConnectionStatusInfo setMonitorConnectionStatusInfo ) throws MessageServiceException;
	/**
	 * Takes only the manager. The secure variant, stopServerSecure, takes an MSStopServerStatus as
	 * well.
	 */
	protected native boolean stopServer( ClientManager manager ) throws MessageServiceException;
	protected native boolean getUsers( ClientManager manager, MSGetUsersInfo getUsersInfo, MSGetUsersStatus status ) throws MessageServiceException;
	protected native boolean killUser( ClientManager manager, MSKillUserInfo killUserInfo ) throws MessageServiceException;
	protected native boolean killUserImmediately( ClientManager manager, MSKillUserImmediatelyInfo killUserImmediatelyInfo ) throws MessageServiceException;
	protected native boolean sendMessageToUser( ClientManager manager, MSSendMessageToUserInfo sendMessageToUserInfo ) throws MessageServiceException;
	protected native boolean startApp( ClientManager manager, MSStartAppInfo startAppInfo ) throws MessageServiceException;

	protected native boolean getEmpFils( ClientManager manager, MSGetEmpFilsInfo getEmpFilsInfo, MSGetEmpFilsStatus status ) throws MessageServiceException;
	protected native boolean mntCallProcEx( ClientManager manager, MSMntCallProcExInfo mntCallProcExInfo, MSMntCallProcExStatus status ) throws MessageServiceException;
	protected native boolean getSchemaTables( ClientManager manager, MSGetSchemaTablesInfo getSchemaTablesInfo, MSGetSchemaTablesStatus status ) throws MessageServiceException;
	protected native boolean getSchemaColumns( ClientManager manager, MSGetSchemaColumnsInfo getSchemaColumnsInfo, MSGetSchemaColumnsStatus status ) throws MessageServiceException;

	protected native boolean createTemplate( ClientManager manager, MSCreateTemplateInfo createTemplateInfo, MSCreateTemplateStatus status ) throws MessageServiceException;
	protected native boolean applyTemplate( ClientManager manager, MSApplyTemplateInfo applyTemplateInfo, MSApplyTemplateStatus status ) throws MessageServiceException;
	protected native boolean createDirectoryInServer( ClientManager manager, MSCreateDirectoryInServerInfo createDirectoryInServerInfo, MSCreateDirectoryInServerStatus status ) throws MessageServiceException;
	protected native boolean runDbgzs( ClientManager manager, MSRunDbgzsInfo runDbgzsInfo, MSRunDbgzsStatus status ) throws MessageServiceException;
	protected native boolean runDbguzs( ClientManager manager, MSRunDbguzsInfo runDbguzsInfo, MSRunDbguzsStatus status ) throws MessageServiceException;

	/**
	 * The three secure methods that follow take their own Info and Status types, separate from
	 * those of login and compileAdvPL.
	 */
	protected native boolean exchangeCryptoKeys( ClientManager manager, MSExchangeCryptoKeysInfo exchangeCryptoKeysInfo, MSExchangeCryptoKeysStatus status ) throws MessageServiceException;
	protected native boolean loginSecure( ClientManager manager, MSLoginSecureInfo loginSecureInfo, MSLoginSecureStatus status ) throws MessageServiceException;
	protected native boolean compileAdvPLSecure( ClientManager manager, MSCompileAdvPLSecureInfo compileAdvPLSecureInfo, MSCompileAdvPLSecureStatus status ) throws MessageServiceException;

	protected native boolean getServerIniSecure( ClientManager manager, MSGetServerIniSecureStatus status ) throws MessageServiceException;
	protected native boolean writeServerIniSecure( ClientManager manager, MSWriteServerIniSecureInfo writeServerIniSecureInfo, MSWriteServerIniSecureStatus status ) throws MessageServiceException;
	/**
	 * Unlike stopServer, this variant receives a Status object alongside the manager.
	 */
	protected native boolean stopServerSecure( ClientManager manager, MSStopServerStatus status ) throws MessageServiceException;
	
	/**
	 * The first call pays for loading the library, creating the log file and native setup. Every
	 * later call returns the cached object without re-checking invalidState.
	 */
	public static TDSMessageServiceJNI getInstance() {
		if (instance == null) {
			instance = new TDSMessageServiceJNI();
		}
		
		return instance;
	}

	/**
	 * Set to true only by initializeDll when native initialize throws, and never reset. A library
	 * that failed to load is only printed by loadDllJar, but the later initialize call then throws
	 * UnsatisfiedLinkError, which lands in the same catch and sets this flag.
	 */
	private boolean invalidState = false; 
	public boolean isInvalidState() { return invalidState; }
	
	/**
	 * Bit flags that are OR-ed together into the mask passed to setLogging; each flag occupies its
	 * own bit.
	 */
	private static final int NONE = 0x00;
	private static final int INFO = 0x01;
	private static final int WARN = 0x02;
	private static final int ERROR = 0x04;
	private static final int TRACE = 0x08;
	private static final int MESSAGES = 0x10;
	/**
	 * Worked value: 0x01 | 0x02 | 0x04 | 0x08 | 0x10 = 0x1F, which is 31, so every category is
	 * enabled.
	 */
	private static final int ALL = INFO | WARN | ERROR | TRACE | MESSAGES;

	/**
	 * Set by createLoggingFile. It stays null if the temp file could not be created, and
	 * initializeLogging then skips setLogging.
	 */
	private File logging;
	/**
	 * Defaults to ALL. Setting it to NONE makes initializeLogging return without calling native
	 * code at all.
	 */
	private int level = ALL;
	/**
	 * Becomes true only after the library is loaded from the extracted temp copy. Loading from the
	 * project folder on disk returns before this is set.
	 */
	private boolean isDllLoaded = false;
	
	
	/**
	 * The order is required. Native methods only work after the library loads, initializeLogging
	 * needs the file created just before it, and initialize runs last so native setup is already
	 * logging. On a new object both flags still hold their initial false, so all four steps run.
	 */
	private TDSMessageServiceJNI() {
		if (!invalidState && !isDllLoaded) {
			loadDllJar();
			createLoggingFile();
			initializeLogging();
			initializeDll();
		} 
	}

	/**
	 * Catches Throwable rather than MessageServiceException alone, so an UnsatisfiedLinkError from
	 * a library that never loaded is also turned into invalidState instead of escaping the
	 * constructor.
	 */
	private void initializeDll() {
		try {
			initialize();
		} catch( Throwable e ) {
			System.err.println("ERROR during initializeDll: " + e.getLocalizedMessage());
			invalidState = true;  
		}
	}

	/**
	 * Builds a classpath path such as /resources/x64/ followed by the mapped name. If that
	 * resource exists it is copied out and loaded; if not, the library is loaded from a folder on
	 * disk. Any failure is printed and otherwise ignored at this point.
	 */
	private void loadDllJar() {
		String dll = LIB_NAME;
		try {
			String platformPath = findPlatformDLLPath();
			String mapLibraryName = System.mapLibraryName(LIB_NAME);
			dll = platformPath + mapLibraryName;

			// The leading slash from findPlatformDLLPath makes Class.getResourceAsStream resolve
			// from the classpath root instead of this class's package.
			InputStream in = getClass().getResourceAsStream( dll );
			if( null==in ) {
				// Not bundled as a resource: load it from the project directory instead
				File messageServiceDir = new File( "." );			
				// The current directory is used when its absolute path already contains the
				// project name. Otherwise the folder is
				// workspace_loc/br.com.welmeren.tds.messageservice when that system property is
				// set, and the current directory when it is not.
				if( !messageServiceDir.getAbsolutePath().contains( MESSAGESERVICE_PROJECT ) ) {
					String workspace_loc = System.getProperty( "workspace_loc" );
					if( workspace_loc!=null ) {
						messageServiceDir = new File( workspace_loc, MESSAGESERVICE_PROJECT );
					}
				}
				// File(parent, child) joins dll under the chosen folder even though dll starts
				// with a slash, giving a path such as folder/resources/x64/ followed by the
				// library's file name.
				File dllFile = new File( messageServiceDir, dll );
				// System.load requires an absolute path. The return that follows skips the temp
				// copy and leaves isDllLoaded false.
				System.load( dllFile.getAbsolutePath() );
				return;
			}
			// Copies the resource in 1024-byte chunks until read returns -1, writing only the
			// bytes actually read. For example, a 2500-byte library is written as chunks of 1024,
			// 1024 and 452.
			byte[] buffer = new byte[1024];
			int read = -1;
			File temp = createTmpFile( LIB_NAME,".jni" );
			FileOutputStream fos = new FileOutputStream(temp);
			while((read = in.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
			}
			// Both streams are closed before System.load, so the temp file holds the whole library
			// when it is loaded.
			fos.close();
			in.close();

			// The library is loaded from the extracted copy because System.load takes a
			// file-system path and cannot read a library from inside a jar.
			System.load( temp.getAbsolutePath());
			isDllLoaded = true;
		} catch (Throwable e) {
			System.err.println( String.format( "ERROR during loadDll.\nDLL: %s\nReason: %s", dll, e.getLocalizedMessage() ) );
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Creates the folder java.io.tmpdir/tds if needed. File.createTempFile inserts a generated
	 * part between prefix and suffix, so each run gets a distinct file, and deleteOnExit removes
	 * it when the JVM exits normally.
	 */
	private File createTmpFile( String prefix, String sufix ) throws IOException {
        final String tmpFolder = System.getProperty("java.io.tmpdir");
        final File folder = new File(tmpFolder, "tds");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        final File file = File.createTempFile(prefix, sufix, folder);
        file.deleteOnExit();

        return file;
    }

	/**
	 * The sun.arch.data.model property holds the JVM's data model. Only a value containing 32
	 * selects x86; 64, null or anything else selects x64. The result, /resources/x86/ or
	 * /resources/x64/, ends with a slash so it can be joined directly with the mapped library
	 * name.
	 */
	private String findPlatformDLLPath() {
		String jvmArch = System.getProperty("sun.arch.data.model");
		String archPath = "resources/x64/";
		if( jvmArch!=null && jvmArch.contains("32") ) {
			archPath = "resources/x86/";
		}
		return "/" + archPath ;
	}

	/**
	 * Each construction creates a new uniquely named file, such as messageservice followed by
	 * generated digits and .log, under java.io.tmpdir/tds-logging. Unlike the library copy, it is
	 * not marked deleteOnExit. On IOException, logging stays null and logging setup is skipped.
	 */
	private void createLoggingFile() {
        final String tmpFolder = System.getProperty("java.io.tmpdir");
        final File folder = new File(tmpFolder, "tds-logging");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        try {
			logging = File.createTempFile( "messageservice", ".log", folder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns without calling native code when no log file exists or level is NONE.
	 * UnsatisfiedLinkError is caught separately because it is an Error, not a
	 * MessageServiceException, and it occurs here when the library failed to load. Without that
	 * catch it would escape the constructor before initializeDll ran.
	 */
	private void initializeLogging() {
		if (logging == null || level == NONE)
			return;

		try {
			setLogging(logging.getAbsolutePath(), level);
		} catch (MessageServiceException e) {
			e.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

}
