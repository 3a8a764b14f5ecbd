/*
 * Base for coverage tasks: run() reads the current session from the coverage target given at
 * construction and passes it to the subclass's doProcess. Subclasses report through mustDoCommit
 * whether their work needs a commit, and the terminate flag marks a task as ending processing.
 */
package br.com.welmeren.debug.internal.coverage.runnable;

import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.model.CoverageTarget;

public abstract class AbstractCoverageRunnable implements Runnable{

    protected abstract void doProcess(CoverageSession currentSession);

    private boolean terminateProcess = false;

    public abstract boolean mustDoCommit();


    private CoverageTarget coverageTarget;

    public AbstractCoverageRunnable(CoverageTarget coverageTarget){
        this.coverageTarget = coverageTarget;
    }

    @Override
    public final void run() {
        // The session is read when the task runs, not when it is built, so it reflects whatever an
        // earlier task has stored.
        CoverageSession currentSession = this.coverageTarget.getCurrentSession();
        doProcess(currentSession);
    }

    public final boolean isTerminateProcess() {
        return terminateProcess;
    }

    public final void setTerminateProcess(boolean terminateProcess) {
        this.terminateProcess = terminateProcess;
    }

    protected final CoverageTarget getCoverageTarget() {
        return this.coverageTarget;
    }


}
