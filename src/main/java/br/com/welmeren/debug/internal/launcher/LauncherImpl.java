/*
 * Runs one launch of the program held in programToStart against the connected application server,
 * either plain or in debug mode. launch checks, in order, the server and environment, the program
 * name and the compile flag. In debug mode it then builds the debug server info and the debug
 * target, starts the server-side debugger on a daemon thread and polls for the debug id. After
 * that it hands itself and the SmartClient configuration to SmartClientLauncher. Setters such as
 * setProgramToStart and setIsCompileOk must be called before launch. The optional listener
 * receives every task message and is asked whether the user cancelled.
 */
package br.com.welmeren.debug.internal.launcher;

import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.exception.InvalidInformationException;
import br.com.welmeren.debug.launcher.ILauncherListener;
import br.com.welmeren.debug.launcher.SmartClientConfiguration;
import br.com.welmeren.debug.model.IDebugModelFactory;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.debug.model.ILauncher;
import br.com.welmeren.debug.model.ITDebugTarget;
import br.com.welmeren.debug.model.impl.DebugServerInfoImpl;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.ServerUtil;
import br.com.welmeren.server.connector.events.IAppServerEvent;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;
import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Implementação do {@link ILauncher}
 *
 */

public class LauncherImpl implements ILauncher
{
	/**
	 * Used for console and error output; the step-by-step trace goes to the debug log through
	 * DebugUtil instead.
	 */
	private LoggerService logger = LoggerService.getDefault();
	private IAppServerInfo appServerInfo;
	private IDebugServerInfo debugServerInfo;
	private ILauncherListener listener;
	private ITDebugTarget debugTarget;
	/**
	 * Kept after launch so that a later launch, or a timeout abort, can find the previous
	 * startDebugger thread and interrupt it if it is still alive.
	 */
	private Thread serverStartDebugThread;
	private IDebugModelFactory debugModelFactory;
	private SmartClientConfiguration smartClientConfiguration;
	private boolean ignoreFileNotFound;
	private boolean isProfileEnabled;
	private boolean isDebugMode;
	/**
	 * Defaults to false, so launch fails in validateCompile unless setIsCompileOk(true) was called
	 * first.
	 */
	private boolean isCompileOK;
	/**
	 * Milliseconds to wait for the debug id. The default of 10000 gives 20 polls of 500 ms in
	 * waitForDebugIdFromServer.
	 */
	private long serverIdTimeout = 10000;
	/**
	 * Stays null until the debug server reports an id. A null value after the wait is what
	 * triggers abortByTimeout.
	 */
	private String debugId;
	private String currentMonitorMessage;
	private String programToStart;
	private String programToStartParams;
	private String environment;

	private String[] commandLine;

