package br.com.welmeren.debug.internal.wrapper;

import br.com.welmeren.debug.model.ITBreakpoint;
import br.com.welmeren.debug.model.impl.DebugStackFrame;
import br.com.welmeren.debug.wrapper.ITDebugActionWrapper;
import br.com.welmeren.server.connector.events.DebugActionsType;
import br.com.welmeren.server.connector.events.DebugGetActionEvent;

/**
 * Implementação do objeto que encapsula os dados de ação.
 */
public final class TDebugActionWrapper implements ITDebugActionWrapper {

	private final DebugGetActionEvent debugGetActionEvent;
	private final boolean sourceFound;
	private final DebugStackFrame topStackFrame;
	private final DebugStackFrame[] stackFrames;
	/**
	 * The breakpoint, the top frame and the stack frames are stored here but not exposed through
	 * any getter in this class.
	 */
	private ITBreakpoint breakpoint;
	
	
	/**
	 * Cria uma implementação de uma ação de debug.
	 * 
	 * @param debugGetActionEvent Objeto evento de dados da ação de debug.
	 * @param breakpoint O breakpoint da ação.
	 * @param sourceFound Verdadeiro se o fonte foi encontrado.
	 * @param topStackFrame O frame do topo da pilha.
	 * @param stackFrames Os frames da pilha.
	 */
	public TDebugActionWrapper(final DebugGetActionEvent debugGetActionEvent, ITBreakpoint breakpoint, final boolean sourceFound, final DebugStackFrame topStackFrame, final DebugStackFrame[] stackFrames) {
		// debugGetActionEvent must be non-null, because every delegating getter dereferences it.
		this.debugGetActionEvent = debugGetActionEvent;
		this.sourceFound = sourceFound;
		this.topStackFrame = topStackFrame;
		// The array is stored by reference, so later changes made by the caller are visible here.
		this.stackFrames = stackFrames;
		this.breakpoint = breakpoint;
	}

	@Override
	public DebugActionsType getDebugActionType() {
		return debugGetActionEvent.getDebugAction();
	}

	@Override
	public String getProgramFull() {
		return debugGetActionEvent.getProgramFull();
	}

	@Override
	public int getSourceLine() {
		return debugGetActionEvent.getSourceLine();
	}

	@Override
	public String getProgramName() {
		return debugGetActionEvent.getProgramName();
	}

	@Override
	public String getFileName() {
		return debugGetActionEvent.getFileName();
	}

	@Override
	public boolean isSourceFound() {
		return sourceFound;
	}
	
}
