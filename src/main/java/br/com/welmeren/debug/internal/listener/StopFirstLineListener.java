package br.com.welmeren.debug.internal.listener;

import br.com.welmeren.debug.listener.ITDebugActionListener;
import br.com.welmeren.debug.wrapper.ITDebugActionWrapper;

/**
 * Listener para ser usado ao executar o SmartClient e ele parar na primeira linha, 
 * ou seja, na linha do programa que vá ser executado.
 */
public class StopFirstLineListener implements ITDebugActionListener {

	private boolean suspended;
	
	public StopFirstLineListener() {
		this.suspended = false;
	}
	
	@Override
	public int execute(ITDebugActionWrapper debugActionWrapper) {
		
		System.out.println("[LW " + Thread.currentThread().getId() + "] StopFirstLineListener.execute() - debugActionWrapper.isSourceFound(): " + debugActionWrapper.isSourceFound());
		
		// This runs once only. After the first suspension, suspended stays true and every later
		// action continues.
		if (!suspended && debugActionWrapper.isSourceFound()) {
			suspended = true;
			return 2; // suspende a execução
		}
		
		return 1; // continua a execução
	}

	@Override
	public boolean isEnabled() {
		System.out.println("[LW " + Thread.currentThread().getId() + "] StopFirstLineListener.isEnabled() - suspended: " + suspended);
		
		// Once it has suspended, the listener reports itself disabled for good. A new instance is
		// needed for each launch.
		return !suspended;
	}

}
