/*
 * Records code coverage for one program run on an application server. `getOptions` declares the
 * command-line options. `validate` checks them and copies them into the fields. `doProcess` reads
 * those fields, so `validate` has to run first: it connects to the server in debug mode, sets up a
 * coverage launcher with the source files, start program and output target, launches it and polls
 * every half second until the debug target terminates. Message-service and IO errors go into a
 * status, and the server connection is closed in every case.
 */
package br.com.welmeren.command.debug;

import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.debug.coverage.CoverageModelFactoryDefault;
import br.com.welmeren.debug.coverage.model.CoverageLauncherImpl;
import br.com.welmeren.debug.coverage.model.CoverageTarget;
import br.com.welmeren.debug.launcher.SmartClientConfiguration;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.factory.ServerConnectorFactory;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

import java.io.File;
import java.io.IOException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Processa a gravacao da cobertura do fonte passado por parametro
 * 
 *
 */
public class CoverageCommand extends AbstractCommand implements IProcessUtil {

	
	/**
	 * The option's own argument is never read; the SQLite location is taken from the output file
	 * option instead.
	 */
	private static final String OPTION_SQLITE = "sqlite";

	public static final String ACTION_ID = "coveragerecord";
	
	public static final String ACTION_ID_2 = "recordcoverage";
	
	public static final String ACTION_DESC = "Realiza a gravação da cobertura de código de um determinada execução";
	
	private static final String OPTIONS_START_PROGRAM = "startprogram";
	
	private static final String OPTION_FILES = "files";
	
	private static final String OPTION_SMARTCLIENT = "smartclient";
	
	private static final String OPTION_VERBOSE = "verbose";
	
	
	private static final String OPTION_OUTPUTFILE = "outputfile";
	
	/**
	 * Filled from the comma-separated files option, so "-f a.prw,b.prw" yields two entries.
	 */
	private String[] filesToCoverage;
	
	private String startProgram;
	
	private SmartClientConfiguration smartClientConfig;
	
	private IAppServerConnector connector;
	
	private boolean isVerbose;
	
	private String outputFilePath;
	
	/**
	 * May name a directory or a file that does not yet exist; an existing regular file is rejected
	 * in validation.
	 */
	private File outputFile;

	private boolean saveToSqlite = false;
	
	/**
	 * Set only when the SQLite option is present; it points at the output file path, or at "."
	 * when that path is absent.
	 */
	private File sqliteFile;
	
	public CoverageCommand() {
		super(ACTION_ID);
	}
	
	@Override
	public Options getOptions() {
		final Options result = new Options();
		addServerOptions(result);
		addCoverageOptions(result);
		// Accepted so the command line parses, but its values are not read in this class.
		result.addOption(Option.builder("workspace_loc").longOpt("workspace_loc").hasArgs().build());
		return result;
	}
	
	
	@Override
	public void validate(final CommandLine cmd) {
		// Each validator records its own error through `setFinalStatus` instead of throwing, so
		// all the later checks still run and fill their fields.
		super.validate(cmd);
		validateSmartClient(cmd);
		validateStartProgram(cmd);
		validateFilesToCoverage(cmd);
		validateExtraParams(cmd);
		validateOutputFile(cmd);
		validateSqliteOption(cmd);
	}
	
	@Override
	public void doProcess() throws Exception {
		final TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);
		
		final IAppServerInfo iAppServerInfo = getServerInfo();
		
		// Only the first configured environment is used, so at least one environment must be
		// defined.
		iAppServerInfo
				.setCurrentEnvironment(getEnvironments()[0]);
		
