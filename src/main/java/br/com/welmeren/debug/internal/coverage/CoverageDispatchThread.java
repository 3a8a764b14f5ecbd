/*
 * A worker thread that runs queued coverage runnables one at a time against the coverage database
 * manager taken from the target. Producers call addToQueue, which appends an item and wakes the
 * thread through syncObject. run waits for an item, peeks at the head, runs it, commits when the
 * runnable asks for it, and only then removes it. The loop ends when a runnable flags termination
 * or when cancel is called. The finally block closes the connection and drops any items still
 * queued.
 */
package br.com.welmeren.debug.internal.coverage;

import br.com.welmeren.core.StartupUtil;
import br.com.welmeren.db.model.DBUtil;
import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.model.CoverageTarget;
import br.com.welmeren.debug.internal.coverage.runnable.AbstractCoverageRunnable;
import br.com.welmeren.logger.internal.LoggerService;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedDeque;

public class CoverageDispatchThread extends Thread {

    /**
     * A concurrent deque, since it is filled by addToQueue callers and drained by
     * this thread.
     */
    private ConcurrentLinkedDeque<AbstractCoverageRunnable> queue = new ConcurrentLinkedDeque<AbstractCoverageRunnable>();
    /**
     * Set by cancel from another thread; both the run loop and the wait loop check it, so a thread
     * blocked in waitQueueToHaveItens also exits.
     */
    private boolean isCanceled = false;
    private CoverageTarget coverageTarget;
    private ICoverageDBManager coverageDBManager;
    private boolean isVerbose;
    private Object syncObject = new Object();

    public CoverageDispatchThread(String name, CoverageTarget coverageTarget) {
        super(name);
        this.coverageTarget = coverageTarget;
        this.coverageDBManager = coverageTarget.getCoverageDBManager();
        this.isVerbose = coverageTarget.isVerbose();
    }

    /**
     * Insere um processo de inserção do trace na fila
     * 
     * @param runnable
     */
    public final void addToQueue(AbstractCoverageRunnable runnable) {
        this.queue.add(runnable);

        // Notifying under the lock wakes a waiting run at once, instead of after its timed wait of
        // up to two seconds.
        synchronized (syncObject) {
            syncObject.notifyAll();
        }
    }

    @Override
    public void run() {
        LoggerService.getDefault().logInformation("Iniciando registro de cobertura de código.");
        boolean terminateProcess = false;
        Date begin = new Date();

        try {
            while (!isCanceled && !terminateProcess) {
                waitQueueToHaveItens();
                // Peeking instead of polling keeps the item in the queue, and in getQueueSize,
                // while it runs; it is removed only after run and verifyCommit.
                AbstractCoverageRunnable runnable = queue.peekFirst();
                if (runnable != null) {

                    DBUtil.log("Rodando: " + runnable.toString() + " Tamanho: " + queue.size(), isVerbose);

                    // Read before running: a terminating runnable is still executed and committed,
                    // and the loop stops after it.
                    terminateProcess = runnable.isTerminateProcess();

                    DBUtil.log("Chamando runnable", isVerbose);
                    runnable.run();
                    verifyCommit(runnable);

                    queue.remove(runnable);

                    DBUtil.log("Finalizado execução -> verificar o proximo item da fila", isVerbose);
                    DBUtil.log("isQueueEmpty: " + queue.isEmpty(), isVerbose);
                } else {
                    // A null head means the queue was emptied between the wait and the peek, for
                    // example by clearQueue; polling an empty deque returns null and changes
                    // nothing.
                    queue.pollFirst();
                }
            }
        } finally {
            // Runs even if a runnable throws, so the connection is always closed and any pending
            // runnables are discarded unrun.
            coverageDBManager.closeDbConnection();

            if (!queue.isEmpty()) {
                DBUtil.log("Limpando a lista", isVerbose);
                queue.clear();
            }
        }

        String execTime = calculateExecutionTime(begin);
        showTerminationMessages(terminateProcess, execTime);
    }

    /**
     * Aguarda até a fila não ficar vazia
     */
    private void waitQueueToHaveItens() {
        while (!isCanceled && queue.isEmpty()) {
            synchronized (syncObject) {
                try {
                    // The 2000 ms timeout bounds a missed notification: the loop rechecks the
                    // queue and the cancel flag at least this often.
                    syncObject.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Cancela o processamento (interrompe)
     */
    public void cancel() {
        isCanceled = true;
        synchronized (syncObject) {
            syncObject.notifyAll();
        }
    }

    /**
     * Esvazia a fila
     */
    public final void clearQueue() {
        if (this.queue != null && !this.queue.isEmpty()) {
            this.queue.clear();
        }
    }

    /**
     * Tamanho da fila
     * 
     * @return
     */
    public int getQueueSize() {
        return queue.size();
    }

    private void verifyCommit(AbstractCoverageRunnable runnable) {
        if (runnable.mustDoCommit()) {
            try {
                DBUtil.log("Commiting", isVerbose);
                coverageDBManager.commit();
                DBUtil.log("Commit OK!", isVerbose);
            } catch (IOException e) {
                // A failed commit is only logged; the runnable is still removed and processing
                // continues with the next item.
                DBUtil.log("Commit NOT OK!", isVerbose);
                e.printStackTrace();
            }
        }
    }

    private void showTerminationMessages(boolean terminateProcess, String execTimeAsString) {
        DBUtil.log("Processamento do coverage finalizado.", isVerbose);

        if (terminateProcess) {
            DBUtil.log("Processamento da cobertura de código finalizado.", isVerbose);
        } else if (isCanceled) {
            DBUtil.log("Processamento da cobertura de código cancelado.", isVerbose);
        }
        DBUtil.log(String.format("Tempo de processamento da cobertura de código: %s", execTimeAsString), isVerbose);
    }

    private String calculateExecutionTime(Date begin) {
        Date end = new Date();
        CoverageSession currentSession = coverageTarget.getCurrentSession();
        // When the session already has an end date, the elapsed time runs from thread start to
        // that date instead of to now.
        if (currentSession != null && currentSession.getEndDate() != null) {
            end = currentSession.getEndDate();
        }

        return StartupUtil.getExectionTime(begin, end);
    }
}
