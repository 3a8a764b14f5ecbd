/*
 * Read-only view of one debug action, exposing its action type, program names, file name, source
 * line and whether its source was found.
 */
package br.com.welmeren.debug.wrapper;

import br.com.welmeren.server.connector.events.DebugActionsType;

public interface ITDebugActionWrapper {

	public abstract DebugActionsType getDebugActionType();
	
	public abstract String getProgramFull(); 
	

	public abstract int getSourceLine();

	
	public abstract String getProgramName();
	
	public abstract String getFileName();
	
	

	
	public abstract boolean isSourceFound();

}
