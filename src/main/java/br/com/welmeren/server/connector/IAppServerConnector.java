/*
 * Declares what an application-server connector offers beyond IServerConnector: build sessions,
 * remote procedure calls, debugger control, file copies, patch work, RPO queries, templates, user
 * administration and compilation. Many methods carry @ConnectionServer with state REQUIRED, which
 * tags them as needing an established connection; implementations decide how that is enforced.
 * Only getPatchInfo and getServerType carry an @AllowedServerVersion minimum. Compile settings go
 * through getCompileParameters and setCompileParameters, while compileFile takes a plain
 * Map<String, Object>, the same type that CompileParams keeps.
 */
package br.com.welmeren.server.connector;

import br.com.welmeren.server.connector.events.IAppServerListener;
import br.com.welmeren.server.connector.version.AllowedServerVersion;
import br.com.welmeren.server.connector.version.ConnectionServer;
import br.com.welmeren.server.ini.IServerIni;
import br.com.welmeren.server.ini.impl.ServerIni;
import br.com.welmeren.server.interfaces.ICompany;
import br.com.welmeren.server.interfaces.ICompileParams;
import br.com.welmeren.server.interfaces.IFunctions;
import br.com.welmeren.server.interfaces.IRpoInfo;
import br.com.welmeren.server.tds113.IServerReturn;
import br.com.welmeren.server.tds113.IStartInfoReturn;
import br.com.welmeren.server.tds113.IUnzipReturn;
import br.com.welmeren.server.tds113.IZipReturn;
import br.com.welmeren.server.tds113.impl.ApplyPatchReturn;
import br.com.welmeren.server.tds113.impl.ValidationPatchReturn;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;
import br.com.welmeren.tds.messageservice.msobject.MSRpoFunction;
import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface IAppServerConnector extends IServerConnector {

	  /**
	   * Gives the scope kind for getVariables(int, VariableModifier); a second overload takes a
	   * char instead.
	   */
	  public enum VariableModifier {
	    LOCAL, PRIVATE, PUBLIC, STATIC, TABLE;
	  }

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  IStartInfoReturn startBuild(
	      int lIdTh,
	      int lApSrvVersion,
	      String pathServer) throws Exception;

	  /**
	   * The same as the three-argument startBuild, plus an ipList string.
	   */
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  IStartInfoReturn startBuild(
	      int lIdTh,
	      int lApSrvVersion,
	      String pathServer,
	      String ipList) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  void endBuild(boolean paramBoolean) throws Exception;

	  void stopServer() throws Exception;

	  IFunctions getFunctions() throws Exception;

	  IFunctions getFunctionsRPO(String pathServer, String rpoDate) throws Exception;

	  /**
	   * Shares its signature with mntCallProcEx, but only this method is tagged REQUIRED.
	   */
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  Object callProcEx(String funcName, String paramString, List<Object> params) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  void startApp(String appName, String oEnv) throws Exception;

	  IServerReturn getWSDLContent(String envServerAux2, String linkname) throws Exception;

	  List<MSRpoFunction> getFunctionMap(String rpoDate) throws Exception;

	  /**
	   * Adding a listener can throw InterruptedException; removing one declares no checked
	   * exception.
	   */
	  void addApplicationServerListener(IAppServerListener paramAppServerListener)
	      throws InterruptedException;

	  void removeApplicationServerListener(IAppServerListener paramAppServerListener);

	  /**
	   * Opens the debugger group; most of the debugger calls below declare IOException and
	   * InterruptedException and not Exception.
	   */
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  IAppProfileCore startDebugger(boolean abortOnErrorConstruct, boolean stopOnEntry)
	      throws IOException, InterruptedException;

	  List<List<String>> getStackTrace() throws IOException, InterruptedException;

	  void debugDisconnect() throws IOException, InterruptedException;

	  void debugSetCallback() throws MessageServiceException;

	  /**
	   * Takes lineNumber before programName; synchronizeBreakPoint takes them in the opposite
	   * order, so check argument order when calling either one.
	   */
	  void setBreakPoint(int lineNumber, String programName, boolean breakEnabled, String condition)
	      throws Exception;

	  /**
	   * Breakpoints arrive as a list of string lists, the same shape that getStackTrace returns.
	   */
	  void synchronizeAllBreakPoints(List<List<String>> breakPoint)
	      throws IOException, InterruptedException;

	  void synchronizeBreakPoint(String programName, int lineNumber, boolean breakEnabled)
	      throws IOException, InterruptedException;

	  List<List<String>> getVariables(int scopeId, VariableModifier modifier) throws Exception;

	  List<List<String>> synchronizeTable(Integer scopeId, String variableName) throws Exception;

	  List<List<String>> synchronizeObjects(int scopeId, String objName)
	      throws IOException, InterruptedException;

	  String[] evalExpression(String token) throws IOException, InterruptedException;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  String[][] getByteCode() throws IOException, InterruptedException;

	  /**
	   * Redeclares login from IServerConnector without changing its signature.
	   */
	  @Override
	  boolean login(Map<String, String> params) throws Exception;

	  IServerIni getServerIni() throws Exception;

	  List<String> getDirectory(String parentPath, String searchPattern, boolean scanSubDirectories)
	      throws Exception;

	  String getTemporaryServerDir(String baseName) throws Exception;

	  IServerReturn checkRpoIntegrity(String rpoDate) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  boolean fileCopy(
	      String textFilePath1,
	      String textFilePath2,
	      String typeAction,
	      boolean deleteOrigin) throws Exception;

	  /**
	   * fileCopy has three overloads that differ only in their trailing boolean flags; all three
	   * are tagged REQUIRED.
	   */
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  boolean fileCopy(String srcNameOri, String srcNameDst, String string, boolean b, boolean cf, boolean cs)
	      throws Exception;

	  /**
	   * Has the same parameters as the five-argument fileCopy minus the final boolean, and unlike
	   * it has no REQUIRED tag.
	   */
	  boolean fileCopy2(String source, String dest, String mntDir, boolean delOri) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  boolean fileCopy(String source, String dest, String mntDir, boolean delOri, boolean result)
	      throws Exception;

	  @AllowedServerVersion(minVersion = "7.00.131227A")
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  List<SourceInformation> getPatchInfo(String pathRemote, String fileName) throws Exception;

	  IServerReturn getPatchIntegrity(String pathRemote, String fileName) throws Exception;
	  
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  ValidationPatchReturn validPatch(String pathRemote, String fileName) throws Exception;

	  /**
	   * Has the same signature and return type as validPatch.
	   */
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  ValidationPatchReturn validPatch2(String pathRemote, String fileName) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  ApplyPatchReturn applyPatch(String pathSrv, String fileSrv, boolean deleteOrig) throws Exception;

	  
	  
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  void cleanUp(String baseIp, int port) throws Exception;

	  /**
	   * Both getProgramMap overloads return ProgramMapStatus, whose program list is the part that
	   * carries data.
	   */
	  ProgramMapStatus getProgramMap(String srcRPO) throws Exception;

	  ProgramMapStatus getProgramMap(String dstFile, String srcRPO) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  IServerReturn genPatch(String path, String fileGer, int nVersion, String desc, List<String> lsArq) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  IServerReturn genPatchLocal(String arqPat, int endIp, String idServer, List<String> paramBoolean,
	      String server) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  IServerReturn genCompPatch(String certToken, String attachId, String messageId, int genId, String langCode)
	      throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  IServerReturn genCompPatchLocal(String rpoOri, String appOri, int count, String userOri, String rpoDst)
	      throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  List<String> getRootPathFiles(String string, List<String> asList, String rootId, boolean detail)
	      throws Exception;

	  ICompany getCurrentCompany();

	  List<String> getEnvironmentList() throws Exception;

	  /**
	   * Tagged REQUIRED but declares no checked exception, so a caller sees only unchecked
	   * failures or what the returned list holds; defragRPO does the same.
	   */
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  List<String> getTDSIntegrationVersion(String rootPath, String enterprise, String user);

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  IRpoInfo getRpoInfo(String rpoDate) throws Exception;

	  char getApVersion() throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  IServerReturn defragRPO(boolean oldPatch);

	  boolean deletePrograms(List<String> pathRemote) throws Exception;

	  boolean isSourceCompiled(String arq, long erro)  throws Exception;

	  Object mntCallProcEx(String funcName, String paramString, List<Object> params) throws Exception;

	  void loadEnvironments() throws Exception;

	  /**
	   * Returns a CompileStatus, whose isOK and isError also look at any child statuses.
	   */
	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  CompileStatus compileFile(Map<String, Object> param) throws Exception;

	  /**
	   * Matches the abstract method in AbstractServerConnector, so a class that extends it and
	   * implements this interface satisfies both with one method; the entries should be upper-case
	   * for needPreProcessing.
	   */
	  String[] getSourceExtensions();

	  File takeAdvplTypeFile(Vector<File> directories);

	  boolean validPreProcessConditions(File f, boolean b) throws Exception;

	  boolean isValidSourceExtension(File file);

	  boolean isValidResourceExtension(File f);

	  void loadSlavesLoadBalance() throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  void createTemplate(String templateName, byte[] content) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  int applyTemplate(String templateName, String targetPath, List<String> srcFiles, boolean overwrite,
	      boolean removeOnFail, String action, List<String[]> answer) throws Exception;

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  String getTemplateMessage(String templateName, String targetPath, List<String> srcFiles, boolean overwrite,
	      boolean removeOnFail, String action, List<String[]> answer) throws Exception;

	  long getMaxFileSize();

	  long getMaxLineSize();

	  @ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	  List<String> getEmpFils(String emps) throws Exception;

	  @AllowedServerVersion(minVersion = "7.00.150715P")
	  String getServerType() throws Exception;

	  String getPatchRes(String dstFname, String srcFname, String resFname) throws Exception;

	  boolean createDirectoryInServer(String arg0, String arg1) throws Exception;

	  IZipReturn runDbgzs(List<String> doNotPullInner) throws Exception;

	  IUnzipReturn runDbgzus(String rpoName, String dstFile) throws Exception;

	  CompileStatus preProcessSource(File absolutePath, boolean oldRec) throws Exception;

	  /**
	   * The getter returns the ICompileParams interface, but the setter takes only the concrete
	   * CompileParams.
	   */
	  ICompileParams getCompileParameters();

	  void setCompileParameters(CompileParams params);

	  String getPatchResBase64(String patchPath, String patchFile, String patchType) throws Exception;

	  /**
	   * These three methods repeat declarations already made in IServerConnector.
	   */
	  @Override
	  byte[] getServerIniMD5();

	  @Override
	  void setServerIniMD5(byte[] ini);

	  @Override
	  void setServerIni(ServerIni serverIni);

	  void disconnectUser(String user, String parentId, int to, String ip, boolean busy) throws Exception;

	  void disconnectUserImmediate(String databaseId, String expectedHash, int paramInt, String computedHash)
	      throws Exception;

	  /**
	   * Uses the same name as IServerMonitorSendMessage.sendMessageUser with the same parameter
	   * types, but this interface does not extend that one.
	   */
	  void sendMessageUser(
	      String parentId,
	      String object,
	      int kind,
	      String dataId,
	      String insertionPos) throws Exception;

	  List<List<String>> getVariables(int paramInt, char paramChar) throws Exception;

	  List<List<String>> getObjects(int paramInt, String paramString) throws Exception;

	  ServerVersion determineBuildVersion() throws Exception;


	  boolean isSomeAdvplTypeFile(File f);

	  void forceCloseBufferInputStream();

	boolean isSecureCommunication();

}
