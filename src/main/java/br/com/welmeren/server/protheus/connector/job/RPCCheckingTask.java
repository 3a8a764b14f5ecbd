/*
 * Restarts a remote process on an RPC connection by calling the TDSProcess procedure in the stored
 * environment, through the connector given at construction. Connectors of other types are left
 * alone, and every call reports success whatever the outcome.
 */
package br.com.welmeren.server.protheus.connector.job;

import br.com.welmeren.core.job.CoreTask;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.protheus.Messages;

import java.util.ArrayList;

/**
 * Task java for verification of current status of RPCs
 */

public class RPCCheckingTask extends CoreTask {

	/** Server connector information. */
    private IAppServerConnector oldConnector;


    /** Environment connected. */
    private String oldEnvironment;

    /**
     * Constructor.
     * 
     * @param conn
     *           server connector.
     * @param environment
     *           environment connected.
     */
    public RPCCheckingTask(final IAppServerConnector conn, final String environment) {
        super(Messages.RPCCheckingJob_0);

        oldConnector = conn;
        oldEnvironment = environment;
    }

    @Override
    public ITStatus call() {
        // Connectors of any other type are skipped, yet the call still returns OK_STATUS.
        if (oldConnector.getConnType().equals(ConnType.RPC)) {
            reestartRCP();
        }
        return TStatus.OK_STATUS;
    }

    /**
     * Reestart Programa Protheus
     */
    private void reestartRCP() {

        if (oldConnector instanceof IAppServerConnector) {
            // The procedure receives two empty strings and then the integer zero, in that order.
            final ArrayList<Object> params = new ArrayList<Object>();
            params.add(""); //$NON-NLS-1$
            params.add(""); //$NON-NLS-1$
            params.add(0);
            try {
                oldConnector.callProcEx(oldEnvironment, "TDSProcess", params); //$NON-NLS-1$
            } catch (Exception e) {
            	// A failure is only printed, so callers cannot tell it from success.
            	e.printStackTrace();
            }
        }
    }

    public void cancel() {   	
    	//Não implementado
	}
}
