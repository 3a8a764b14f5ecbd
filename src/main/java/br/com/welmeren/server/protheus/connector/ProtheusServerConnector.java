/*
 * Connects to an application server over the AdvPL protocol and adds login, source-extension
 * listing and the variable, table, object and company/branch queries on top of AppServerConnector.
 * login runs one of two Runnables on a one-thread pool, picked by isSecureCommunication, and waits
 * up to the configured timeout. The Runnable stores the credential and user type, and login then
 * reads them back. Each query calls one client-manager method and turns a MessageServiceException
 * or a false result into an Exception.
 */
package br.com.welmeren.server.protheus.connector;

import br.com.welmeren.core.CoreUtils;
import br.com.welmeren.server.connector.IServerMonitorConnector;
import br.com.welmeren.server.connector.IServerMonitorSendMessage;
import br.com.welmeren.server.connector.IUserCredencial;
import br.com.welmeren.server.connector.UserCredencial;
import br.com.welmeren.server.connector.UserTypeServer;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.internal.ProtheusServerInfo;
import br.com.welmeren.server.internal.ServerActivator;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetVariablesInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetVariablesStatus;
import br.com.welmeren.tds.messageservice.bean.MSLoginInfo;
import br.com.welmeren.tds.messageservice.bean.MSLoginSecureInfo;
import br.com.welmeren.tds.messageservice.bean.MSLoginSecureStatus;
import br.com.welmeren.tds.messageservice.bean.MSLoginStatus;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsInfo;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsStatus;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableInfo;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableStatus;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Implementação do conector do Protheus para o protocolo Advpl
 * 
 */
