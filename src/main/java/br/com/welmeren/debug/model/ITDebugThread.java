package br.com.welmeren.debug.model;

import br.com.welmeren.debug.exception.SkipException;
import br.com.welmeren.server.connector.events.DebugGetActionEvent;

import java.io.IOException;

/**
 * Identifies the running of a single thread hold by client to analyze all the stack frames starting with the
 * current one Each execution of synchronization between server and client are represented by a single one
 * thread
 * 
 */
public interface ITDebugThread {

	/**
	 * State kinds are single bits, so several kinds can be combined in one mask.
	 */
	public final static int UNSPECIFIED = 0;
	public final static int RESUME = 1 << 0;
	public final static int SUSPEND = 1 << 1;
	public final static int CREATE = 1 << 2;
	public final static int TERMINATE = 1 << 3;
	public final static int CHANGE = 1 << 4;
	/**
	 * 18 is not a single bit, so it cannot be combined with the kinds above in a mask.
	 */
	public final static int TABLESYNC = 18;

	/**
	 * 1 >> 0 equals 1, which is the same value as RESUME.
	 */
	public final static int STEP_INTO = 1 >> 0;
	public final static int STEP_OVER = 2;
	public final static int STEP_RETURN = 4;
	public final static int STEP_END = 8;
	public final static int BREAKPOINT = 16;
	/**
	 * Equal to TABLESYNC, and it shares bits with CHANGE and STEP_OVER, so test it with ==, never
	 * as a bit flag.
	 */
	public final static int TABLESYNC_STARTED = 18;
	public final static int TABLESYNC_ENDED = 20;
	public final static int CLIENT_REQUEST = 32;
	public final static int EVALUATION = 64;

	/**
	 * Set the identifier for the object Every single object has his ID separating by pipe "|" - alternative
	 * to classes implements hash maps ***EVERY SINGLE ONE MUST HAVE THEIR ID AND STATIC COUNT***
	 * 
	 * @param id
	 */
	public abstract void setId(String id);

	/**
	 * Throws SkipException when the event should be skipped.
	 */
	public abstract void handleDebugGetEvent(DebugGetActionEvent tDebugGetEvent)
			throws IOException, InterruptedException, SkipException;

	/**
	 * Monitor that other threads wait on while this thread holds for user action.
	 */
	public abstract Object getHoldTriggerSyncObject();

	public abstract boolean isWaitingUserAction();

	public abstract void resume();

	public abstract ITDebugStackFrame[] getTStackFrames();

	public abstract ITDebugStackFrame getCurrentTStackFrame();

	public abstract boolean isDebugSuspended();

	/**
	 * One of the detail constants above, such as STEP_INTO or BREAKPOINT.
	 */
	public abstract int getDebugStateDetail();

	/**
	 * One of the kind constants above, such as RESUME or SUSPEND.
	 */
	public abstract int getDebugStateKind();

	public abstract void stepInto();

	public abstract void stepOver();

	public abstract void stepReturn();

	public abstract ITDebugTarget getTDebugTarget();

	/**
	 * Suspends the execution of the debug
	 */
	public abstract void suspend();

	public abstract boolean canResumeDebug();

	public abstract boolean canSuspendDebug();

	public abstract boolean canStepInto();

	public abstract boolean canStepOver();

	public abstract boolean canStepReturn();

	public abstract boolean isStepping();

	public abstract boolean isResumed();

	public abstract boolean canTerminate();

	public abstract String getThreadName();

	public abstract void terminate();

	public abstract boolean isTerminated();

	public abstract void enableAllBreakpoints(boolean enable);

	public abstract void fireSyncTableThreadStarted();

	public abstract void fireSyncTableThreadEnded();

}
