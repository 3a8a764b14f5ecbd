/*
 * Records one debugger GET action as coverage data for the current session. A null program or the
 * placeholder program is ignored, and so is any file or program the target has not enabled for
 * coverage. Otherwise the registration manager registers the resource, then a source process for
 * the session, then a trace of the source line. Whether a commit follows is left to the manager.
 */
package br.com.welmeren.debug.internal.coverage.runnable;

import br.com.welmeren.debug.coverage.bean.CoverageResource;
import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.bean.CoverageSourceProcess;
import br.com.welmeren.debug.coverage.model.CoverageTarget;
import br.com.welmeren.debug.internal.coverage.CoverageRegistrationManager;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.connector.events.DebugGetActionEvent;

import java.io.IOException;
import java.sql.SQLException;

public class CoverageRegistrationRunnable extends AbstractCoverageRunnable{

    private DebugGetActionEvent dbgGetActionEvent;

    private CoverageRegistrationManager registrationManger;

    public CoverageRegistrationRunnable(CoverageTarget coverageTarget, DebugGetActionEvent debugActionEvent){
        super(coverageTarget);
        this.registrationManger = coverageTarget.getRegistrationManger();
        // The manager comes from the target, and its verbose setting is overwritten each time one
        // of these tasks is built.
        this.registrationManger.setVerbose(coverageTarget.isVerbose());
        this.dbgGetActionEvent = debugActionEvent;
    }

    @Override
    protected final void doProcess(CoverageSession currentSession) {

        String resourceFullName = this.dbgGetActionEvent.getProgramFull();
        try {

            // The placeholder program name "emptyfake.debug" is treated like a missing program and
            // records nothing.
            if(resourceFullName != null && !resourceFullName.equals("emptyfake.debug")){

                String sourceFile = this.dbgGetActionEvent.getFileName();
                String programName = this.dbgGetActionEvent.getProgramName();

                // Both the source file and the program name are needed to decide whether coverage
                // applies.
                boolean isEnabledToCoverage = this.getCoverageTarget().isResourceEnabledToCoverage(sourceFile, programName);

                if(isEnabledToCoverage){

                    registerDbgGetEvent(currentSession, sourceFile);

                }
            }
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            LoggerService.getDefault().logError("Problema ao salvar informações de coverage");
            LoggerService.getDefault().logError(e);
        } catch (SQLException e) {
            e.printStackTrace();
            LoggerService.getDefault().logError("Problema de conexão ao salvar informações de coverage");
            LoggerService.getDefault().logError(e);
        }catch (IOException e) {
            e.printStackTrace();
            LoggerService.getDefault().logError("Problema de conexão ao salvar informações de coverage");
            LoggerService.getDefault().logError(e);
        }
    }

    /**
     * The three registrations run in sequence, each using the previous result. If the resource
     * cannot be registered, no process or trace is written for this event.
     */
    private void registerDbgGetEvent(CoverageSession currentSession, String sourceFile) throws ClassNotFoundException,
            SQLException, IOException {

        CoverageResource coverageResource = registrationManger.registerResource(sourceFile);

        if (coverageResource != null) {
            CoverageSourceProcess sourceProcess = registrationManger.registerSourceProcess(currentSession, coverageResource);
            registrationManger.registerTrace(sourceProcess, this.dbgGetActionEvent.getSourceLine());
        }
    }

    @Override
    public final boolean mustDoCommit() {
        // The commit decision belongs to the shared registration manager, so it can depend on what
        // earlier registrations have done.
        return registrationManger.mustDoCommit();
    }

}