public final class ProtheusServerConnector extends AppServerConnector implements
		IServerMonitorSendMessage, IServerMonitorConnector {

	public static final String ADVPL_LANGUAGE_NAME = "AdvPL";
	// extensões para arquivos de fontes ADVPL
	public static final String[] ADVPL_SOURCE_EXTENSIONS = new String[] {
			"PRW", "PRG", "PRX", "PPP", "CH" };
	// extensões para arquivos de fontes ADVPL ASP
	public static final String[] ADVPL_ASP_SOURCE_EXTENSIONS = new String[] {
			"APH", "AHU", "APL", "APW" };
	/**
	 * These work-file extensions are left out of getSourceExtensions.
	 */
	public static final String[] ADVPL_WORKFILE_SOURCE_EXTENSIONS = new String[] {
			"PPX_", "ERX_", "ERR" };

	/**
	 * The constructor casts the argument to ProtheusServerInfo, so passing any other
	 * IAppServerInfo fails with ClassCastException.
	 */
	ProtheusServerInfo serverInfo;

	/**
	 * Only the finally blocks of the two login Runnables assign this field, and each login attempt
	 * replaces it.
	 */
	private IUserCredencial userCredencial;

	public ProtheusServerInfo getServer() {
		return this.serverInfo;
	}

	/**
	 * Instancia um novo objeto do tipo ProtheusServerConnector.
	 *
	 * @param serverInfo .
	 * @throws Exception the exception
	 */
	public ProtheusServerConnector(IAppServerInfo serverInfo) throws Exception {
		super(serverInfo);
		this.serverInfo = ((ProtheusServerInfo) serverInfo);
	}

	/**
	 * Realiza o login no servidor recebendo como parametros o usuario, senha e
	 * ambiente desejado.
	 */
	@Override
	public boolean login(Map<String, String> dataMap) throws Exception {

		// A single worker runs the one login task. The pool is never reused after login, because
		// the task shuts it down.
		@SuppressWarnings("resource")
		ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 5L,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

		Runnable run = null;

		if (isSecureCommunication()) {
			run = runLoginSecure(threadPool, dataMap);
		} else {
			run = runLogin(threadPool, dataMap);
		}
		
		threadPool.execute(run);

		// The value of server.timeout is read as whole seconds. A value that is not numeric throws
		// NumberFormatException before the wait starts.
		int timeOut = Integer.valueOf(ServerActivator.getDefault()
				.getPropertyString("server.timeout"));

		// awaitTermination returns true only after the pool has been shut down and the task has
		// ended. The task calls shutdown or shutdownNow itself, so true means the login task
		// finished. If the timeout passes first, the worker is interrupted and TimeoutException is
		// thrown.
		if (!threadPool.awaitTermination(timeOut, TimeUnit.SECONDS)) {
			threadPool.shutdownNow();
			throw new TimeoutException();
		}
		
		// The finally block always sets the credential, even on failure, so a failed or rejected
		// login reaches this line as INVALID and returns false.
		return !(getUserCredencial().getUserTypeServer()
				.equals(UserTypeServer.INVALID));
	}

	/**
	 * Builds the plain-text login task. Its result is passed back only through setUserCredencial
	 * and the persisted UserTypeServer property.
	 */
	private Runnable runLogin(final ThreadPoolExecutor threadPool,
			final Map<String, String> dataMap) {

		Runnable run = new Runnable() {

			@Override
			public void run() {
				UserTypeServer userType = UserTypeServer.INVALID;
				String environment = dataMap.get("environment");
				String username = dataMap.get("username");
				String password = dataMap.get("password");

				try {
					MSLoginInfo loginInfo = new MSLoginInfo();
					MSLoginStatus loginStatus = new MSLoginStatus();

					// dados do usuário que efetuou o login
					loginInfo.setEnvironment(environment);
					loginInfo.setUser(username);
					loginInfo.setPassword(password);
					// A false return is thrown, caught just below and treated like any other
					// failure, so userType stays INVALID.
					if (!getClientManager().login(loginInfo, loginStatus)) {
						throw new Exception("login falhou.");
					}

					// verifica status do login
					if (loginStatus.isSuccess()) {
						// verifica o nivel de acesso do usuário
						String pswMsg = String.valueOf(loginStatus
								.getUserCode());
						// Only codes 0 and 1 are mapped: 0 gives ADMIN and 1 gives GUEST. Any
						// other code, or an unsuccessful status, leaves INVALID.
						if ("0".equals(pswMsg)) {
							userType = UserTypeServer.ADMIN;
						} else if ("1".equals(pswMsg)) {
							userType = UserTypeServer.GUEST;
						}
					}
				} catch (MessageServiceException e) {
					// Returning from the catch still runs finally, so the INVALID credential is
					// recorded after shutdownNow.
					threadPool.shutdownNow();
					return;
				} catch (Exception e) {
					threadPool.shutdownNow();
					return;
				} finally {
					if (userType.equals(UserTypeServer.INVALID)) {
						// On INVALID the stored credential keeps the environment but holds empty
						// strings for user and password.
						username = "";
						password = "";
					}

					setUserCredencial(username, password, userType,
							environment);
					// The numeric value of the user type is saved on the server info under the key
					// UserTypeServer, whether or not the login succeeded.
					ProtheusServerConnector.this.serverInfo
							.setPersistentProperty(
									"UserTypeServer",
									String.valueOf(userType.value));
					// This shutdown is what lets awaitTermination in login return true on the
					// normal path.
					threadPool.shutdown();
				}
			}
		};

		return run;
	}

	/**
	 * Mirrors runLogin step for step but uses the loginSecure call and its secure info and status
	 * beans. A change to either task must usually be made in both.
	 */
	private Runnable runLoginSecure(final ThreadPoolExecutor threadPool,
			final Map<String, String> dataMap) {

		Runnable run = new Runnable() {

			@Override
			public void run() {
				UserTypeServer userType = UserTypeServer.INVALID;
				String environment = dataMap.get("environment");
				String username = dataMap.get("username");
				String password = dataMap.get("password");

				try {
					MSLoginSecureInfo loginSecureInfo = new MSLoginSecureInfo();
					MSLoginSecureStatus loginSecureStatus = new MSLoginSecureStatus();

					// dados do usuário que efetuou o login
					loginSecureInfo.setEnvironment(environment);
					loginSecureInfo.setUser(username);
					loginSecureInfo.setPassword(password);
					if (!getClientManager().loginSecure(loginSecureInfo,
							loginSecureStatus)) {
						throw new Exception("login falhou.");
					}

					// verifica status do login
					if (loginSecureStatus.isSuccess()) {
						// verifica o nivel de acesso do usuário
						String pswMsg = String.valueOf(loginSecureStatus
								.getUserCode());
						if ("0".equals(pswMsg)) {
							userType = UserTypeServer.ADMIN;
						} else if ("1".equals(pswMsg)) {
							userType = UserTypeServer.GUEST;
						}
					}
				} catch (MessageServiceException e) {
					threadPool.shutdownNow();
					return;
				} catch (Exception e) {
					threadPool.shutdownNow();
					return;
				} finally {
					if (userType.equals(UserTypeServer.INVALID)) {
						username = "";
						password = "";
					}

					setUserCredencial(username, password, userType,
							environment);
					ProtheusServerConnector.this.serverInfo
							.setPersistentProperty(
									"UserTypeServer",
									String.valueOf(userType.value));
					threadPool.shutdown();
				}
			}
		};

		return run;
	}

	/**
	 * The extensions this server connector accept
	 * 
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#getSourceExtensions()
	 */
	@Override
	public String[] getSourceExtensions() {
		// The AdvPL extensions come first, followed by the ASP ones, giving nine entries in total.
		return CoreUtils.concatArrays(ADVPL_SOURCE_EXTENSIONS,
				ADVPL_ASP_SOURCE_EXTENSIONS);
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#doGetVariables(br.com.welmeren.tds.messageservice.bean.MSGetVariablesInfo, br.com.welmeren.tds.messageservice.bean.MSGetVariablesStatus)
	 */
	@Override
	protected boolean doGetVariables(MSGetVariablesInfo getVariablesInfo,
			MSGetVariablesStatus getVariablesStatus) throws Exception {
		// preenche a tabela de variáveis do servidor
		try {
			// Returns the client manager's result unchanged. A MessageServiceException is rethrown
			// as a plain Exception that keeps only its message.
			return getClientManager().getVariables(getVariablesInfo,
					getVariablesStatus);
		} catch (MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#doSynchronizeTable(br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableInfo, br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableStatus)
	 */
	@Override
	protected void doSynchronizeTable(
			MSSynchronizeTableInfo syncTableInfo,
			MSSynchronizeTableStatus syncTableStatus) throws Exception {
		try {
			// A false result is turned into an Exception, so callers see only success or a thrown
			// error.
			if (!getClientManager().synchronizeTable(syncTableInfo,
					syncTableStatus)) {
				throw new Exception("It was not possible to retrieve the tables at this time.");
			}
		} catch (MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#doGetObjects(br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsInfo, br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsStatus)
	 */
	@Override
	protected void doGetObjects(
			MSSynchronizeObjectsInfo synchronizeObjectsInfo,
			MSSynchronizeObjectsStatus synchronizeObjectsStatus) throws Exception {
		try {
			// A false result is turned into an Exception here too, with a fixed message text.
			if (!getClientManager().synchronizeObjects(synchronizeObjectsInfo,
					synchronizeObjectsStatus)) {
				throw new Exception("getVariables falhou");
			}
		} catch (MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#doGetEmpFils(br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsInfo, br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsStatus)
	 */
	@Override
	protected void doGetEmpFils(MSGetEmpFilsInfo empFilsInfo,
			MSGetEmpFilsStatus empFilsStatus) throws Exception {
		try {
			// Two failure paths exist: a false result, or a non-empty error reason in the status.
			// Both throw InterruptedException. An empty reason counts as success.
			if (!getClientManager().getEmpFils(empFilsInfo, empFilsStatus)) {
				throw new InterruptedException("getMerData falhou");
			}

			if (!empFilsStatus.getErrorReason().isEmpty()) {
				throw new InterruptedException(empFilsStatus.getErrorReason());
			}
		} catch (MessageServiceException e) {
			throw new Exception(e.getMessage());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Builds a new credential object on each call instead of changing the existing one.
	 */
	private void setUserCredencial(String username, String password,
			UserTypeServer userType, String environment) {
		this.userCredencial = new UserCredencial(username, password);
		this.userCredencial.setEnvironment(environment);
		this.userCredencial.setUserType(userType);
	}

	protected IUserCredencial getUserCredencial() {
		return this.userCredencial;
	}
	
	/**
	 * The server version decides this, and login uses it to pick between the plain and the secure
	 * task.
	 */
	@Override
	public boolean isSecureCommunication() {
		return  getServerInfo().getVersion().isSecureCommunication();
	}
}
