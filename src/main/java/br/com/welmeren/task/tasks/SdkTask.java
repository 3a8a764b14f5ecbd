/*
 * Template for tasks that run against an application server. call() checks the configuration, then
 * optionally connects and logs in, then loads an authorization key file if one is configured, then
 * runs the subclass's doCall. Finally it disconnects and reports one combined status. The
 * connector that doConnect creates is kept in a field and reused by doLogin, doDisconnect,
 * endBuild, doCleanUp and by subclasses through getConnector. needDisconnect records whether this
 * task opened the connection itself, and login and disconnect talk to the server only when it did.
 * Step failures come back as status objects; a missing configuration or server throws.
 */
package br.com.welmeren.task.tasks;

import br.com.welmeren.core.job.CoreTask;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.IUserCredencial;
import br.com.welmeren.server.connector.UserCredencial;
import br.com.welmeren.server.protheus.license.AuthKey;
import br.com.welmeren.server.protheus.license.BuildType;
import br.com.welmeren.server.protheus.license.WelmerenLicense;
import br.com.welmeren.task.SdkUtil;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public abstract class SdkTask extends CoreTask {
    /**
     * Set by the second constructor or directly by subclasses; call() throws if it is still null.
     */
    protected ConfigTask config;
    private IAppServerConnector connector;
    private boolean needConnect = true;
    private boolean needLogin = true;
    private ConnType connType = ConnType.DEBUG;
    private IUserCredencial credencial;
    /**
     * Becomes true only when doConnect actually opens a connection. If the connector is already
     * connected it stays false, and doLogin and doDisconnect then skip the server.
     */
    private boolean needDisconnect = false;

    public SdkTask(String pTaskTitle) {
        super(pTaskTitle);
    }

    public SdkTask(String pTaskTitle, ConfigTask pConfig) {
        super(pTaskTitle);
        config = pConfig;
    }

    protected abstract ITStatus doCall() throws Exception;

    public void setNeedConnect(boolean pNeedConnect) {
        needConnect = pNeedConnect;
    }

    public void setNeedLogin(boolean pNeedLogin) {
        needLogin = pNeedLogin;
    }

    public void setConnType(ConnType pConnType) {
        connType = pConnType;
    }

    public void setCredencial(IUserCredencial pCredencial) {
        credencial = pCredencial;
    }

    @Override
    public final ITStatus call() throws Exception {
        // Gathers the statuses from doCall and from any failed login, authorization or disconnect
        // step. It is returned on the normal path and is always handed to notifyEndTask.
        TMultiStatus totalStatus = new TMultiStatus(getClass().getName(), 0, "", null);
        ITStatus status = TStatus.OK_STATUS;
        // Checked before notifyStartTask, so a missing configuration throws without any start
        // notification.
        if (config == null) {
            throw new Exception("Configuração não informada.");
        }
        notifyStartTask();

        if (needConnect) {
            if (config.getServer() == null) {
                throw new Exception("Servidor não configurado.");
            }
            // A failed connect returns its status before the try block, so no disconnect is
            // attempted and notifyEndTask is never called.
            status = doConnect(connType);
            if (!status.isOK()) {
                return status;
            }
        }

        try {
            if (needLogin) {
                // Rebuilt from the config on every run, taking user and password from the server's
                // connection map.
                credencial = new UserCredencial(config.getUser(), config.getPassword(), config.getEnvironment());
                status = doLogin(credencial);
                if (!status.isOK()) {
                    // The single failing status is returned, but the finally block still
                    // disconnects and passes totalStatus, which now holds it, to notifyEndTask.
                    totalStatus.add(status);
                    return status;
                }
            }

            // Runs even when needLogin is false.
            status = verifyAuthorization();
            if (!status.isOK()) {
                totalStatus.add(status);
                return status;
            }

            // If doCall throws, the exception propagates only after the finally block has
            // disconnected and notified.
            status = doCall();
            totalStatus.add(status);
        } finally {
            // Runs after every early return inside the try block as well. A successful disconnect
            // adds nothing to totalStatus.
            if (needConnect) {
                ITStatus disconnectStatus = doDisconnect();
                if (!disconnectStatus.isOK()) {
                    totalStatus.add(disconnectStatus);
                }
            }
            notifyEndTask(totalStatus);
        }

        return totalStatus;
    }

    /**
     * Builds a connector from the configured server and connects only when it is not already
     * connected. It sets needDisconnect so that this run later logs in and disconnects. The
     * finally block refreshes the server's connected flag from the connector; the flag becomes
     * false when the connector could not be created.
     */
    protected ITStatus doConnect(ConnType connType) {
        ITStatus status = TStatus.OK_STATUS;
        try {
            connector = SdkUtil.toServerConnector(config.getServer());
            if (!connector.isConnected()) {
                notifyTask("Conectando-se ao servidor.\nServidor: %s (%s)",
                        new Object[] { config.getServer().getName(), config.getServer().getAddress() });
                connector.connect(connType);
                needDisconnect = true;
            }
        } catch (Exception | MessageServiceException ex) {
            status = createStatus(ex);
        } finally {
            config.getServer().setConnected(connector != null && connector.isConnected());
        }

        return status;
    }

    /**
     * Sends user, password and environment to the connector as a map. A false login result becomes
     * an ERROR naming the environment and user. When this task did not open the connection, it
     * returns OK without contacting the server.
     */
    protected ITStatus doLogin(IUserCredencial credencial) {
        ITStatus status = TStatus.OK_STATUS;
        try {
            if (needDisconnect) {
                notifyTask("Validando usuário.\nUsuário: %s", new Object[] { credencial.getUser() });

                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("username", credencial.getUser());
                dataMap.put("password", credencial.getPassword());
                dataMap.put("environment", credencial.getEnvironment());

                if (!connector.login(dataMap)) {
                    status = createStatus(ITStatus.ERROR, "Credenciais inválidas. Ambiente: %s Usuário: %s", credencial.getEnvironment(), credencial
                            .getUser());
                }
            }
        } catch (Exception ex) {
            status = createStatus(ex);
        }

        return status;
    }

    /**
     * Disconnects only a connection this task opened. The finally block dereferences connector, so
     * it needs a prior doConnect that assigned one.
     */
    protected ITStatus doDisconnect() {
        ITStatus status = TStatus.OK_STATUS;
        try {
            if (needDisconnect) {
                notifyTask("Desconectando-se do servidor.\nServidor: %s (%s)",
                        new Object[] { config.getServer().getName(), config.getServer().getAddress() });
                connector.disconnect();
            }
        } catch (Exception ex) {
            status = createStatus(ex);
        } finally {
            config.getServer().setConnected(connector.isConnected());
        }

        return status;
    }

    protected IAppServerConnector getConnector() {
        return connector;
    }

    /**
     * Closes the build session started on the connector, passing cleanUp through. Exceptions are
     * printed to standard error and swallowed, so callers get no status for a failed end.
     */
    protected void endBuild(boolean cleanUp) {
        try {
            connector.endBuild(cleanUp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Statuses are tagged with the runtime subclass name. Callers pass message as a mask whose
     * placeholders params fill.
     */
    protected ITStatus createStatus(int severity, String message, Object... params) {
        return LoggerService.createStatus(getClass().getName(), severity, message, params);
    }

    protected ITStatus createStatus(Throwable ex) {
        return LoggerService.createStatus(this.getClass().getName(), ex);
    }

    /**
     * Asks the connector to remove the environment's work files, using the enum's integer code. A
     * failure is returned as a status instead of propagating. It needs a connector already created
     * by doConnect.
     */
    protected ITStatus doCleanUp(String environment, CleanUpType cleanupType) {
        ITStatus status = TStatus.OK_STATUS;
        notifyTask("Removendo arquivos de trabalho do servidor.\nAmbiente: %s", new Object[] { environment });
        try {
            connector.cleanUp(environment, cleanupType.getType());
        } catch (Exception e) {
            status = createStatus(e);
        }
        return status;
    }

    /**
     * Acts only when a non-empty authorization file name is configured. It loads the file into an
     * AuthKey and hands it to the shared license instance. It returns an OK status with a message
     * when the key was replaced, the plain OK status when it was not, and a status built from the
     * exception on a read or parse failure.
     */
    private ITStatus verifyAuthorization() {
        ITStatus status = TStatus.OK_STATUS;

        if (config.getDidFilename() != null && (!config.getDidFilename().isEmpty())) {
            AuthKey licenseAuth = null;
            try {
                licenseAuth = new AuthKey();
                licenseAuth.loadAuthKeyFile(config.getDidFilename());
                boolean loaded = WelmerenLicense.getInstance().replaceLicenseAuthKey(licenseAuth);
                if (loaded) {
                    status = createStatus(ITStatus.OK, "Autorização carregada com sucesso");
                }
            } catch (IOException | ParseException e) {
                status = createStatus(e);
            }

        }
        return status;
    }

    /**
     * The first argument only tells whether a file name is set: an empty name still counts as
     * true. Returns the build type's server code, or 1 when the lookup throws or yields null;
     * CompareTask passes this value to startBuild.
     */
    protected int getUserTypeServer(String environment) {
        BuildType dataBuildType = null;
        try {
            dataBuildType = WelmerenLicense.getInstance().getBuildType(config.getDidFilename() != null, environment, config.getServer());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dataBuildType != null) {
            return dataBuildType.getServerCode();
        }
        return 1;
    }
}
