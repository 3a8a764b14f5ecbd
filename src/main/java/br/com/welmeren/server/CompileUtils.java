/*
 * Packs compile options into a string-keyed map, passing environment, source file, checksum flag,
 * include list and pre-compiler flag through unchanged.
 */
package br.com.welmeren.server;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe com metodos uteis para compilacao
 * 
 */
public class CompileUtils {
	
	public static Map<String, Object> getCompileParameters(
			String environment,
			File sourceFile,
			boolean isCheckSumValid,
			String includeList,
			boolean showPreCompilerResult)
	{		
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("environment", environment);
		parameters.put("file", sourceFile);
		parameters.put("checkSum", isCheckSumValid);
		// These two keys are always false; callers of this method cannot change them.
		parameters.put("debugAphInfo", false);
		parameters.put("gradualSending", false);		
		parameters.put("includeList", includeList);
		parameters.put("showPreCompilerResult", showPreCompilerResult);
		return parameters;
	}
	
}
