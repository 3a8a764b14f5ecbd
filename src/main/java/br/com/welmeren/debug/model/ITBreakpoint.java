/*
 * Describes a breakpoint fixed to a source name and line number. It has an enabled flag and an
 * optional condition. It also has two flags, suspend-when-true and suspend-when-value-changes,
 * plus a stored last condition value that can be read and written.
 */
package br.com.welmeren.debug.model;

public interface ITBreakpoint  {

	public abstract int getBreakpointLineNumber();

	public abstract String getBreakpointSourceName();

	public abstract boolean isBreakpointEnabled();

	public abstract void setBreakpointEnabled(boolean tBreakpointEnabled);

	public abstract boolean getHasCondition();

	public abstract String getBreakpointCondition();

	public abstract boolean isSuspendWhenTrue();

	public abstract boolean isSuspendWhenValueChanges();

	public abstract String getLastConditionValue();

	public abstract void setLastConditionValue(String tLastConditionValue);

	public abstract boolean isSameSourceAndLine(String sourceName, int tLineNumber);

	public abstract void setBreakpointCondition(String tBreakpointCondition);

	public abstract void setSuspendWhenTrue(boolean tSuspendWhenTrue);

	public abstract void setSuspendWhenValueChanges(
			boolean tSuspendWhenValueChanges);
	
}
