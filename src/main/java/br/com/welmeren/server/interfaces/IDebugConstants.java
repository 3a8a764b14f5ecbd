/*
 * Shared constant strings for debugging: a line breakpoint marker type, an auto-skip flag name,
 * and preference keys for smart client settings.
 */
package br.com.welmeren.server.interfaces;

public interface IDebugConstants {

	public static final String ADVPL_MARKER_LINE = "AdvPL.lineBreakpointMarker";
	public static final String AUTOSKIP_BREAKPOINT = "AUTOSKIP_BREAKPOINT";

	public static final String PREF_NODE_SMARTCLIENT = "br.com.welmeren.tds.preference.smartClient"; //$NON-NLS-1$
	public static final String ALL_SMARTCLIENTS_AS_STRING = "br.com.welmeren.tds.preference.smartClient.allAsString"; //$NON-NLS-1$
}
