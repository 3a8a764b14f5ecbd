/*
 * Kinds of debug target event, as reported by IDebugTargetEvent.getType.
 */
package br.com.welmeren.debug;

public enum DebugTargetEventType {

	SYNC_BREAKPOINTS,
	IS_SOURCE_IN_LOOKUP_CONFIGURATION,
}
