/*
 * Stores compile options in one map with string keys: each setter puts a value under a fixed key,
 * and each getter reads that key and casts the value back. The map given to the constructor is
 * kept as it is, so the caller and getParameters share that same map with this object. No defaults
 * are filled in, so a boolean getter whose key was never set unboxes null and throws
 * NullPointerException; the matching setter, or a map entry placed directly, must come first.
 */
package br.com.welmeren.server.connector;

import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.interfaces.ICompileParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CompileParams implements ICompileParams {

	/**
	 * The key strings in the setters and getters must match exactly, including case, or a getter
	 * will read a missing entry.
	 */
	private final Map<String, Object> parameters;

	/**
	 * Construtor
	 */
	public CompileParams(final Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	/**
	 * Construtor
	 */
	public CompileParams() {
		// Starts with an empty map, so until the setters run, every boolean getter throws and the
		// object getters return null.
		this(new HashMap<String, Object>());
	}

	@Override
	public Map<String, Object> getParameters() {
		return this.parameters;
	}

	@Override
	public void setLeavePpoFile(final boolean leavePpo) {
		// The key is "leavePPOFile", with different case from the method name; isLeavePpoFile
		// reads the same key.
		this.parameters.put("leavePPOFile", leavePpo); //$NON-NLS-1$
	}

	@Override
	public void setRecompile(final boolean recompile) {
		this.parameters.put("recompile", recompile); //$NON-NLS-1$
	}

	@Override
	public void setDefragRpo(final boolean defrag) {
		this.parameters.put("defragRpo", defrag); //$NON-NLS-1$
	}

	@Override
	public void setShowPreCompilerResult(
			final boolean showPreCompilerResult ) {
		this.parameters.put("showPreCompilerResult", showPreCompilerResult); //$NON-NLS-1$
	}

	@Override
	public void setIncludeList(final String includeList) {
		this.parameters.put("includeList", includeList); //$NON-NLS-1$
	}

	@Override
	public void setGradualSending(final boolean gradualSending) {
		this.parameters.put("gradualSending", gradualSending); //$NON-NLS-1$
	}

	@Override
	public void setDebugAphInfo(final boolean debugAphInfo) {
		this.parameters.put("debugAphInfo", debugAphInfo); //$NON-NLS-1$
	}

	@Override
	public String getFilename() {
		// Relies on a "file" entry that no setter in this class writes; it must be put into the
		// map directly, or getFile returns null and this call throws NullPointerException.
		return getFile().getAbsolutePath();
	}

	@Override
	public File getFile() {
		// Any value under "file" that is not a File makes this cast throw ClassCastException.
		return (File) this.parameters.get("file"); //$NON-NLS-1$
	}

	@Override
	public boolean isDebugAphInfo() {
		// Example: new CompileParams().isDebugAphInfo() throws NullPointerException, because get
		// returns null and booleanValue is called on it.
		return ((Boolean) this.parameters.get("debugAphInfo")).booleanValue(); //$NON-NLS-1$
	}

	@Override
	public boolean isGradualSending() {
		return ((Boolean) this.parameters.get("gradualSending")) //$NON-NLS-1$
				.booleanValue();
	}

	@Override
	public String getIncludeList() {
		return (String) this.parameters.get("includeList"); //$NON-NLS-1$
	}

	@Override
	public boolean isShowPreCompilerResult() {
		return ((Boolean) this.parameters.get("showPreCompilerResult")) //$NON-NLS-1$
				.booleanValue();
	}

	@Override
	public boolean isLeavePpoFile() {
		return ((Boolean) this.parameters.get("leavePPOFile")).booleanValue(); //$NON-NLS-1$
	}

	@Override
	public boolean isRecompile() {
		return ((Boolean) this.parameters.get("recompile")).booleanValue(); //$NON-NLS-1$
	}

	@Override
	public boolean isDefragRpo() {
		return ((Boolean) this.parameters.get("defragRpo")).booleanValue(); //$NON-NLS-1$
	}

	@Override
	public IAppServerInfo getServer() {
		return (IAppServerInfo) this.parameters.get("server"); //$NON-NLS-1$
	}

	@Override
	public void setServer(final IAppServerInfo server) {
		this.parameters.put("server", server); //$NON-NLS-1$
	}

	@Override
	public String getEnvironment() {
		return (String) this.parameters.get("environment"); //$NON-NLS-1$
	}

	@Override
	public void setEnvironment(final String environment) {
		this.parameters.put("environment", environment); //$NON-NLS-1$
	}

	@Override
	public String getProject() {
		return (String) this.parameters.get("project"); //$NON-NLS-1$
	}

	@Override
	public void setProject(final String project) {
		this.parameters.put("project", project); //$NON-NLS-1$
	}
}
