/*
 * Typed read-only view over a parameter map keyed by the constants below; each getter casts the
 * stored value. The boolean getters unbox a Boolean, so a missing key throws NullPointerException
 * and a value of another type throws ClassCastException.
 */
package br.com.welmeren.task.tasks.compile;

import java.io.File;
import java.util.Map;

public class CompileParams {

	public static final String LEAVE_PPO_FILE = "leavePPOFile";
	public static final String SHOW_PRE_COMPILER_RESULT = "showPreCompilerResult";
	public static final String INCLUDE_LIST = "includeList";
	public static final String GRADUAL_SENDING = "gradualSending";
	public static final String DEBUG_APH_INFO = "debugAphInfo";
	public static final String CHECK_SUM = "checkSum";
	public static final String FILE = "file";
	public static final String RECOMPILE = "recompile";

	private final Map<String, Object> parameters;

	/**
	 * The map is kept as given, so later changes to it are seen by every getter.
	 */
	public CompileParams(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	/**
	 * A missing file entry gives a null name, and the File constructor then throws
	 * NullPointerException.
	 */
	public File getFile() {
		return new File(getFilename());
	}

	public String getFilename() {
		return (String) parameters.get(FILE);
	}

	public boolean isValidCheckSum() {
		return (Boolean) parameters.get(CHECK_SUM);
	}

	public boolean isDebugAphInfo() {
		return (Boolean) parameters.get(DEBUG_APH_INFO);
	}

	public boolean isGradualSending() {
		return (Boolean) parameters.get(GRADUAL_SENDING);
	}

	public String getIncludeList() {
		return (String) parameters.get(INCLUDE_LIST);
	}

	public boolean isShowPreCompilerResult() {
		return (Boolean) parameters.get(SHOW_PRE_COMPILER_RESULT);
	}

	public boolean isLeavePPOFile() {
		return (Boolean) parameters.get(LEAVE_PPO_FILE);
	}

}
