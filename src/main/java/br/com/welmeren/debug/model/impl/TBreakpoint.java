/*
 * Holds one breakpoint's source name, line and enabled flag, plus an optional condition with its
 * suspend modes and last seen value. Setting the condition also sets the flag that reports whether
 * one exists, so the two agree only when the condition is changed through that setter. A new
 * breakpoint has no condition until setBreakpointCondition is called.
 */
package br.com.welmeren.debug.model.impl;

import br.com.welmeren.debug.model.ITBreakpoint;

/**
 * Equality uses the source and the line with a case-sensitive name, while isSameSourceAndLine
 * ignores case.
 */
public class TBreakpoint implements ITBreakpoint {
	
	private String  sourceName;
	/**
	 * The initial true is always replaced, since the only constructor assigns enabled.
	 */
	private boolean enabled	     = true;
	private int     lineNumber;
	/**
	 * Written only by setBreakpointCondition, so it stays false until that setter is called.
	 */
	private boolean hasCondition;
	private boolean suspendWhenTrue;
	private boolean suspenWhenValueChanges;
	private String  condition;
	/**
	 * Stays null until set; the getter turns null into an empty string.
	 */
	private String  lastConditionValue;
	
	public TBreakpoint(String theSourceName, int theSourceLine, boolean isEnabled) {
            
        this.sourceName = theSourceName;
        this.lineNumber = theSourceLine;
        this.enabled    = isEnabled;
	}

	
	@Override
	public int getBreakpointLineNumber() {
		return lineNumber;
	}

	@Override
	public String getBreakpointSourceName() {
		return sourceName;
	}

	@Override
	public boolean isBreakpointEnabled() {
		return enabled;
	}

	@Override
	public void setBreakpointEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
	}

	@Override
	public boolean getHasCondition() {
		return hasCondition;
	}

	@Override
	public String getBreakpointCondition() {
		return condition;
	}


	@Override
	public final void setBreakpointCondition(String condition) {
		this.condition = condition;
		// An empty condition counts as none, the same as null.
		this.hasCondition = ((condition != null) && (!condition.isEmpty()));
	}

	@Override
	public boolean isSuspendWhenTrue() {
		return suspendWhenTrue;
	}

	@Override
	public void setSuspendWhenTrue(boolean suspendWhenTrue) {
		this.suspendWhenTrue = suspendWhenTrue;
	}

	@Override
	public boolean isSuspendWhenValueChanges() {
		return suspenWhenValueChanges;
	}

	@Override
	public void setSuspendWhenValueChanges(boolean suspendWhenValueChanges) {
		this.suspenWhenValueChanges = suspendWhenValueChanges;
	}

	@Override
	public String getLastConditionValue() {
		// Gives an empty string instead of null, so callers can compare without a null check.
		return lastConditionValue != null ? lastConditionValue : "";
	}

	@Override
	public void setLastConditionValue(String value) {
		this.lastConditionValue = value;
	}

	
	@Override
	public boolean isSameSourceAndLine(String originalSourceName, int line) {
		// Throws if the source name is null.
		if (this.getBreakpointSourceName().equalsIgnoreCase(originalSourceName) &&
			this.getBreakpointLineNumber() == line) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + lineNumber;
		result = prime * result
				+ ((sourceName == null) ? 0 : sourceName.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals a plain TBreakpoint, even
		// with the same source and line.
		if (getClass() != obj.getClass())
			return false;
		TBreakpoint other = (TBreakpoint) obj;
		if (lineNumber != other.lineNumber)
			return false;
		// Two null source names count as equal here.
		if (sourceName == null) {
			if (other.sourceName != null)
				return false;
		} else if (!sourceName.equals(other.sourceName))
			return false;
		return true;
	}
}
