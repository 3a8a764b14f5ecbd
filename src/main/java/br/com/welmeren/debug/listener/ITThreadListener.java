package br.com.welmeren.debug.listener;

import br.com.welmeren.debug.model.ITDebugStackFrame;

/**
 * Listener for all the events belongs to a debugger execution
 */
public interface ITThreadListener {

	/**
	 * Thrown after a reset all the stack frames from the thread. The listener must call this
	 * method when a stack frame changes:
	 * When a user press F11 or F10 to debug every line of code on each frame
	 */
	public void tFirePreviousStackChanged();

	/**
	 * Thrown after creates another stack frame starting from the current one.
	 * 
	 * @param tDebugStackFrame
	 */
	public void tFireCurrentStackChanged(ITDebugStackFrame tDebugStackFrame);

	/**
	 * Thrown to resume de execution of the program when the client asks it
	 */
	public void tFireClientRequestResumeEvent();

	/**
	 * Thrown to resume de execution of the program when the server asks it
	 */
	public void tFireResumeEvent();

	/**
	 * Thrown to suspend the execution of the program. It was thrown due a breakpoint, F11 or F10
	 */
	public void tFireSuspendEvent();

	/**
	 * Thrown to suspend the execution of the program. The listener must call this method
	 * when the client suspends the debugger
	 * 
	 * @param detail
	 *            detail of the suspension
	 */
	public void tFireSuspendEvent(int detail);

	/**
	 * A mensagem chega ao cliente em casos de erro de runtime, parada por sql strict e normalmente
	 * é thrown quando o cliente aborta a execução do programa. O listener deve chamar no método
	 * terminate do target
	 */
	public void tFireTerminateEvent();

	/**
	 * Fired when the thread performs a step into, as opposed to a step over.
	 */
	public void tFireStepIntoEvent();

	/**
	 * Fired when the thread performs a step over, the counterpart of tFireStepIntoEvent.
	 */
	public void tFireStepOverEvent();
}
