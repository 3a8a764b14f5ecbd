/*
 * Builds or completes the coverage session from the target's debug server info and stores it. It
 * sets the session as the target's current session and then inserts it into the coverage database
 * without committing. It always asks for a commit afterwards.
 */
package br.com.welmeren.debug.internal.coverage.runnable;

import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.model.CoverageTarget;
import br.com.welmeren.debug.internal.coverage.ICoverageDBManager;
import br.com.welmeren.debug.model.impl.DebugServerInfoImpl;
import br.com.welmeren.logger.internal.LoggerService;

import java.io.IOException;

public class CoverageInitializationRunnable extends AbstractCoverageRunnable{

    private CoverageTarget coverageTarget;

    private ICoverageDBManager coverageDBManager ;

    public CoverageInitializationRunnable(CoverageTarget coverageTarget){
        super(coverageTarget);
        this.coverageTarget = coverageTarget;
        this.coverageDBManager = this.coverageTarget.getCoverageDBManager();
    }

    @Override
    protected final void doProcess(CoverageSession fCurrentSession) {

        CoverageSession session = null;

        try {

            // An existing current session is reused and filled in, so its identity is kept;
            // otherwise a fresh one is created.
            if(fCurrentSession != null){
                session = fCurrentSession;
            }else{
                session = new CoverageSession();
            }

            // The cast requires the server info to be a DebugServerInfoImpl; any other
            // implementation throws ClassCastException, which is not caught here.
            DebugServerInfoImpl debugServerInfo = (DebugServerInfoImpl) this.coverageTarget.getDebugServerInfo();

            session.setServerName(debugServerInfo.getName());
            session.setEnvironmentName(debugServerInfo.getEnvironment());
            session.setServerAddress(debugServerInfo.getAddress().getHost());
            session.setServerPort(debugServerInfo.getServerPort());

            // The session is made current before the insert, so later tasks can see it even if the
            // insert fails.
            this.coverageTarget.setCurrentSession(session);

            if (coverageTarget.isVerbose())
                LoggerService.getDefault().logDefault("Inicializando base de dados");

            if (coverageTarget.isVerbose())
                LoggerService.getDefault().logDefault("Inicializando base de dados - OK");

            // No commit happens here; mustDoCommit returning true tells the caller to commit this
            // insert.
            coverageDBManager.insertWithoutCommit(session);

        } catch (IOException e) {
            // An I/O failure cancels the whole coverage target, while a ClassNotFoundException
            // below is only printed and leaves the target running.
            LoggerService.getDefault().logError(e.getMessage());
            this.coverageTarget.cancel();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean mustDoCommit() {
        return true;
    }

}
