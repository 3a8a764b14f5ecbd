package br.com.welmeren.debug.internal.coverage;

import br.com.welmeren.debug.coverage.bean.CoverageResource;
import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.bean.CoverageSourceProcess;
import br.com.welmeren.debug.coverage.bean.CoverageTrace;

import java.util.Date;

import org.apache.commons.io.FilenameUtils;

/**
 * Classe responsável por criar os objetos do pacote coverage.bean
 * 
 */
public class CoverageBeanFactory {

	/**
	 * Cria um novo recurso de código fonte para medir a cobertura
	 *  
	 * @param sourceFile
	 * @return
	 */
	public static CoverageResource createResource(String sourceFile) {
		// Builds a resource with placeholder metrics: zero line counts, cyclomatic 1, zero process
		// count and null compile date and hash.
		CoverageResource coverageResource = new CoverageResource();
		coverageResource.setFullName(sourceFile); // Nome com caminho
		// Resource name and full name both hold the given path unchanged.
		coverageResource.setResourceName(sourceFile);
		coverageResource.setTotalLineCount(0); // @TODO
		coverageResource.setValidCoverageLineCount(0); // @TODO
		coverageResource.setCyclomatic(calculateCyclomatic(sourceFile));
		coverageResource.setHashCode(null);
		coverageResource.setProcessCount(calculateProcessCount(sourceFile)); // @TODO
		coverageResource.setCompiledAt(calculateCompiledAt(sourceFile)); // @TODO
		// The extension is taken from the path, e.g. "a/b/prog.prw" gives "prw"; a name without a
		// dot gives an empty string.
		coverageResource.setFileExtension(FilenameUtils.getExtension(sourceFile));
		
		return coverageResource;
	}
	
	/**
	 * Cria um novo processo de código fonte para medir a cobertura
	 *  
	 * @param session
	 * @param resource
	 * @return
	 */
	public static CoverageSourceProcess createSourceProcess(CoverageSession session, CoverageResource resource) {
		CoverageSourceProcess sourceProcess = new CoverageSourceProcess();
		// The process takes the resource full name and both ids, so the resource and session must
		// already have their ids assigned.
		sourceProcess.setName(resource.getFullName());
		sourceProcess.setResourceId(resource.getId());
		sourceProcess.setSessionId(session.getId());
		
		return sourceProcess;
	}
	
	/**
	 * Cria um novo rastro de linha para medir a cobertura
	 *  
	 * @param sourceProcessId
	 * @param line
	 * @return
	 */
	public static CoverageTrace createTrace(int sourceProcessId, int line){
		CoverageTrace trace = new CoverageTrace();
		// Every trace is created as complete and tied to its source process by id only.
		trace.setComplete(true);
		trace.setLine(line);
		trace.setSourceProcessId(sourceProcessId);
		
		return trace;
	}
	
	/**
	 * Calcula o cliclomatic do código fonte
	 *  
	 * @param sourceFile
	 * @return
	 */
	public static final int calculateCyclomatic(String sourceFile){
		// Always 1, whatever the source file.
		return 1;
	}
	
	/**
	 * Calculate compiled at of a source file
	 * 
	 * @param sourceFile
	 * @return
	 */
	private static Date calculateCompiledAt(String sourceFile){
		return null;
	}

	/**
	 * Calculate coverage process of a source file
	 * 
	 * @param sourceFile
	 * @return
	 */
	private static int calculateProcessCount(String sourceFile) {
		return 0;
	}
}
