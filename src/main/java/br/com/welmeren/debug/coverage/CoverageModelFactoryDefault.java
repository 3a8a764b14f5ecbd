/*
 * Model factory for coverage runs. Targets and threads are coverage-specific, while stack frames,
 * variables, values, table entries and breakpoints use the standard debug implementations. Most
 * created objects receive this factory so they can create their own children through it. Table
 * members and breakpoints are the exception.
 */
package br.com.welmeren.debug.coverage;

import br.com.welmeren.debug.coverage.model.CoverageTarget;
import br.com.welmeren.debug.coverage.model.CoverageThread;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.ILauncher;
import br.com.welmeren.debug.model.ITBreakpoint;
import br.com.welmeren.debug.model.ITDebugStackFrame;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.debug.model.ITTableMember;
import br.com.welmeren.debug.model.ITTableVariable;
import br.com.welmeren.debug.model.ITValue;
import br.com.welmeren.debug.model.ITVariable;
import br.com.welmeren.debug.model.impl.DebugStackFrame;
import br.com.welmeren.debug.model.impl.DebugTableMember;
import br.com.welmeren.debug.model.impl.DebugTableVariable;
import br.com.welmeren.debug.model.impl.DebugValue;
import br.com.welmeren.debug.model.impl.DebugVariable;
import br.com.welmeren.debug.model.impl.TBreakpoint;
import br.com.welmeren.server.connector.IAppServerConnector;

public class CoverageModelFactoryDefault implements IDebugModelFactory {

	@Override
	public ITDebugTarget createDebugTarget(final ILauncher launcher, final IDebugServerInfo debugServer) {
		return new CoverageTarget(launcher, debugServer, this);
	}

	@Override
	public ITDebugThread createThread(final IDebugServerInfo debugServer, final ITDebugTarget debugTarget) {
		// Casts the target to CoverageTarget, so passing a target built by another factory throws
		// ClassCastException.
		return new CoverageThread(debugServer, (CoverageTarget) debugTarget, this);
	}

	@Override
	public ITDebugStackFrame createStackFrame(final ITDebugThread debugThread) {
		return new DebugStackFrame(debugThread, this);
	}

	@Override
	public ITVariable createVariable(final ITDebugStackFrame stackFrame, final String name, final String varTypeCode, final String fullPath, final String valueAsString, final IAppServerConnector.VariableModifier modifier) {
		// The constructor takes fullPath before varTypeCode, the reverse of this method's
		// parameter order, so keep the arguments in this order.
		return new DebugVariable(stackFrame, name, fullPath, varTypeCode, modifier, valueAsString, this);
	}

	@Override
	public ITValue createValue(final ITVariable parentVariable, final String valueAsString) {
		return new DebugValue(parentVariable, valueAsString, this);
	}

	@Override
	public ITTableVariable createTableVariable(final String name, final String description) {
		return new DebugTableVariable(name, description, this);
	}

	@Override
	public ITTableMember createTableMember(final ITTableVariable debugTableVariable, final String name, final String type, final String description) {
		// Unlike the other products, the table member is not given the factory.
		return new DebugTableMember(debugTableVariable, name, type, description);
	}

	@Override
	public ITBreakpoint createBreakpoint(final String sourceName, final int lineNumber) {
		// Every breakpoint is built with true as its third argument.
		return new TBreakpoint(sourceName, lineNumber, true);
	}

}
