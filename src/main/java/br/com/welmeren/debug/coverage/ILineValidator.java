/*
 * Contract for counting the valid lines of a source process, given its file.
 */
package br.com.welmeren.debug.coverage;

import br.com.welmeren.debug.coverage.bean.CoverageSourceProcess;

import java.io.File;

public interface ILineValidator {

	public int calculateValidLines(CoverageSourceProcess coverageSourceProcess, File f);
}
