/*
 * Runs a daemon worker that drains a FIFO queue of variables and, for each one, asks its value
 * object to sync its array record from the server. If the current debug thread is stepping, the
 * whole queue is dropped instead. Once a sync empties the queue, the target's
 * children-synchronized event fires. addVariable feeds the queue from other threads and wakes the
 * worker. The loop ends once the target is null or terminated.
 */
package br.com.welmeren.debug.internal;

import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITDebugThread;
import br.com.welmeren.debug.model.ITVariable;
import br.com.welmeren.logger.internal.LoggerService;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Thread responsible for synchronize all variable children from the server
 * 
 */
public class SyncVariableChildrenThread extends Thread {
	
	private final LoggerService logger = LoggerService.getDefault();
	
	private BlockingQueue<ITVariable> variableQueue = new LinkedBlockingDeque<ITVariable>();
	private ITDebugTarget debugTarget;
	private Object syncObject = new Object();
	private ITDebugThread currentThread;
	
	/**
	 * Constructor
	 * 
	 * @param debugTarget
	 */
	public SyncVariableChildrenThread(ITDebugTarget debugTarget){
		super("SyncVariableChildrenThread");
		setDaemon(true);
		this.debugTarget = debugTarget;
		initializeThread();
	}
	
	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		while (debugTarget != null && !debugTarget.isTerminated()) {
			// peek keeps the variable at the head while it syncs and poll removes it afterwards,
			// so the isEmpty checks never see an empty queue in the middle of a sync.
			ITVariable variable = variableQueue.peek();
			if ( variable != null ) {
				if (!isStepRequested()){
					try {
						variable.getValueObject().syncArrayObjectRecord(true);
					} catch (IOException | InterruptedException e) {
						logger.logError(e);
					}
					variableQueue.poll();
					if (variableQueue.isEmpty()){
						debugTarget.fireVariableChildrenSyncronizedEvent();
					}
				}
				else{
					// While a step is in progress every pending variable is discarded rather than
					// synced, so no event fires for them.
					variableQueue.clear();
				}
			}
			if ( variableQueue.isEmpty() ) {
				synchronized(syncObject) {
					try {
						// The timed wait makes the loop re-check termination at least every 5
						// seconds even when addVariable is never called.
						syncObject.wait(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Descobre se houve um step request
	 * 
	 * @return
	 */
	private boolean isStepRequested(){
		boolean isStepRequested = false;
		// The constructor may have read a null current thread, so it is fetched again here until
		// the target has one.
		if (currentThread == null){
			initializeThread();
		}
		if (currentThread != null){
			isStepRequested = currentThread.isStepping();
		}
		
		return isStepRequested;
	}
	
	/**
	 * Inicializa a thread atual 
	 */
	private void initializeThread(){
		this.currentThread = debugTarget.getCurrentThread();
	}
	
	/**
	 * Adiciona uma variável a fila de sincronização
	 * 
	 * @param variable
	 */
	public void addVariable(ITVariable variable){
		variableQueue.offer(variable);
		synchronized (syncObject){
			syncObject.notify();
		}
	}
}
