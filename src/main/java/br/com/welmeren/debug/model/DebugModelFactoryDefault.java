package br.com.welmeren.debug.model;

import br.com.welmeren.debug.model.impl.DebugStackFrame;
import br.com.welmeren.debug.model.impl.DebugTableMember;
import br.com.welmeren.debug.model.impl.DebugTableVariable;
import br.com.welmeren.debug.model.impl.DebugTarget;
import br.com.welmeren.debug.model.impl.DebugThread;
import br.com.welmeren.debug.model.impl.DebugValue;
import br.com.welmeren.debug.model.impl.DebugVariable;
import br.com.welmeren.debug.model.impl.TBreakpoint;
import br.com.welmeren.server.connector.IAppServerConnector;

/**
 * Default debug model factory Its purpose is to instantiate the default implementation of every
 * single class of the model. You can override all the classes from br.com.welmeren.debug.model
 * package. Just create a new factory overriding the default one but implementing the
 * IDebugModelFactory interface.
 * 
 * @see IDebugModelFactory
 * @see DebugStackFrame
 * @see DebugTarget
 * @see DebugThread
 * @see TBreakpoint
 * @see DebugVariable
 * @see DebugValue
 */
public class DebugModelFactoryDefault implements IDebugModelFactory {

	/**
	 * Every model object gets this factory passed in, so objects it creates can build their
	 * children through the same factory.
	 */
	@Override
	public ITDebugTarget createDebugTarget(ILauncher launcher, IDebugServerInfo debugServer) {
		// The target keeps the launcher and server info it was created with.
		return new DebugTarget(launcher, debugServer, this);
	}

	@Override
	public ITDebugThread createThread(IDebugServerInfo debugServer, ITDebugTarget debugTarget) {
		// The thread receives both the server info and its owning target.
		return new DebugThread(debugServer, debugTarget, this);
	}

	@Override
	public ITDebugStackFrame createStackFrame(ITDebugThread debugThread) {
		// A stack frame reaches the target and server only through its thread.
		return new DebugStackFrame(debugThread, this);
	}

	/**
	 * Parameter order differs between this method and the DebugVariable constructor.
	 */
	@Override
	public ITVariable createVariable(ITDebugStackFrame stackFrame, String name,
			String varTypeCode, String fullPath, String valueAsString,
			IAppServerConnector.VariableModifier modifier) {
		// fullPath and varTypeCode are swapped relative to the factory signature; keep this order
		// when editing.
		return new DebugVariable(stackFrame, name, fullPath, varTypeCode, modifier,
				valueAsString, this);
	}

	/**
	 * The value is bound to the variable that owns it.
	 */
	@Override
	public ITValue createValue(ITVariable debugVariable, String valueAsString) {
		return new DebugValue(debugVariable, valueAsString, this);
	}

	/**
	 * Table variables start with no members; members are added afterwards.
	 */
	@Override
	public ITTableVariable createTableVariable(String name, String description) {
		return new DebugTableVariable(name, description, this);
	}

	/**
	 * DebugTableMember is the only product here that does not receive the factory.
	 */
	@Override
	public ITTableMember createTableMember(ITTableVariable debugTableVariable,
			String name, String type, String description) {
		return new DebugTableMember(debugTableVariable, name, type, description);
	}

	/**
	 * Breakpoints created here always start enabled.
	 */
	@Override
	public ITBreakpoint createBreakpoint(String sourceName, int lineNumber) {
		// The third argument true is the initial enabled state.
		return new TBreakpoint(sourceName, lineNumber, true);
	}

}
