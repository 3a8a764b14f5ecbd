/*
 * Two cleanup kinds. Each maps to the integer code that SdkTask.doCleanUp passes to the
 * connector's cleanUp call.
 */
package br.com.welmeren.task.tasks;

public enum CleanUpType {
	CLEANUP_PATCH(0),
	CLEANUP_COMPILE(1);

	private int type;

	CleanUpType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
