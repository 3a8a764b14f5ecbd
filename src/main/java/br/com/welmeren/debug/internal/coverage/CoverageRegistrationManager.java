package br.com.welmeren.debug.internal.coverage;

import br.com.welmeren.core.TDSCodec;
import br.com.welmeren.debug.coverage.bean.CoverageResource;
import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.bean.CoverageSourceProcess;
import br.com.welmeren.debug.coverage.bean.CoverageTrace;
import br.com.welmeren.debug.coverage.model.CoverageTarget;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.tds.messageservice.msobject.MSRpoObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CoverageRegistrationManager {

	private ICoverageDBManager coverageDBManager;
	private List<CoverageSourceProcess> newSourceProcessList = new ArrayList<>();
	private Map<String, CoverageResource> resourceMap = new HashMap<>();
	private Map<String, CoverageSourceProcess> sourceProcessMap = new HashMap<>();
	private Map<String, CoverageTrace> traceMap = new HashMap<>();
	private CoverageTarget coverageTarget;
	private boolean isVerbose = false;
	private int registersCreatedInDB = 0;
	private int registerThresholdToCommit = 10000;

	/**
	 * Cria um gerenciador de registro baseado em um target
	 * 
	 * @param coverageTarget coverageTarget
	 */
	public CoverageRegistrationManager(CoverageTarget coverageTarget) {
		this.coverageTarget = coverageTarget;
		this.coverageDBManager = coverageTarget.getCoverageDBManager();
	}

	public void setVerbose(boolean isVerbose) {
		this.isVerbose = isVerbose;
	}

	/**
	 * Registra o recurso e o mantém em memória
	 * 
	 * @param sourceFile sourceFile
	 * 
	 * @return CoverageResource
	 * 
	 * @throws ClassNotFoundException exception
	 * @throws IOException            exception
	 */
	public CoverageResource registerResource(String sourceFile) throws ClassNotFoundException, IOException {
		// The cache is keyed by file name for the life of this manager, so the DB lookup or insert
		// happens once per name. A null name caches a null resource.
		CoverageResource registeredResource = resourceMap.get(sourceFile);
		if (registeredResource == null) {
			registeredResource = registerResourceInDB(sourceFile);
			resourceMap.put(sourceFile, registeredResource);
		}

		return registeredResource;
	}

	/**
	 * Registra o sourceProcess e o mantém em memória
	 * 
	 * @param session  session
	 * @param resource resource
	 * 
	 * @return CoverageSourceProcess
	 * 
	 * @throws SQLException
	 * @throws ClassNotFoundException exception
	 */
	public CoverageSourceProcess registerSourceProcess(CoverageSession session, CoverageResource resource)
			throws SQLException, ClassNotFoundException {
		// Keys are built from ids, as "sessionId|resourceId", so the ids must already be set when
		// these objects are registered.
		CoverageSourceProcess sourceProcess = sourceProcessMap.get(getSourceProcessKey(session, resource));
		if (sourceProcess == null) {
			sourceProcess = registerSourceProcessInDB(session, resource);
			sourceProcessMap.put(getSourceProcessKey(session, resource), sourceProcess);
		}

		return sourceProcess;
	}

	/**
	 * Registra a tracedLine e a mantém em memória
	 * 
	 * @param sourceProcess sourceProcess
	 * @param sourceLine    sourceLine
	 * 
	 * @return CoverageTrace
	 * 
	 * @throws SQLException
	 * @throws ClassNotFoundException exception
	 */
	public final CoverageTrace registerTrace(CoverageSourceProcess sourceProcess, int sourceLine)
			throws ClassNotFoundException, SQLException {
		// Keys have the form "sourceProcessId|line", for example "12|340".
		CoverageTrace coverageTrace = traceMap.get(getTraceKey(sourceProcess, sourceLine));
		if (coverageTrace == null) {
			coverageTrace = registerTraceInDB(sourceProcess, sourceLine);
			traceMap.put(getTraceKey(sourceProcess, sourceLine), coverageTrace);
		}

		return coverageTrace;
	}

	/**
	 * Each source process percentage is written back and then averaged evenly, without weighting
	 * by line count. A process whose calculation throws IOException is left out of both the count
	 * and the sum. With no countable processes the average is 0.
	 */
	public final void updateCoveragePercentage(final CoverageSession session) throws IOException, SQLException {
		Collection<CoverageSourceProcess> sourceProcesList = this.coverageDBManager.getAllSourceProcesses(session);
		int processCount = 0;
		double percentageSum = 0;
		for (CoverageSourceProcess sourceProcess : sourceProcesList) {
			try {
				final double percentage = calculateCoveragePercentage(sourceProcess);
				processCount++;
				percentageSum = percentageSum + percentage;
				sourceProcess.setCoveragePercent(percentage);
				this.coverageDBManager.update(sourceProcess.getId(), sourceProcess);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		double avarage = 0;
		if (processCount > 0) {
			avarage = percentageSum / processCount;
		}
		session.setAverageCoverage(avarage);
		this.coverageDBManager.update(session.getId(), session);
	}

	public final void mergeSessions(CoverageSession mergedSession, Collection<CoverageSession> sessionsCollection)
			throws IOException, SQLException {
		// Order matters here. The merged session must be inserted before source processes are
		// created against it, and old source processes are read before the old sessions are
		// deleted. All of these writes go through the without-commit calls, and the percentage
		// update runs last on the merged data.
		try {
			/* Configura session de mescla */
			setMergedData(mergedSession);
			/* Merge dos sourceprocess */
			final List<CoverageSourceProcess> allOldSourceProcesses = mergeSourceProcess(mergedSession,
					sessionsCollection);
			/* Merge dos traces */
			mergeTraces(allOldSourceProcesses);
			/* UTIL: Deleta sessões antigas */
			deleteOldSessions(sessionsCollection);
			// The percentage update runs the update calls, which are not the without-commit
			// variants.
			updateCoveragePercentage(mergedSession);
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	public boolean mustDoCommit() {
		// A JSON-backed manager never asks for an intermediate commit, however many registers were
		// created.
		if (!(this.coverageDBManager instanceof CoverageDBManagerJSON)) {
			// The count rises only on inserts made by the register path (resources, source
			// processes, traces), so merge inserts never push it past the threshold. With the
			// threshold at 10000, the check first returns true on the 10001st insert.
			if (this.registersCreatedInDB > this.registerThresholdToCommit) {
				return true;
			}
		}

		return false;
	}

	private String getSourceProcessKey(CoverageSession session, CoverageResource resource) {
		return new StringBuilder(String.valueOf(session.getId())).append("|").append(resource.getId()).toString();
	}

	private String getTraceKey(CoverageSourceProcess sourceProcess, int sourceLine) {
		return new StringBuilder(String.valueOf(sourceProcess.getId())).append("|").append(sourceLine).toString();
	}

	/**
	 * Configura a sessão de merge antes das inserções
	 */
	private void setMergedData(CoverageSession mergedSession) throws ClassNotFoundException, IOException {
		mergedSession.setStartDate(new Date());
		mergedSession.setMerged(true);
		// Dados não utilizados em sessão merged
		mergedSession.setEnvironmentName("Ambiente Mesclado");
		mergedSession.setServerAddress("Endereço Mesclado");
		mergedSession.setServerName("Servidor Mesclado");
		mergedSession.setServerPort(0);
		this.coverageDBManager.insertWithoutCommit(mergedSession);
	}

	private List<CoverageSourceProcess> mergeSourceProcess(CoverageSession mergedSession,
			Collection<CoverageSession> sessionsCollection) throws IOException, SQLException {
		Map<Integer, CoverageSourceProcess> exclusiveResourceMap = new HashMap<>();
		final List<CoverageSourceProcess> allOldSourceProcesses = new ArrayList<>();
		/* Obtém todos os processos de origem de todas as sessões */
		for (CoverageSession coverageSession : sessionsCollection) {
			final List<CoverageSourceProcess> sourceProcessesList = this.coverageDBManager
					.getAllSourceProcesses(coverageSession);
			allOldSourceProcesses.addAll(sourceProcessesList);

			/*
			 * Se houver sourceProcess com resourceId igual, apenas um será armazenado. Isso
			 * evita possíveis duplicações
			 */
			for (CoverageSourceProcess sourceProcess : sourceProcessesList) {
				// Later sessions overwrite earlier ones for the same resourceId. The kept source
				// process supplies the cyclomatic and non-steppable counts copied into the merged
				// one.
				exclusiveResourceMap.put(sourceProcess.getResourceId(), sourceProcess);
			}
		}

		/* Com o map de recursos exclusivos, agora cria-se um novo source process */
		createNewSourceProcesses(mergedSession, exclusiveResourceMap);

		return allOldSourceProcesses;
	}

	private void createNewSourceProcesses(CoverageSession mergedSession,
			Map<Integer, CoverageSourceProcess> exclusiveResourceMap) throws IOException, SQLException {
		try {
			final Set<Integer> keySet = exclusiveResourceMap.keySet();

			// This list is shared state, and mergeTraces reads it afterwards. Clearing it drops
			// the source processes from any previous merge on this instance.
			this.newSourceProcessList.clear();
			for (Integer resourceId : keySet) {
				final CoverageSourceProcess oldSourceProcess = exclusiveResourceMap.get(resourceId);

				final CoverageResource resource = this.coverageDBManager.getResource(oldSourceProcess.getResourceId());

				/* Cria e insere um novo SourceProcess sem fazer commit */
				final CoverageSourceProcess newSourceProcess = CoverageBeanFactory.createSourceProcess(mergedSession,
						resource);
				newSourceProcess.setCyclomatic(oldSourceProcess.getCyclomatic());
				newSourceProcess.setNonSteppableLineCount(oldSourceProcess.getNonSteppableLineCount());
				this.coverageDBManager.insertWithoutCommit(newSourceProcess);
				this.newSourceProcessList.add(newSourceProcess);
			}
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}

	private void mergeTraces(List<CoverageSourceProcess> allOldSourceProcesses) throws IOException, SQLException {
		// Every old source process feeds traces into the new one for its resource. A line covered
		// in several old sessions is therefore inserted once per session, with no dedupe in this
		// loop.
		for (CoverageSourceProcess oldSourceProcess : allOldSourceProcesses) {
			for (CoverageSourceProcess newSourceProcess : this.newSourceProcessList) {
				/*
				 * Se forem compatíveis, cria traces no novo SourceProcess com base nas linhas
				 * do antigo source process
				 */
				if (oldSourceProcess.getResourceId() == newSourceProcess.getResourceId()) {
					createTracesForNewSourceProcess(newSourceProcess, oldSourceProcess);
				}
			}
		}
	}

	private void createTracesForNewSourceProcess(CoverageSourceProcess newSourceProcess,
			CoverageSourceProcess oldSourceProcess) throws IOException, SQLException {
		/* Obtém as linhas marcadas da source antigo e cria no novo source process */
		final List<CoverageTrace> oldTracedLines = this.coverageDBManager.getAllTraces(oldSourceProcess);
		for (CoverageTrace oldTrace : oldTracedLines) {
			/* Cria o novo trace conforme base no trace do sourceProcess antigo */
			CoverageTrace trace;
			try {
				trace = CoverageBeanFactory.createTrace(newSourceProcess.getId(), oldTrace.getLine());
				this.coverageDBManager.insertWithoutCommit(trace);
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		}
	}

	private void deleteOldSessions(Collection<CoverageSession> sessionsCollection) throws IOException, SQLException {
		for (CoverageSession oldCoverageSession : sessionsCollection) {
			this.coverageDBManager.deleteWithoutCommit(oldCoverageSession);
		}
	}

	/**
	 * Insere um recurso no banco de dados
	 * 
	 * @param sourceFile fileNameSourceFile
	 * 
	 * @return CoverageResource
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException exception
	 */
	private CoverageResource registerResourceInDB(String sourceFile) throws IOException, ClassNotFoundException {
		CoverageResource coverageResource = null;
		// A null sourceFile yields null with no DB access.
		if (sourceFile != null) {
			List<CoverageResource> resourceList = null;

			resourceList = this.coverageDBManager.getResourceByName(sourceFile);
			// When several resources share the name, the first in the list is reused.
			if (resourceList != null && resourceList.size() > 0) {
				// Resource já existente no banco
				coverageResource = resourceList.get(0);
			} else {
				// Primeira vez que o resource é inserido
				coverageResource = insertNewResource(sourceFile);
			}
		}
		return coverageResource;
	}

	/**
	 * Insere um sourceProcess no banco
	 * 
	 * @param session  session
	 * @param resource resource
	 * 
	 * @return CoverageSourceProcess
	 * 
	 * @throws SQLException
	 * @throws ClassNotFoundException exception
	 */
	private CoverageSourceProcess registerSourceProcessInDB(CoverageSession session, CoverageResource resource)
			throws SQLException, ClassNotFoundException {
		// A connection is opened before each lookup that runs on a cache miss.
		this.coverageDBManager.openDefaultDbConnection();
		CoverageSourceProcess sourceProcess = this.coverageDBManager.getSourceProcess(session, resource);
		if (sourceProcess == null) {
			// Primeira vez que o sourceProcess é inserido
			sourceProcess = insertNewSourceProcess(session, resource);
		}
		return sourceProcess;
	}

	/**
	 * Insere um trace no banco
	 * 
	 * @param sourceProcess sourceProcess
	 * @param line          line
	 * 
	 * @return CoverageTrace
	 * 
	 * @throws SQLException
	 * @throws ClassNotFoundException exception
	 */
	private CoverageTrace registerTraceInDB(CoverageSourceProcess sourceProcess, int line)
			throws SQLException, ClassNotFoundException {
		this.coverageDBManager.openDefaultDbConnection();
		CoverageTrace trace = this.coverageDBManager.getTrace(sourceProcess, line);
		if (trace == null) {
			// Primeira vez que o trace é inserido
			if (isVerbose) {
				LoggerService.getDefault().logDefault(
						String.format("Registrando coverage de %s : %s", sourceProcess.getName(), line));
			}
			trace = insertNewTrace(sourceProcess, line);
		}

		return trace;
	}

	/**
	 * Insere um novo resource no banco
	 * 
	 * @param sourceFile sourceFile
	 * 
	 * @return CoverageResource
	 */
	private CoverageResource insertNewResource(String sourceFile) throws ClassNotFoundException {
		CoverageResource coverageResource = CoverageBeanFactory.createResource(sourceFile);
		addRpoObjectInfo(coverageResource, sourceFile);
		addResourceFileInfo(coverageResource, sourceFile);
		this.coverageDBManager.insertWithoutCommit(coverageResource);
		this.registersCreatedInDB++;

		return coverageResource;
	}

	/**
	 * Adiciona as informações (timeStamp) do RPO ao resource
	 * 
	 * @param coverageResource coverageResource
	 * 
	 * @param sourceFile       sourceFile
	 */
	private void addRpoObjectInfo(CoverageResource coverageResource, String sourceFile) {
		MSRpoObject rpoObject = this.coverageTarget.getRpoObject(sourceFile);
		if (rpoObject != null) {
			coverageResource.setCompiledAt(rpoObject.getDate());
		}
	}

	/**
	 * Adiciona as informações de hash e quantidade de linhas ao resource
	 * 
	 * @param coverageResource coverageResource
	 * 
	 * @param sourceFile       sourceFile
	 */
	private void addResourceFileInfo(CoverageResource coverageResource, String sourceFile) {
		String resourceValue = this.coverageTarget.getResourcesEnabledToCoverage().get(sourceFile.toUpperCase());

		// Only values containing the platform separator are treated as file paths for the hash and
		// line count. The map's keys are upper case, as isResourceEnabledToCoverage looks them up;
		// the contains call assumes the map holds a value for every sourceFile that reaches here.
		if (resourceValue.contains(File.separator)) {
			File file = new File(resourceValue);
			if (file.exists()) {
				try {
					String md5 = TDSCodec.getMd5(file);
					coverageResource.setHashCode(md5);

					int lines = countLines(file);
					coverageResource.setTotalLineCount(lines);
				} catch (IOException e) {
					// A read failure leaves the hash and line count unset but still lets the
					// resource be inserted.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Conta as linhas do arquivo
	 * 
	 * @param file file
	 * 
	 * @return int
	 * 
	 * @throws IOException IOException
	 */
	private int countLines(File file) throws IOException {
		try (FileInputStream fis = new FileInputStream(file); LineNumberReader lnr = new LineNumberReader(new InputStreamReader(fis));) {
			char[] buf = new char[8192];
			int n;
			int previousN = -1;
			while ((n = lnr.read(buf)) != -1) {
				previousN = n;
			}
			int ln = lnr.getLineNumber();
			// previousN stays -1 only when the first read hits end of stream, so an empty file
			// counts as 0 lines instead of 1.
			if (previousN == -1) {
				// Vazio
				return 0;
			} else {
				// Only the last read chunk is still in buf, so its final char tells whether the
				// file ended with a line break. Example: "a\nb" gives getLineNumber 1 and a last
				// char 'b', so 2 lines are returned; "a\nb\n" gives 2 with last char '\n', so 2
				// again.
				char lastChar = buf[previousN - 1];
				if (lastChar == '\n' || lastChar == '\r') {
					// Acabou com quebra de linha
					return ln;
				} else {
					// Acabou sem quebra de linha
					return ln + 1;
				}
			}
		}
	}

	/**
	 * Insere o sourceProcess
	 * 
	 * @param session  session
	 * @param resource resource
	 * 
	 * @return CoverageSourceProcess
	 * 
	 * @throws ClassNotFoundException exception
	 */
	private CoverageSourceProcess insertNewSourceProcess(CoverageSession session, CoverageResource resource)
			throws ClassNotFoundException {
		CoverageSourceProcess sourceProcess = CoverageBeanFactory.createSourceProcess(session, resource);
		this.coverageDBManager.insertWithoutCommit(sourceProcess);
		this.registersCreatedInDB++;

		return sourceProcess;
	}

	/**
	 * Insere o trace
	 * 
	 * @param sourceProcess sourceProcess
	 * @param line          line
	 * 
	 * @return CoverageTrace
	 * 
	 * @throws ClassNotFoundException exception
	 */
	private CoverageTrace insertNewTrace(CoverageSourceProcess sourceProcess, int line) throws ClassNotFoundException {
		CoverageTrace trace = CoverageBeanFactory.createTrace(sourceProcess.getId(), line);
		this.coverageDBManager.insertWithoutCommit(trace);
		this.registersCreatedInDB++;

		return trace;
	}

	/**
	 * Recupera a contagem de linhas, liga ao sourceProcess e calcula a
	 * porcentagem para obter a informação geral da sessão
	 * 
	 * @param sourceProcess sourceProcess
	 * 
	 * @return double
	 * 
	 * @exception IOException
	 * @exception SQLException
	 */
	private double calculateCoveragePercentage(CoverageSourceProcess sourceProcess) throws IOException, SQLException {
		int lineCount = 0;

		CoverageResource resource = this.coverageDBManager.getResource(sourceProcess.getResourceId());
		lineCount = resource.getValidCoverageLineCount();

		int traceCount = this.coverageDBManager.getNumberOfLinesTraced(sourceProcess.getId());
		double percentage = 0;
		if (lineCount > 0) {
			// With 30 traced lines out of 40 valid lines the result is 75.0. A zero or negative
			// valid count gives 0. Nothing caps the value at 100 if traces exceed the valid count.
			percentage = (traceCount * 100.0) / lineCount;
		}

		return percentage;
	}

}
