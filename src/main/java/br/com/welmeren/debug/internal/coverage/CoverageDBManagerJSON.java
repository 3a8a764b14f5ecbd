/*
 * Keeps coverage data in memory as a tree of session, resources, one source process per resource
 * and traces per process, with maps by id beside it for lookups. commit serializes only
 * currentSession with Gson, so the tree linked from it is what reaches the file.
 * initializeDatabase must succeed before any insertWithoutCommit call has an effect. Inserts must
 * also come in the order session, resource, source process, trace, because each one looks up its
 * parent. update and delete work on the id maps, and the getters read the tree.
 */
package br.com.welmeren.debug.internal.coverage;

import br.com.welmeren.debug.coverage.bean.CoverageResource;
import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.bean.CoverageSourceProcess;
import br.com.welmeren.debug.coverage.bean.CoverageTrace;
import br.com.welmeren.logger.internal.LoggerService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes all coverage info into a JSON file
 */
public class CoverageDBManagerJSON implements ICoverageDBManager {
	private String jsonFilePath;
	private File jsonFile;
	/**
	 * Gates every insertWithoutCommit: until initializeDatabase sets it, or after
	 * closeDbConnection clears it, inserts are ignored without error.
	 */
	private boolean isJsonFileInitialized = false;
	
	private final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss"; 
	
	private Map<Integer, CoverageSession> sessionMap = new HashMap<Integer, CoverageSession>();
	private Map<Integer, CoverageResource> resourceMap = new HashMap<Integer, CoverageResource>();
	private Map<String, CoverageResource> resourceByNameMap = new HashMap<String, CoverageResource>();
	private Map<Integer, CoverageSourceProcess> sourceProcessMap = new HashMap<Integer, CoverageSourceProcess>();
	private Map<Integer, CoverageTrace> traceMap = new HashMap<Integer, CoverageTrace>();
	
	/**
	 * Each counter starts at -1 and is incremented before use, so the first object of each kind
	 * gets id 0, then 1, 2, and so on. The counters are never reset.
	 */
	private int lastSessionId = -1;
	private int lastResourceId = -1;
	private int lastSourceProcessId = -1;
	private int lastTraceId = -1;
	
	private boolean isVerbose = false;
		
	private CoverageSession currentSession;

