/*
 * Closes the current coverage session by stamping its end date and updating its database row by
 * id. It is flagged as a terminate task and always asks for a commit.
 */
package br.com.welmeren.debug.internal.coverage.runnable;

import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.model.CoverageTarget;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

public class CoverageTerminateRunnable extends AbstractCoverageRunnable{

    private CoverageTarget coverageTarget;

    public CoverageTerminateRunnable(CoverageTarget coverageTarget){
        super(coverageTarget);
        this.coverageTarget = coverageTarget;
        // Flagged at construction so the task is marked as terminating before it runs.
        this.setTerminateProcess(true);
    }

    @Override
    public final boolean mustDoCommit() {
        return true;
    }

    @Override
    protected final void doProcess(CoverageSession currentSession) {

        try {

            currentSession.setEndDate(new Date());
            this.coverageTarget.getCoverageDBManager().update(currentSession.getId(), currentSession);

        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }

    }
}
