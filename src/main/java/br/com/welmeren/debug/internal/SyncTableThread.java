package br.com.welmeren.debug.internal;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.ITDebugStackFrame;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.ITTableVariable;
import br.com.welmeren.debug.model.impl.DebugThread;
import br.com.welmeren.debug.model.impl.TableLoadManager;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.ServerConfiguration;

import java.util.List;

/**
 * Thread responsible for synchronize all tables from the server
 * 
 */
public class SyncTableThread extends Thread {

	private final LoggerService logger = LoggerService.getDefault();
	
	private boolean canSyncTables = false;
	private boolean internalTerminateRequested = false;
	private boolean isLoadingTables = false;
	private List<String> filterList;
	private List<ITTableVariable> tablesSynced;
	private ITDebugStackFrame currentStackFrame;
	private ITDebugTarget debugTarget;
	private TableLoadManager tableLoadManager;	
	private Object internalSemaphore = new Object();
	private Object tableLoadSemaphore = new Object();
	
	/**
	 * Constructor
	 */
	public SyncTableThread(DebugThread debugThread, IDebugModelFactory debugModelFactory) {
		super("SyncTableThread");
		setDaemon(true);
		this.debugTarget = debugThread.getTDebugTarget();
		this.tableLoadManager = new TableLoadManager(this.debugTarget, debugModelFactory);
	}
	
	/** (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		// Loops until the debug target ends or terminate() is called; each pass loads tables only
		// when a stack frame has been set, then blocks until syncTables() asks again.
		while (!isDebugTargetTerminated() && !this.internalTerminateRequested) {
			// The flag is reset before loading, so a syncTables() call made during loadTables()
			// starts another pass instead of being lost.
			this.canSyncTables = false;
			if (this.currentStackFrame != null) {
				// isLoadingTables stays true for the whole load, so callers polling
				// isLoadingTables() see the sync as busy until the frame has been updated.
				this.isLoadingTables = true;
				loadTables();
				// tablesSynced keeps the previous result when the server returns nothing or
				// loading fails, so the frame may receive tables from an earlier sync.
				if (this.tablesSynced != null) { // Atualiza as tabelas do frame atual
					this.currentStackFrame.setTableVariables(this.tablesSynced, true);
				}
				this.isLoadingTables = false;
				// Wakes whoever waits on the table load semaphore only after the frame has its
				// tables and the loading flag is cleared.
				notifyTableLoadSemaphore();
			}
			waitUntilSyncTablesCalled();			
		}
	}
	
	/**
	 * Define que as tabelas podem ser sincronizadas
	 */
	public void syncTables() {
		this.canSyncTables = true;
		notifyInternalSemaphore();
	}

	/**
	 * Descobrir se o processo de carga de tabelas está em andamento
	 * 
	 * @return
	 */
	public boolean isLoadingTables() {
		return this.isLoadingTables;
	}

	/**
	 * Define o frame atual
	 * 
	 * @param stackFrame
	 */
	public void setCurrentStackFrame(ITDebugStackFrame stackFrame) {
		this.currentStackFrame = stackFrame;
	}

	/**
	 * Define a lista de filtros das tabelas
	 * 
	 * @param filterList
	 */
	public void setFilterList(List<String> filterList) {
		this.filterList = filterList;
	}
	
	/**
	 * Descobre as tabelas sincronizadas
	 * 
	 * @return the tablesSynced
	 */
	public List<ITTableVariable> getTablesSynced() {
		return tablesSynced;
	}

	/**
	 * Define o semaforo que a thread de carga de tabelas deve aguardar pelo acabamento de sua execução
	 * 
	 * @param tableLoadSemaphore
	 */
	public void setTableLoadSemaphore(Object tableLoadSemaphore){
		// Replaces the default monitor; passing null makes notifyTableLoadSemaphore() skip
		// notification entirely.
		this.tableLoadSemaphore = tableLoadSemaphore;
	}

	/**
	 * Termina a execução da thread
	 */
	public void terminate() {
		this.internalTerminateRequested = true;
		notifyInternalSemaphore();
	}
	
	/**
	 * Notifica o semaforo da thread de carga de tabelas
	 */
	private void notifyTableLoadSemaphore(){
		if (tableLoadSemaphore != null){
			synchronized (tableLoadSemaphore) {
				tableLoadSemaphore.notifyAll();
			}
		}
	}

	/**
	 * Aguarda até ter uma notificação para sincronizar as tabelas. Quando a tag canSyncTables for = true, será possível realizar a sincronização das tabelas
	 */
	private void waitUntilSyncTablesCalled(){
		// The 5000 ms timed wait lets the loop notice a terminated debug target even when nobody
		// notifies the semaphore.
		while (!this.canSyncTables && !isDebugTargetTerminated() && !this.internalTerminateRequested) {
			synchronized (this.internalSemaphore) {
				try {
					this.internalSemaphore.wait(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Carrega as tabelas do Servidor e sincroniza para o workspace
	 */
	private void loadTables() {
		try {
			// Carrego as tabelas do servidor
			logDebugInfo("SyncTableThread.loadTables ", "Requisitando tabelas para o servidor");

			// The target reports loading from server only around the server request; an exception
			// thrown by the request leaves this flag set to true.
			debugTarget.setLoadingTablesFromServer(true);
			
			List<List<String>> serverTableList = this.tableLoadManager.loadTablesFromServer(this.currentStackFrame, this.filterList);
			
			logTablesSyncedInfo("Requisitando tabelas para o servidor - OK ", serverTableList);

			debugTarget.setLoadingTablesFromServer(false);
			
			// Crio as tabelas no workspace
			if ( serverTableList != null && serverTableList.size() > 0) {
				logDebugInfo("SyncTableThread.loadTables ", "Carregando tabelas no TDS");
				tablesSynced = this.tableLoadManager.createTables(serverTableList);
				logDebugInfo("SyncTableThread.loadTables ", "Carregando tabelas no TDS - OK");
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.logError(String.format("Error loading tables from server: %s", e.getMessage()));
		}
	}

	/**
	 * Escreve no log info sobre a sincronização das tabelas efetuada
	 * 
	 * @param serverTableList
	 */
	private void logTablesSyncedInfo(String message, List<List<String>> serverTableList) {
		if (ServerConfiguration.getInstance().isDebugLogActive()){
			// A null server list is logged as -1 tables, to tell it apart from an empty list.
			logDebugInfo("SyncTableThread.loadTables",  message + " (Tabelas: " + ((serverTableList != null) ? serverTableList.size() : -1));
		}
	}
	
	/**
	 * Notify the internal semaphore
	 */
	private void notifyInternalSemaphore(){
		synchronized (this.internalSemaphore) {
			this.internalSemaphore.notifyAll();
		}
	}

	/**
	 * Descobre se o debugTarget está finalizado ou não pode mais ser utilizado
	 */
	private boolean isDebugTargetTerminated(){
		// A null target counts as terminated, which ends the run loop immediately.
		if (this.debugTarget == null || this.debugTarget.isTerminated() || this.debugTarget.isTerminateRequested()){
			return true;
		}
		return false;
	}
	
	/**
	 * Escreve informação no log de debug
	 *  
	 * @param origin
	 * @param message
	 */
	private void logDebugInfo(String origin, String message){
		DebugUtil.logDebugInfo(origin, message);
	}
}
