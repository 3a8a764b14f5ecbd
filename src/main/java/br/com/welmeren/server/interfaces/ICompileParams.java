/*
 * Carries the options for one compile request. These are the source file and its name, an include
 * list, and flags such as recompile, gradual sending, RPO defragmentation and keeping the PPO
 * file. They also include the target server, environment and project. getParameters returns a map
 * from string names to values.
 */
package br.com.welmeren.server.interfaces;

import java.io.File;
import java.util.Map;

public interface ICompileParams {

	/**
	 * String names for the options, matching the accessors below; for example, RECOMPILE is
	 * "recompile" for isRecompile and setRecompile.
	 */
	public static final String LEAVE_PPO_FILE = "leavePPOFile"; //$NON-NLS-1$
	public static final String SHOW_PRE_COMPILER_RESULT = "showPreCompilerResult"; //$NON-NLS-1$
	public static final String GRADUAL_SENDING = "gradualSending"; //$NON-NLS-1$
	public static final String DEBUG_APH_INFO = "debugAphInfo"; //$NON-NLS-1$
	public static final String CHECK_SUM = "checkSum"; //$NON-NLS-1$
	public static final String RECOMPILE = "recompile"; //$NON-NLS-1$
	public static final String DEFRAG_RPO = "defragRpo"; //$NON-NLS-1$
	/**
	 * Names for the target server, environment, project, include list and source file.
	 */
	public static final String SERVER = "server"; //$NON-NLS-1$
	public static final String ENVIRONMENT = "environment"; //$NON-NLS-1$
	public static final String PROJECT = "project"; //$NON-NLS-1$
	public static final String INCLUDE_LIST = "includeList"; //$NON-NLS-1$
	public static final String FILE = "file"; //$NON-NLS-1$

	public String getFilename();

	public boolean isDebugAphInfo();

	public boolean isGradualSending();

	public String getIncludeList();

	public boolean isShowPreCompilerResult();

	public File getFile();

	public boolean isLeavePpoFile();

	public void setLeavePpoFile(boolean leavePPOFile);

	public boolean isRecompile();

	public void setRecompile(boolean recompile);

	public boolean isDefragRpo();

	public void setDefragRpo(boolean defragRpo);

	public Map<String, Object> getParameters();

	public void setShowPreCompilerResult(boolean showPreCompilerResult);

	public void setIncludeList(String includeList);

	public void setGradualSending(boolean gradualSending);

	public void setDebugAphInfo(boolean debugAPHInfo);

	public IAppServerInfo getServer();

	public void setServer(IAppServerInfo server);

	public String getEnvironment();

	public void setEnvironment(String environmentName);

	public String getProject();

	public void setProject(String projectName);

}
