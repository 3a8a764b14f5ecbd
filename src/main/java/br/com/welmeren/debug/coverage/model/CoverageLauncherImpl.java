/*
 * Launcher that adds coverage collection on top of LauncherImpl. It records which resources to
 * cover, a verbose flag and where results go. launch then builds the matching database manager,
 * initializes its database and only then runs the base launch. So setVerbose, setOutputFile and
 * setSaveToSqlite take effect only if called before launch.
 */
package br.com.welmeren.debug.coverage.model;

import br.com.welmeren.debug.internal.coverage.CoverageDBManagerJSON;
import br.com.welmeren.debug.internal.coverage.CoverageDBManagerSQLITE;
import br.com.welmeren.debug.internal.coverage.ICoverageDBManager;
import br.com.welmeren.debug.internal.launcher.LauncherImpl;
import br.com.welmeren.debug.launcher.SmartClientConfiguration;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.ILauncher;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CoverageLauncherImpl extends LauncherImpl implements ILauncher {

	/**
	 * Key is the upper-cased file name without its path; value is the full path as given.
	 */
	private Map<String, String> resourcesEnabledToCoverage = new HashMap<String, String>();
	
	private boolean isVerbose;
	
	private File outputFile;
	
	private ICoverageDBManager coverageDBManager;
	
	private boolean saveToSqlite;
	private File sqliteFile;
	
	public CoverageLauncherImpl(final IAppServerInfo iappServerInfo, final IDebugModelFactory debugModelFactory, final SmartClientConfiguration smartClientConfiguration, final boolean isDebugMode) {
		super(iappServerInfo, debugModelFactory, smartClientConfiguration, isDebugMode);
	}
	
	/**
	 * Example with "/" as separator: " src/foo.prw " gives key "FOO.PRW" and value "src/foo.prw".
	 * Re-adding a name that maps to the same key replaces the earlier path.
	 */
	public void addResourceToCoverage(final String resource) {
		if (resource.contains(File.separator)) {
			final int lastIndexOf = resource.lastIndexOf(File.separator);
			final String resourceName = resource.substring(lastIndexOf + 1);
			resourcesEnabledToCoverage.put(resourceName.trim().toUpperCase(), resource.trim());
		} else {
			resourcesEnabledToCoverage.put(resource.trim().toUpperCase(), resource.trim());
		}
	}
	
	/**
	 * Looks up only the trimmed, upper-cased argument, so pass the bare file name. A path is not
	 * reduced to its name here and will not match. Returns the removed path, or null.
	 */
	public String removeResourceToCoverage(final String resourceFileName) {
		return resourcesEnabledToCoverage.remove(resourceFileName.trim().toUpperCase());
	}
	
	/**
	 * Returns the live map, so changes made through it affect this launcher.
	 */
	public Map<String, String> getResourcesEnabledForCoverage() {
		return resourcesEnabledToCoverage;
	}
	
	/**
	 * The manager must exist before initializeDatabase, and the database is ready before the base
	 * launch starts.
	 */
	@Override
	public void launch() throws Exception, MessageServiceException {		
		initializeCoverageDManager();
		coverageDBManager.initializeDatabase();
		super.launch();
	}
	
	public void setVerbose(boolean isVerbose) {
		this.isVerbose = isVerbose;
	}
	
	public boolean isVerbose() {
		return isVerbose;
	}
	
	public void setOutputFile(final File coverageFile) {
		this.outputFile = coverageFile;
	}
	
	public File getOutputFile() {
		return outputFile;
	}
	
	/**
	 * sqliteFile is read only when saveToSqlite is true.
	 */
	public void setSaveToSqlite(boolean saveToSqlite, File sqliteFile) {
		this.saveToSqlite = saveToSqlite;
		this.sqliteFile = sqliteFile;
	}
	
	public ICoverageDBManager getCoverageDBManager() {
		return coverageDBManager;
	}
	
	/**
	 * Verbose is copied once here, so changing it after launch does not reach the manager. In JSON
	 * mode, outputFile must be set or getAbsolutePath throws NullPointerException.
	 */
	private void initializeCoverageDManager() {
		if(saveToSqlite) {
			coverageDBManager = new CoverageDBManagerSQLITE(sqliteFile);
		}else {
			coverageDBManager = new CoverageDBManagerJSON(outputFile.getAbsolutePath());
		}
		coverageDBManager.setVerbose(isVerbose);
	}
	
}