	/*
	 * Construtor Padrão do LauncherImpl
	 */
	public LauncherImpl(IAppServerInfo iappServerInfo,
			IDebugModelFactory debugModelFactory,
			SmartClientConfiguration smartClientConfiguration,
			boolean isDebugMode)
	{
		super();
		appServerInfo = iappServerInfo;
		if (iappServerInfo != null)
		{
			// The environment is read once, here. With a null server it stays null, but
			// validateServer rejects the null server before it ever looks at the environment.
			this.environment = iappServerInfo.getCurrentEnvironment();
		}
		this.isDebugMode = isDebugMode;
		this.debugModelFactory = debugModelFactory;
		this.smartClientConfiguration = smartClientConfiguration;

		// Every new launcher resets the debug log file, so each launcher writes its trace to a
		// fresh log.
		initializeDebugLog();
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#launch()
	 */
	@Override
	public void launch() throws Exception, MessageServiceException
	{
		String logOrigin = "Launcher.launch: ";

		internalLogTask(logOrigin, "Limpando execuções anteriores");

		// garante que a thread de execução esteja morta
		resetStartDebugThread();

		internalLogTask(logOrigin, "Validando servidor e ambiente");
		try
		{
			/*
			 * validate server é o primeiro método a ser chamado, pois ele é que
			 * garante que temos uma referência ao servidor atual. Fique atento
			 * aqui para validar qualquer outra coisa antes do servidor!!!
			 */
			validateServer();
			// Runs after validateServer, so a missing server is reported ahead of a missing
			// program; the first failed check throws and stops the launch.
			validateProgramToStart();
			logDebugInfo(logOrigin, "IsCompileOK: " + this.isCompileOK);

			// The compile flag is logged above before it is checked, so the log shows its value
			// even when this check throws.
			validateCompile();

			logDebugModeInfo(logOrigin);

			// Only debug mode creates debugServerInfo and debugTarget and waits for the debug id;
			// in run mode SmartClient is started straight after validation.
			if (isDebugMode)
			{
				initializeDebugModeExecution();
			}

			internalLogTask(logOrigin, "Executando o SmartClient");
			// The launcher passes itself to SmartClientLauncher together with the configuration,
			// so that class works from this launcher's state.
			SmartClientLauncher smartClientLauncher = new SmartClientLauncher(
					this, this.smartClientConfiguration);

			smartClientLauncher.launch();

		} catch (Exception e)
		{
			// On any failure the debug connection is closed and its listeners removed before the
			// same exception is rethrown. The caller still sees the original exception.
			if (debugServerInfo != null)
			{
				debugServerInfo.disconnect();
				debugServerInfo.removeFromListenersList();
			}

			internalLogException(logOrigin, e);

			throw e;

		}
	}

	////////////////////////
	///// MÉTODOS PUBLICOS
	////////////////////////

	@Override
	public void setListener(ILauncherListener listener)
	{
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#getCommandLine()
	 */
	@Override
	public String[] getCommandLine()
	{
		return this.commandLine;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#getDebugTarget()
	 */
	@Override
	public ITDebugTarget  getDebugTarget()
	{
		return debugTarget;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#getCurrentMonitorMessage()
	 */
	@Override
	public String getCurrentMonitorMessage()
	{
		return currentMonitorMessage;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#setIgnoreFileNotFound(boolean)
	 */
	@Override
	public void setIgnoreFileNotFound(boolean ignoreFileNotFound)
	{
		this.ignoreFileNotFound = ignoreFileNotFound;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#setProfileEnabled(boolean)
	 */
	@Override
	public void setProfileEnabled(boolean isProfileEnabled)
	{
		this.isProfileEnabled = isProfileEnabled;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#setProgramToStart(java.lang.String)
	 */
	@Override
	public void setProgramToStart(String programToStart)
	{
		this.programToStart = programToStart;
	}

	public String getProgramToStart()
	{
		return programToStart;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#setProgramToStartParameters(java.lang.String)
	 */
	@Override
	public void setProgramToStartParameters(String pogramToStartParameters)
	{
		this.programToStartParams = pogramToStartParameters;
	}

	public String getProgramToStartParameters()
	{
		return programToStartParams;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#setIsCompileOk(boolean)
	 */
	@Override
	public void setIsCompileOk(boolean isCompileOk)
	{
		this.isCompileOK = isCompileOk;
	}

	public IAppServerInfo getAppServerInfo()
	{
		return appServerInfo;
	}

	public IDebugServerInfo getDebugServerInfo()
	{
		return debugServerInfo;
	}

	public String getEnvironment()
	{
		return environment;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#isDebugMode()
	 */
	@Override
	public boolean isDebugMode()
	{
		return isDebugMode;
	}

	public boolean isCanceled()
	{
		// Without a listener a launch can never report itself as cancelled.
		boolean isCanceled = false;
		if (listener != null)
		{
			isCanceled = listener.isMonitorCanceled();
		}
		return isCanceled;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#setServerIdTimeout(long)
	 */
	@Override
	public void setServerIdTimeout(long timeoutInMillis)
	{
		// Timeouts under 500 ms are raised to 500, so the wait always gets at least one poll. For
		// example, 200 becomes 500, which gives 500 / 500 = 1 try.
		if (timeoutInMillis < 500)
		{
			this.serverIdTimeout = 500;
		} else
		{
			this.serverIdTimeout = timeoutInMillis;
		}
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#getDebugId()
	 */
	@Override
	public String getDebugId()
	{
		// Debug id, ao ser obtido, pode ser cacheado aqui

		if ((debugId == null) && (debugServerInfo != null))
		{
			// The id is fetched from the debug server only while the cached value is null; once
			// set, it is returned without asking again.
			debugId = debugServerInfo.getDebugId();
		}

		return debugId;
	}

	public void setJavaProcess(Process process)
	{
		// In run mode there is no debug target, so the process is dropped without effect.
		if (debugTarget != null)
		{
			debugTarget.setJavaProcess(process);
		}
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.debug.model.ILauncher#terminate()
	 */
	@Override
	public void terminate()
	{
		if (debugTarget != null)
		{
			debugTarget.terminateDebug();
		}
	}

	/////////////////////////
	// Métodos de controle
	/////////////////////////

	public void notifySmartClientLaunched()
	{
		if (listener != null)
		{
			listener.smartClientLaunched();
		}
	}

	/////////////////////////
	// Métodos de log
	/////////////////////////

	public void print(String logOrigin, String message)
	{
		// Writes the message both to the console log and to the debug log.
		logger.logDefault(message);
		logDebugInfo(logOrigin, message);
	}

	public void logTask(String logOrigin, String message)
	{
		internalLogTask(logOrigin, message);
	}

	
	////////////////////////
	///// MÉTODOS PRIVADOS
	////////////////////////

	/////////////////////////
	// Métodos de inicialização
	/////////////////////////

	private void resetStartDebugThread()
	{
		String logOrigin = "Launcher.resetStartDebugThread: ";

		logDebugInfo(logOrigin, "Verificando server debug thread anterior: "
				+ serverStartDebugThread);
		// Only a thread that is still running is stopped. Interrupting it does not end a blocking
		// stream read, so the debug server's input stream is also closed.
		if ((serverStartDebugThread != null) && serverStartDebugThread.isAlive())
		{
			try
			{
				logDebugInfo(logOrigin,
						"Thread de start debug anterior estava ativa. Forçando encerramento.");
				serverStartDebugThread.interrupt();
				if (debugServerInfo != null)
				{
					debugServerInfo.forceCloseBufferInputStream();
				}
			} catch (Exception e)
			{
				// Failures are logged but not rethrown, so launch and abortByTimeout carry on
				// after a failed reset.
				internalLogException(logOrigin, e);
				logger.logError(e);
			}
		}

	}

	private void initializeDebugLog()
	{
		// Reinicializa o arquivo de log principal
		ServerUtil.resetDebugLogFile();
		// Blank lines and a banner mark the start of the fresh log.
		logDebugInfo("", "");
		logDebugInfo("", "");
		logDebugInfo("",
				">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		logDebugInfo("",
				">>>>>> LAUNCHPROCESS - INICIO DO DEBUG - VERSAO DO LOG: 4.0 <<<<<<<<");

		logDebugInfo("",
				">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		logDebugInfo("", "");
		logDebugInfo("", "");
	}

	/////////////////////////
	// Métodos de validação
	/////////////////////////

	private void validateCompile() throws InvalidInformationException
	{
		if (!isCompileOK)
		{
			throw new InvalidInformationException(
					"Compilação do programa informado não é válida.");
		}
	}

	/**
	 * Valida as informações do programa de execução
	 *
	 * @throws InvalidInformationException
	 */
	private void validateProgramToStart() throws InvalidInformationException
	{
		// A null program name and an empty one are rejected alike.
		if ((programToStart == null) || programToStart.isEmpty())
		{
			throw new InvalidInformationException(
					"Programa inicial não informado.");
		}
	}

	/**
	 * Valida o servidor e o ambiente de execução selecionado.
	 *
	 * @throws InvalidInformationException caso não seja possível identificar o servidor ou o ambiente.
	 */
	private boolean validateServer() throws InvalidInformationException
	{
		String message = "";
		// The checks run in order: missing server, then server not connected, then missing
		// environment. When none fails the method returns true; it never returns false.
		if (appServerInfo == null)
		{
			message = "Não foi possível identificar o servidor.\nVerifique se está conectado e selecionado.";
			throw new InvalidInformationException(message);
		} else if (!appServerInfo.isConnected())
		{
			message = "Servidor não conectado.";
			throw new InvalidInformationException(message);
		} else if ((environment == null) || environment.isEmpty())
		{
			message = "Ambiente não informado.";
			throw new InvalidInformationException(message);
		}
		return true;
	}

	/////////////////////////
	// Métodos de execução
	/////////////////////////

	private void initializeDebugModeExecution()
			throws InterruptedException, Exception,
			MessageServiceException
	{
		String logOrigin = "Launcher.initializeDebugModeExecution: ";

		// Inicializa a fila de eventos
		BlockingQueue<IAppServerEvent> events = new LinkedBlockingDeque<>(1);

		// Inicializa o servidor de depuração;
		debugServerInfo = new DebugServerInfoImpl(appServerInfo, events);

		// Aqui inicia a escuta do evento de retorno
		debugServerInfo.setStartedFlags();

		// The started flags are set before the target exists or the thread starts, so the server's
		// reply can be caught from the very beginning.
		internalLogTask(logOrigin, "Preparando comunicação com servidor: "
				+ appServerInfo.getName());

		// Cria e inicializa o target

		debugTarget = debugModelFactory.createDebugTarget(this, debugServerInfo);

		// A null target means the factory has no implementation. The exception reaches launch,
		// whose catch disconnects the debug server info created above.
		if (debugTarget == null)
		{
			throw new InvalidInformationException(
					"Erro ao iniciar a depuração: Não foi encontrada uma implementação");
		}

		// The target is configured and pre-initialized before the server-side debugger starts.
		debugTarget.setIsIgnoreFileNotFound(ignoreFileNotFound);

		// Pré-inicializa o launch no target.
		debugTarget.preStartDebuggerInitialization();

		// inicializa a execução
		startDebugInServer();

		// startDebugInServer returns as soon as the thread has started, so the debug id is waited
		// for here, on the caller's thread.
		internalLogTask(logOrigin, "Aguardando resposta do servidor:."
				+ appServerInfo.getName() + " ...");

		// Será aguardado o id de comunicação no server.
		waitForDebugIdFromServer();

		internalLogTask(logOrigin, "Aguardando resposta do servidor: "
				+ appServerInfo.getName() + " ... OK!");

	}

	private void startDebugInServer()
	{
		String logOrigin = "Launcher.startDebugInServer: ";
		// The thread keeps its own final copies of the references, so it cleans up this launch's
		// server info and target even if a later launch replaces the fields.
		final IDebugServerInfo threadServerInfo = debugServerInfo;
		final ITDebugTarget threadTarget = debugTarget;
		try
		{
			// Lança a thread de execução do servidor
			serverStartDebugThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Stays null if startDebugger throws, and the target's post-processing is then
					// called with null.
					IAppProfileCore profile = null;
					try
					{
						internalLogTask(logOrigin,
								"Iniciando processo de depuração do servidor.");

						boolean isMultiThread = smartClientConfiguration.isMultiThread();

						/*
						 * IMPORTANTE! Esta é a execução principal do
						 * StartDebugger! Ela deve ser processada em outra
						 * thread.
						 */
						profile = threadServerInfo.startDebugger(isProfileEnabled, isMultiThread);

						logDebugInfo(logOrigin, "StartDebugger retornou.");

					} catch (Exception | MessageServiceException e)
					{
						e.printStackTrace();

						internalLogException(logOrigin, e);
						logger.logError(e);
					} finally
					{
						// The finally block runs on success and on failure. It sets the terminate
						// flags, removes the listeners, releases the debug semaphore and then runs
						// the target's post-processing.
						threadServerInfo.setTerminateFlags();
						threadServerInfo.removeFromListenersList();

						// libera o semáforo do server de debug
						threadServerInfo.notifyDebugSemaphore();

						if (threadTarget != null)
						{
							logDebugInfo(logOrigin,"Chamando finish post processing.");
							threadTarget.debugFinishedPostProcessing(profile);
							logDebugInfo(logOrigin, "Chamando finish post processing. OK");
						}
					}
				}
			});

			serverStartDebugThread.setName("DebugStartThread");
			// As a daemon, this thread does not keep the JVM alive once other threads end.
			serverStartDebugThread.setDaemon(true);
			serverStartDebugThread.start();
		} catch (Exception e)
		{
			// This covers failures in creating or starting the thread: the server info is marked
			// terminated and the exception is passed on to launch.
			if (debugServerInfo != null)
			{
				debugServerInfo.setTerminateFlags();
				debugServerInfo.removeFromListenersList();
			}

			internalLogException(logOrigin, e);
			logger.logError(e);
			throw e;
		}

	}

	private void waitForDebugIdFromServer()  throws Exception, InterruptedException
	{
		String logOrigin = "Launcher.waitForDebugIdFromServer: ";

		// The number of tries is the timeout divided by 500 with integer division. For example,
		// 10000 gives 20 polls, and 1200 gives 2 polls, about 1 s, because the remainder is
		// dropped.
		int count = 0;
		logDebugInfo(logOrigin, "Aguardando pelo ID de Debug do servidor");

		/*
		 * Aqui é feita somente a verificação. O ID de debug é inserido a
		 * partir da inclusão do listener no inicio do método deste
		 * LaunchDelegate
		 */
		long tries = serverIdTimeout / 500;
		// The id is read once before the loop, so an id that is already there skips all sleeping.
		debugId = debugServerInfo.getDebugId();

		// The loop ends when an id arrives, when the tries run out, or when the listener reports a
		// cancel or a termination.
		while ((debugServerInfo != null) && (debugId == null) && (count < tries))
		{
			Thread.sleep(500);
			count++;
			if (debugServerInfo != null)
			{
				debugId = debugServerInfo.getDebugId();
			}
			logDebugInfo(logOrigin, "Aguardando debug ID: " + count + " segundo(s)");

			if (listener != null)
			{
				boolean monitorCanceled = listener.isMonitorCanceled();
				boolean launchTerminated = listener.isLaunchTerminated();
				// A cancel breaks out with debugId still null, so it takes the same abort path as
				// a timeout.
				if (monitorCanceled || launchTerminated)
				{
					logDebugIdWaitInterrupted(logOrigin, monitorCanceled, launchTerminated);
					break;
				}
			}
		}

		// abortByTimeout always throws, so the final logTask below runs only when a debug id was
		// received.
		if (debugId == null)
		{
			abortByTimeout();
		} else
		{
			logDebugInfo(logOrigin, "LaunchDelegate - Recebido o Debug ID:"
					+ debugServerInfo.getDebugId());
		}

		/*
		 * Identificado o Debug id Seta no listener o fato de que o servidor já
		 * comunicou a sessão
		 */
		logTask(logOrigin, "Debug Id retornado do servidor: " + debugId);
	}

	/**
	 * Executa a rotina de terminate e informa progresso ao listener de monitor
	 *
	 */
	private final void abortByTimeout() throws Exception
	{
		// The steps run in order: terminate the target, tell the listener, stop the startDebugger
		// thread, then throw. The exception reaches launch's catch, which disconnects the debug
		// server.
		String logOrigin = "Launcher.abortByTimeout: ";

		logDebugInfo(logOrigin, "Iniciando abort By Timeout");
		// Informa o debug terminate ao target para traduzir o evento de
		// terminate
		logDebugInfo(logOrigin, "Debug ID = null - Chamando processo de terminate");
		if (debugTarget != null)
		{
			debugTarget.terminateDebug(); 
		}

		logDebugInfo(logOrigin, "Debug ID = null - Terminate concluido");

		/*
		 * Se o listener está presente, deve-se indicar que a seção de debug não
		 * foi iniciada.
		 */
		if (listener != null)
		{
			listener.abortByTimeout();
		}

		// The startDebugger thread may still be blocked waiting on the server, so it is
		// interrupted here.
		resetStartDebugThread();

		logDebugInfo(logOrigin, "Abort By Timeout finalizado");

		throw new Exception(
				"Execução interrompida por timeout enquanto aguardava por resposta do servidor.");
	}

	private void logDebugIdWaitInterrupted(String logOrigin,
			boolean monitorCanceled, boolean launchTerminated)
	{
		logDebugInfo(logOrigin, "Espera pelo debug ID interrompida: ");
		logDebugInfo(logOrigin, "\t\tmonitor is canceled : "
				+ String.valueOf(monitorCanceled));
		logDebugInfo(logOrigin, "\t\tLaunch is terminated: "
				+ String.valueOf(launchTerminated));
	}

	private void internalLogException(String logOrigin, Throwable e)
	{
		// Logs the cause's message, or N/A when there is no cause, followed by the exception's own
		// message.
		internalLogTask(logOrigin, "Causa: "
				+ (e.getCause() != null ? e.getCause().getMessage() : "N/A")
				+ " - Message: " + e.getMessage());
	}

	private void logDebugModeInfo(String logOrigin)
	{
		// loga no console
		String message = String.format("Lançando o programa %s em modo %s",
				programToStart, isDebugMode ? "\"Depurar\""
						: "\"Executar\"");
		logger.logDefault(message);

		// loga no log interno
		internalLogTask(logOrigin, message);
	}

	private void internalLogTask(String logOrigin, String message)
	{
		// The listener gets each step as its task name, so a progress display shows the current
		// step; the message is always written to the debug log as well.
		if (listener != null)
		{
			listener.setTaskName(message);
		}
		
		logDebugInfo(logOrigin,message);
	}

	private void logDebugInfo(String origin, String message)
	{
		// Every debug-log line in this class goes through this one call to DebugUtil.
		DebugUtil.logDebugInfo(origin, message);
	}
}
