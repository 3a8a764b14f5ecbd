package br.com.welmeren.debug.listener;

import br.com.welmeren.debug.IDebugTargetEvent;

/**
 * Listener for all the events thrown when the debugger begins or finished
 *
 */
public interface ITDebugTargetListener {

	/**
	 * Thrown when the client has started the debugger. The listener must call it from
	 * resume() method from the target when the debug is started, not when it begins to compile
	 */
	public abstract void tFireStartedEvent();

	/**
	 * Thrown when the client has stopped the debugger. The listener must call it from the terminate() method
	 * from the target
	 */
	public abstract void tFireTerminateEvent();
	
	/**
	 * Catch the events thrown for the debug listener itself from all the debug targets
	 * 
	 * @param event
	 * @return
	 */
	public abstract boolean handleDebugTargetEvent(IDebugTargetEvent event);

}
