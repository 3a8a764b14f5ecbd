package br.com.welmeren.debug.coverage.bean;

/**
 * One source line reached in a source process. Field names match the TraceDao columns and are also
 * the keys written to the JSON file.
 */
public class CoverageTrace {

	private int id = -1;

	/**
	 * Stays -1 until set; this is the only link from the trace to its process.
	 */
	private int sourceProcessId = -1;

	/**
	 * Starts at -1 until setLine is called.
	 */
	private int line = -1;

	private boolean complete = false;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getSourceProcessId() {
		return sourceProcessId;
	}

	public final void setSourceProcessId(int sourceProcessId) {
		this.sourceProcessId = sourceProcessId;
	}

	public final int getLine() {
		return line;
	}

	public final void setLine(int line) {
		this.line = line;
	}

	public final boolean isComplete() {
		return complete;
	}

	public final void setComplete(boolean complete) {
		this.complete = complete;
	}
}