	/**
	 * Constructor
	 * 
	 * @param jsonFilePath
	 */
	public CoverageDBManagerJSON(String jsonFilePath){
		this.jsonFilePath = jsonFilePath;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#initializeDatabase()
	 */
	@Override
	public void initializeDatabase() throws IOException{
		// Once initialized, later calls do nothing and the chosen file is kept.
		if (!this.isJsonFileInitialized){
			if (this.jsonFilePath == null || this.jsonFilePath.isEmpty()){
				this.isJsonFileInitialized = false;
				throw new IOException("Json file not informed");
			}
			
			this.jsonFile = new File(this.jsonFilePath);
			checkPathExistence(jsonFile);
			// A directory path gets a generated file name inside it. A file path is created as
			// given and must not already exist.
			if (jsonFile.isDirectory()){
				// Creates a default file name
				createDefaultNonExistentFile();
			}
			else{
				initializeOutputFile();
			}
			
			this.isJsonFileInitialized = true;			
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#openDefaultDbConnection()
	 */
	@Override
	public void openDefaultDbConnection() throws SQLException {
		// Picks a default file only when initializeDatabase has not already chosen one.
		if (this.jsonFile == null && !this.isJsonFileInitialized){
			File currDir = new File(".");
			String path = currDir.getAbsolutePath();
			// The absolute form of "." ends with that dot. Cutting the last character leaves the
			// directory with its trailing separator, so "/work/." becomes "/work/" and the file is
			// "/work/coverage.json".
			path = path.substring(0, path.length() - 1);
			
			// Define o arquivo de saída
			this.jsonFile = new File(path + "coverage.json");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#closeDbConnection()
	 */
	@Override
	public void closeDbConnection() {
		// Only clears the flag. jsonFile stays set, later inserts are ignored, and commit still
		// writes to the same file.
		this.isJsonFileInitialized = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#commit()
	 */
	@Override
	public void commit() throws IOException{
		if(isVerbose) LoggerService.getDefault().logDefault("Commiting coverage session");
		
		// Dates in the output use the dd/MM/yyyy HH:mm:ss pattern held in DEFAULT_DATE_FORMAT.
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create(); 
		
		// If no session has been inserted, currentSession is null and Gson writes the text null.
		String jsonString = gson.toJson(currentSession);
		// FileWriter truncates the file, so each commit replaces the whole content with the
		// current session rather than appending.
		FileWriter writer = new FileWriter(jsonFile);
		writer.write(jsonString);
		
		writer.flush();
		writer.close();
		
		if(isVerbose) LoggerService.getDefault().logDefault("Commiting coverage session - OK");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#createAllTables()
	 */
	@Override
	public void createAllTables() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#insertWithoutCommit(br.com.welmeren.debug.coverage.bean.CoverageSession)
	 */
	@Override
	public void insertWithoutCommit(CoverageSession session) throws ClassNotFoundException, IOException {
		if (this.isJsonFileInitialized){
			this.lastSessionId++;
			// The inserted session becomes the one commit writes and the one later resource
			// inserts attach to. Inserting a second session replaces it as current, but the first
			// stays in sessionMap.
			this.currentSession = session;
			this.currentSession.setId(lastSessionId);
			
			sessionMap.put(session.getId(), currentSession);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#insertWithoutCommit(br.com.welmeren.debug.coverage.bean.CoverageResource)
	 */
	@Override
	public void insertWithoutCommit(CoverageResource coverageResource) throws ClassNotFoundException{
		if (this.isJsonFileInitialized){
			this.lastResourceId++;
			coverageResource.setId(this.lastResourceId);
			// Needs a session inserted first, since the resource is appended to the current
			// session's list.
			this.currentSession.getResourceList().add(coverageResource);
			
			resourceMap.put(coverageResource.getId(), coverageResource);
			// A second resource with the same name replaces the earlier entry in this map. The
			// session list keeps both.
			resourceByNameMap.put(coverageResource.getResourceName(), coverageResource);
		}
	}

	/* 
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#insertWithoutCommit(br.com.welmeren.debug.coverage.bean.CoverageSourceProcess)
	 */
	@Override
	public void insertWithoutCommit(CoverageSourceProcess sourceProcess) throws ClassNotFoundException{
		if (this.isJsonFileInitialized){
			this.lastSourceProcessId++;
			sourceProcess.setId(this.lastSourceProcessId);
			
			// The resource id must already be in resourceMap. A resource holds a single source
			// process, so a new one replaces any previous link.
			CoverageResource coverageResource = resourceMap.get(sourceProcess.getResourceId());
			coverageResource.setSourceProcess(sourceProcess);
			
			sourceProcessMap.put(sourceProcess.getId(), sourceProcess);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#insertWithoutCommit(br.com.welmeren.debug.coverage.bean.CoverageTrace)
	 */
	@Override
	public void insertWithoutCommit(CoverageTrace trace) throws ClassNotFoundException{
		if (this.isJsonFileInitialized){
			this.lastTraceId++;
			trace.setId(this.lastTraceId);
			// The trace's source process id must already be in sourceProcessMap. The trace joins
			// that process's list, which is what gets serialized.
			CoverageSourceProcess sourceProcess = sourceProcessMap.get(trace.getSourceProcessId());
			sourceProcess.getTraceList().add(trace);
			traceMap.put(trace.getId(), trace);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#update(int, br.com.welmeren.debug.coverage.bean.CoverageSession)
	 */
	@Override
	public void update(int sessionIdToUpdate, CoverageSession updatedSession) throws IOException, SQLException {
		// Replaces only the map entry. currentSession, which commit writes, is not changed by this
		// call.
		sessionMap.put(sessionIdToUpdate, updatedSession);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#update(int, br.com.welmeren.debug.coverage.bean.CoverageSourceProcess)
	 */
	@Override
	public void update(int sourceProcessIdToUpdate, CoverageSourceProcess updatedSourceProcess) throws SQLException, IOException {
		// Replaces only the map entry. The resource still points to whatever process object it
		// held, and that is what commit and getAllSourceProcesses see.
		sourceProcessMap.put(sourceProcessIdToUpdate, updatedSourceProcess);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#deleteWithoutCommit(br.com.welmeren.debug.coverage.bean.CoverageSourceProcess)
	 */
	@Override
	public int deleteWithoutCommit(CoverageSourceProcess sourceProcess) throws IOException, SQLException {
		// Unlinks the process from its resource so it leaves the serialized tree, then removes it
		// and its traces from the id maps.
		CoverageResource resource = resourceMap.get(sourceProcess.getResourceId());
		// Remove o processo do recurso
		resource.setSourceProcess(null);
		// Remove o processo do mapa de processos
		CoverageSourceProcess sourceProcessRemoved = sourceProcessMap.remove(sourceProcess.getId());
		// Delete all traces
		deleteAllTracesFromMap(sourceProcessRemoved);
		
		// Returns 0 when a process with that id was in the map, and -1 otherwise.
		return (sourceProcessRemoved != null) ? 0 : -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#deleteWithoutCommit(br.com.welmeren.debug.coverage.bean.CoverageSession)
	 */
	@Override
	public int deleteWithoutCommit(CoverageSession session) throws IOException, SQLException {
		CoverageSession remove = sessionMap.remove(session.getId());
		
		// Returns 0 when the id was present, -1 otherwise. currentSession is left as it is.
		return (remove != null) ? 0 : -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#getResourceByName(java.lang.String)
	 */
	@Override
	public List<CoverageResource> getResourceByName(String sourceFile) throws IOException, ClassNotFoundException {
		List<CoverageResource> list = new ArrayList<CoverageResource>();
		if (this.currentSession != null){
			List<CoverageResource> resourceList = this.currentSession.getResourceList();
			for (CoverageResource resource : resourceList) {
				// Linear scan of the current session only. The result holds at most the first
				// resource whose name matches, or is empty when there is no session or no match.
				if (resource.getResourceName().equals(sourceFile)){
					list.add(resource);
					break;
				}				
			}
		}
		
		return list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#getSourceProcess(br.com.welmeren.debug.coverage.bean.CoverageSession,
	 * br.com.welmeren.debug.coverage.bean.CoverageResource)
	 */
	@Override
	public CoverageSourceProcess getSourceProcess(CoverageSession session, CoverageResource resource) throws ClassNotFoundException {
		return resource.getSourceProcess();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#getTrace(br.com.welmeren.debug.coverage.bean.CoverageSourceProcess, int)
	 */
	@Override
	public CoverageTrace getTrace(CoverageSourceProcess sourceProcess, int sourceLine) throws ClassNotFoundException {
		List<CoverageTrace> traceList = sourceProcess.getTraceList();
		CoverageTrace returnTrace = null;
		for (CoverageTrace trace : traceList) {
			// Returns the first trace recorded for the line, or null when the line has none.
			if (trace.getLine() == sourceLine){
				returnTrace = trace;
				break;
			}
		}

		return returnTrace;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#getAllSourceProcesses(br.com.welmeren.debug.coverage.bean.CoverageSession)
	 */
	@Override
	public List<CoverageSourceProcess> getAllSourceProcesses(CoverageSession session) throws IOException, SQLException {
		return internalGetAllSourceProcesses(session);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#getAllTraces(br.com.welmeren.debug.coverage.bean.CoverageSourceProcess)
	 */
	@Override
	public List<CoverageTrace> getAllTraces(CoverageSourceProcess sourceProcess) throws SQLException {
		return sourceProcess.getTraceList();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#getResource(int)
	 */
	@Override
	public CoverageResource getResource(int resourceId) throws IOException, SQLException {
		return resourceMap.get(resourceId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#getSourceProcessCount(br.com.welmeren.debug.coverage.bean.CoverageSession)
	 */
	@Override
	public int getSourceProcessCount(CoverageSession session) throws IOException, SQLException {
		return internalGetAllSourceProcesses(session).size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#getNumberOfLinesTraced(int)
	 */
	@Override
	public int getNumberOfLinesTraced(int sourceProcessId) throws IOException, SQLException {
		// Looks the id up in the map, so an unknown or deleted process counts as 0 lines.
		CoverageSourceProcess sourceProcess = sourceProcessMap.get(sourceProcessId);
		int linesTraced = 0;
		if (sourceProcess != null) {
			linesTraced = sourceProcess.getTraceList().size();
		}
		
		return linesTraced; 
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.welmeren.debug.internal.coverage.ICoverageDBManager#setVerbose(boolean)
	 */
	@Override
	public void setVerbose(boolean isVerbose) {
		this.isVerbose = isVerbose;
	}

	/**
	 * @return
	 */
	public String getDefaultDateFormat(){
		return DEFAULT_DATE_FORMAT; 
	}
	
	/**
	 * @return
	 */
	public CoverageSession getCurrentSession(){
		return this.currentSession;
	}
	
	/**
	 * Get all source process of a session internally
	 * 
	 * @param session
	 * @return
	 * @throws IOException
	 * @throws SQLException
	 */
	private List<CoverageSourceProcess> internalGetAllSourceProcesses(CoverageSession session) throws IOException, SQLException {
		List<CoverageSourceProcess> sourceProcessList = new ArrayList<CoverageSourceProcess>();
		List<CoverageResource> resourceList = session.getResourceList();
		for (CoverageResource resource : resourceList) {
			// Adds one entry per resource of the session. A resource whose process was deleted
			// contributes null, and getSourceProcessCount counts that entry too.
			sourceProcessList.add(resource.getSourceProcess());
		}
		
		return sourceProcessList;
	}
	
	/**
	 * @param sourceProcess
	 */
	private void deleteAllTracesFromMap(CoverageSourceProcess sourceProcess) {
		// Only the id map is cleared here. The trace list stays attached to the removed process
		// object.
		List<CoverageTrace> traceList = sourceProcess.getTraceList();
		for (CoverageTrace coverageTrace : traceList) {
			traceMap.remove(coverageTrace.getId());
		}
	}

	/**
	 * @throws IOException
	 */
	private void initializeOutputFile() throws IOException{
		// An existing file is never overwritten. createNewFile runs only when the path does not
		// exist yet.
		if (!jsonFile.isDirectory() && jsonFile.exists()){
			throw new IOException("Coverage file already exist");
		}
		else {
			jsonFile.createNewFile();
		}
	}

	/**
	 * Creates the coverage file inside the informed directory, using a timestamped name if the default one exists
	 */
	private void createDefaultNonExistentFile() throws IOException{
		String absolutePath = jsonFile.getAbsolutePath();
		// For a directory "/out" the file is "/out/coverageSession.json". If that exists, the name
		// becomes "coverageSession-" plus the current time as yyyyMMddHHmmss, then ".json".
		jsonFile = new File(absolutePath + File.separator + "coverageSession.json");
		if (jsonFile.exists()){
			LocalDateTime now = LocalDateTime.now();
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
			jsonFile = new File(absolutePath + File.separator + "coverageSession-" + now.format(formatter) + ".json");
		}
		jsonFile.createNewFile();
	}
	
	/**
	 * @param jsonFile
	 */
	private void checkPathExistence(File jsonFile) {
		File parentFile = jsonFile.getParentFile();
		// Creates any missing parent directories so the later createNewFile has a place to write.
		if (parentFile != null && !parentFile.exists()) {
			parentFile.mkdirs();
		}
	}
}