		try {
			
			connectServer(iAppServerInfo);
			
			final CoverageLauncherImpl launcher = intializeCoverageLauncher(iAppServerInfo);
			
			// The SQLite and output settings are applied after the launcher is built and before
			// `launch`, which is when they are needed.
			launcher.setSaveToSqlite(saveToSqlite, sqliteFile);
			
			launcher.setOutputFile(this.outputFile);
			
			launcher.launch();
			
			final CoverageTarget debugTarget = (CoverageTarget) launcher.getDebugTarget();
			
			// A local lock that nothing else notifies, so each `wait` simply sleeps up to 500 ms
			// between termination checks.
			final Object object = new Object();
			while (!debugTarget.isTerminated()) {
				synchronized (object) {
					object.wait(500);
				}
				// The queue size is logged only in verbose mode and only while items are still
				// pending.
				if(isVerbose && debugTarget.getDispatchThreadQueueSize() > 0) {
					LoggerService.getDefault().logDefault(String.format("Coverage processing queue size: %s ", String.valueOf(debugTarget.getDispatchThreadQueueSize())));
				}
			}
		} catch (MessageServiceException | IOException e) {
			status.add(LoggerService.createStatus(ACTION_ID, e));
		} finally {
			// The debug session is closed before the connection itself; the connector is null only
			// if connecting never got as far as obtaining one.
			if (connector != null) {
				connector.debugDisconnect();
				connector.disconnect();
				LoggerService.getDefault().logDefault("Server disconnected.");
			}
		}
		
		
		// Reported even when no error was added, so the command always ends with a status.
		setFinalStatus(status);
	}

	private void connectServer(final IAppServerInfo iAppServerInfo) throws Exception, MessageServiceException {
		connector = (IAppServerConnector) ServerConnectorFactory
				.getConnector(iAppServerInfo, "#DEBUGGER");

		// A connector from the factory may already be connected, so it is disconnected first; the
		// new connection is then opened in debug mode.
		if (connector.isConnected()) {
			connector.disconnect();
		}

		connector.connect(ConnType.DEBUG);

		// Reached only when `connect` returned without throwing.
		iAppServerInfo.setConnected(true);
	}

	private CoverageLauncherImpl intializeCoverageLauncher(final IAppServerInfo iAppServerInfo) {
		final CoverageLauncherImpl launcher = new CoverageLauncherImpl(iAppServerInfo, new CoverageModelFactoryDefault(), smartClientConfig, true);
		
		launcher.setVerbose(isVerbose);
		
		// Each file, given as a bare source name or a full path, is registered in the order it was
		// given.
		for(final String file : filesToCoverage) {
			launcher.addResourceToCoverage(file);
		}
		launcher.setProgramToStart(startProgram);
		launcher.setIsCompileOk(true);
		launcher.setServerIdTimeout(999999L);
		return launcher;
	}

	
	private void addCoverageOptions(final Options options) {
		options.addOption(createSmartClientOptions());
		options.addOption(createInitialProgramOption());
		options.addOption(createFilesOption());
		options.addOption(createOutputFileOption());
		options.addOption(createSqliteOption());
	}
	
	private Option createSqliteOption() {
		return Option.builder(OPTION_SQLITE).optionalArg(true).argName(OPTION_SQLITE).longOpt(OPTION_SQLITE).desc(
				"Changes the coverage output to a Sqlite database. Use the -of parameter to inform a database file full path or only a folder. "
				+ "If the parameter is not used, a default database will be created in the root path.").build();
	}

	private Option createOutputFileOption() {
		// Required, so commons-cli rejects a command line without it before these validators run.
		return Option.builder("of").required().argName(OPTION_OUTPUTFILE).hasArg().longOpt(OPTION_OUTPUTFILE).desc("A non existent file must be informed and it must contain the full path, or only a path where a default file will be saved per Session").build();
	}
	
	private Option createSmartClientOptions() {
	   return Option.builder("sc").required().argName(OPTION_SMARTCLIENT).hasArg().longOpt(OPTION_SMARTCLIENT).desc("Informs the full path of the SmartClient to be executed.").build(); 
	}
	private Option createInitialProgramOption() {
	   return Option.builder("sp").required().argName(OPTIONS_START_PROGRAM).hasArg().longOpt(OPTIONS_START_PROGRAM).desc("The name of the program to be launched.").build(); 
	}
	
	private Option createFilesOption() {
		// With `hasArgs` plus a ',' separator, one argument such as "x,y" becomes two values.
		return Option.builder("f").required().argName(OPTION_FILES).hasArgs().valueSeparator(',').longOpt(OPTION_FILES).desc("This option can be informed as only the name of the source or it's full path within the Disk.\nIf the full path is informed the coverage will contain more detailed information").build();
	}
	
	private void validateSmartClient(final CommandLine cmd) {
		final TMultiStatus status = new TMultiStatus(ACTION_ID, 0, "", null);
		
		final String smartClientExe = cmd.getOptionValue(OPTION_SMARTCLIENT);
		
		// On a missing or empty value an error is recorded and `smartClientConfig` stays null.
		if(smartClientExe == null || smartClientExe.isEmpty()) {
			status.add(LoggerService.createStatus(ACTION_ID, ITStatus.ERROR, "SmartClient executable not informed", new Object[] {}));
			setFinalStatus(status);
		} else {
			this.smartClientConfig = new SmartClientConfiguration();
			smartClientConfig.setSmartClientExe(smartClientExe);
			// The SmartClient is always configured for multi-session and to show its command line.
			smartClientConfig.setMultiSession(true);
			smartClientConfig.setShowCommandLine(true);
		}
	}

	private void validateStartProgram(final CommandLine cmd) {
		final TMultiStatus status = new TMultiStatus(ACTION_ID, 0, "", null);
		this.startProgram = cmd.getOptionValue(OPTIONS_START_PROGRAM);
		
		if(this.startProgram == null || this.startProgram.isEmpty()) {
			status.add(LoggerService.createStatus(ACTION_ID, ITStatus.ERROR, "Start program not informed", new Object[] {}));
			setFinalStatus(status);
		}
	}
	private void validateFilesToCoverage(final CommandLine cmd) {
		final TMultiStatus status = new TMultiStatus(ACTION_ID, 0, "", null);
		this.filesToCoverage = cmd.getOptionValues(OPTION_FILES);
		
		if(this.filesToCoverage == null || this.filesToCoverage.length == 0) {
			status.add(LoggerService.createStatus(ACTION_ID, ITStatus.ERROR, "At least one file must be informed to coverage", new Object[] {}));
			setFinalStatus(status);
		}
	}
	private void validateExtraParams(final CommandLine cmd) {
		this.isVerbose = cmd.hasOption(OPTION_VERBOSE);
	}
	
	private void validateOutputFile(final CommandLine cmd) {
		final TMultiStatus status = new TMultiStatus(ACTION_ID, 0, "", null);
		
		outputFilePath = cmd.getOptionValue(OPTION_OUTPUTFILE);
		
		// Only null is checked here; an empty path goes on to become a `File`.
		if(outputFilePath == null) {
			status.add(LoggerService.createStatus(ACTION_ID, ITStatus.ERROR, "An output file must be informed to coverage", new Object[] {}));
			setFinalStatus(status);
		} else {
			this.outputFile = new File(outputFilePath);
			
			// An existing directory passes, a path that does not exist passes, and an existing
			// regular file fails. For example "/tmp" passes, while an existing "/tmp/out.csv" is
			// rejected.
			if(!outputFile.isDirectory() && outputFile.exists()) {
				status.add(LoggerService.createStatus(ACTION_ID, ITStatus.ERROR, "The file informed already exists. Please inform a non existent file or a directory", new Object[] {}));
				setFinalStatus(status);
			}
		}
			
	}
	
	private void validateSqliteOption(final CommandLine cmd) {
		this.saveToSqlite = cmd.hasOption(OPTION_SQLITE);
		if(this.saveToSqlite) {
			// The output path is read again because this runs on its own, without relying on
			// `validateOutputFile`; with no path, SQLite output falls back to the current
			// directory.
			outputFilePath = cmd.getOptionValue(OPTION_OUTPUTFILE);
			sqliteFile = new File(outputFilePath != null ? outputFilePath : ".");
		}
	}
	
}
