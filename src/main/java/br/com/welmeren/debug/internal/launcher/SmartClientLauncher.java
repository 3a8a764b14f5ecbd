package br.com.welmeren.debug.internal.launcher;

import br.com.welmeren.core.StartupUtil;
import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.exception.InvalidInformationException;
import br.com.welmeren.debug.launcher.ILauncherAttributes;
import br.com.welmeren.debug.launcher.SmartClientConfiguration;
import br.com.welmeren.debug.model.IDebugServerInfo;
import br.com.welmeren.server.interfaces.IAppServerInfo;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds and starts the SmartClient process for one launch. launch() must run before
 * getJavaProcess() returns anything other than null.
 */
public class SmartClientLauncher {

	private Process javaProcess;
	private String smartClientExe;
	private SmartClientConfiguration smartClientConfiguration;
	private LauncherImpl launcher;

	public SmartClientLauncher(LauncherImpl launcher , SmartClientConfiguration smartClientConfiguration) {
		this.launcher = launcher;
		this.smartClientConfiguration = smartClientConfiguration;
	}
	
	/**
	 * Inicializa o SmartClient.
	 * 
	 * @throws Exception
	 */
	public void launch() throws Exception {
		String logOrigin = "SmartClientLauncher.launch: ";
		
		launcher.logTask(logOrigin, "Validando executável do SmartClient");
		// Validation runs before the cancel check and also caches smartClientExe, which
		// createSmartClientCommandLine and execute both read.
		validateSmartClientExecutable();
		launcher.logTask(logOrigin, "Validando executável do SmartClient - OK");
		
		// Cancellation is checked only once, after validation. A cancel that comes after this
		// point still starts the process.
		if (launcher.isCanceled()) {
			launcher.logTask(logOrigin, "Execução cancelada pelo usuário");
			return;
		}
		
		launcher.logTask(logOrigin, "Montando linha de comando do SmartClient");
		String[] commandLine = createSmartClientCommandLine(); //Cria a linha de execução do programa
		showCommandLine(commandLine);
		
		launcher.logTask(logOrigin, "Iniciando processo...");
		javaProcess = execute(commandLine); //Cria o processo que executará a aplicação
		
		// The process is handed to the launcher and the launch is announced only in debug mode.
		// Outside debug mode the caller has to use getJavaProcess().
		if (launcher.isDebugMode()) {
			launcher.setJavaProcess(javaProcess);
			launcher.notifySmartClientLaunched();
			logDebugInfo(logOrigin , "Inicializando o DispatchJob");
		}
	}
	
	/**
	 * Retorna o processo criado.
	 * 
	 * @return O processo do SmartClient executado.
	 */
	public Process getJavaProcess() {
		return javaProcess;
	}
	
	/**
	 * Mostra a linha de comando executada internamente pelo plugin.
	 * 
	 * @param commandLine
	 */
	private void showCommandLine(String[] commandLine) {
		String logOrigin = "SmartClientLauncher.showCommandLine: ";
		boolean showcommandLine = smartClientConfiguration.isShowCommandLine();

		launcher.logTask(logOrigin, "----- LINHA DE COMANDO ------");
		String commandLineAsString = getCommandLineAsString(commandLine);
		// The command line is always logged. When the flag is set it is also printed to the user's
		// output.
		if (showcommandLine) {
			launcher.print(logOrigin, "Parametros de execução:");
			launcher.print( logOrigin, commandLineAsString);
		} else {
			launcher.logTask(logOrigin, commandLineAsString);
		}
		launcher.logTask(logOrigin, "--------------------");
	}

	/**
	 * Every argument is followed by one space, so the result ends with a trailing space. Arguments
	 * that contain spaces are not quoted, so the text is for display only.
	 */
	private String getCommandLineAsString(String[] commandLine) {
		StringBuilder builder = new StringBuilder();
		for (String string : commandLine) {
			builder.append(string);
			builder.append(" ");
		}
		return builder.toString();
	}
	
	/**
	 * Valida o executável do SmartClient que será executado.
	 * 
	 * @throws InvalidInformationException Execução inválida sem executável do SmartClient ou se o arquivo informado não existir.
	 */
	private void validateSmartClientExecutable() throws InvalidInformationException {
		smartClientExe = smartClientConfiguration.getSmartClientExe();
		if(smartClientExe == null || smartClientExe.isEmpty() ) {
			throw new InvalidInformationException( "Executável do SmartClient não informado.");			
		}
		File smartClientFile = new File(smartClientExe);
		// Only existence is checked. A directory or a file that is not executable passes here and
		// fails later in exec.
		if(!smartClientFile.exists()){
			throw new InvalidInformationException(  new StringBuilder( "Executável do SmartClient não encontrado no caminho especificado: ").append( smartClientExe ).toString());
		}
	}
	
	/**
	 * Adiciona todos os parametros de linha de comando para executar o SmartClient.
	 * 
	 * @return O array com a linha de comando que será executada.
	 * @throws Exception
	 */
	private String[] createSmartClientCommandLine() throws Exception {
		String logOrigin = "SmartClientLauncher.createSmartClientCommandLine: ";
		
		List<String> commandList = new ArrayList<>();
		// The executable must stay first, because exec treats element zero as the program. The
		// order after it is debug id, client flags, program, arguments, server and then
		// environment.
		commandList.add(smartClientExe);
		
		if (launcher.isDebugMode()) {
			logDebugInfo(logOrigin ,"Adicionando debug ID à lista de comandos para o servidor.");
			commandList.add( new StringBuilder("-DEBUG=").append(launcher.getDebugId()).toString() );
		} 
		
		addSmartClientParameters( commandList );
		addStartProgramInfo(commandList);
		addServerInfo(commandList);
		
		String environment = launcher.getEnvironment();
		// The environment is always appended, even when it is null, which gives "-E=null".
		commandList.add( new StringBuilder("-E=").append( environment ).toString() );
		
		return commandList.toArray( new String[commandList.size()] );
	}
	
	/**
	 * Adiciona a programa que será iniciado pelo SmartClient.
	 * 
	 * @param commandList A lista de parametros para o SmartClient.
	 */
	private void addStartProgramInfo(List<String> commandList) {
		String programToStart = launcher.getProgramToStart();
		String programToStartParams = launcher.getProgramToStartParameters();

		// programToStart must not be null, because length() is called on it directly.
		if (programToStart.length() > 0) {
			if (StartupUtil.isWindows()) {
				// On Windows the program name is wrapped in quotes. Elsewhere spaces are removed
				// instead, so "MY PROG" becomes "-P=MYPROG".
				commandList.add( new StringBuilder( "-P=\"").append( programToStart ).append( "\"" ).toString());
			} else {
				commandList.add( new StringBuilder( "-P=").append( programToStart.replaceAll( " ", "" ) ).toString());
			}
		}

		if (programToStartParams != null && programToStartParams.length() > 0) {
			commandList.addAll( processCommandLine( programToStartParams ));
		}
	}

	/**
	 * Processa uma linha quebrando em componentes semelhantes a linha de comando.
	 * 
	 * @param startProgramParameters Parametros a serem passados para o documento que será executado.
	 * @return A lista de parametros formatados para ser enviado.
	 */
	private List<String> processCommandLine( String startProgramParameters ) {
		List<String> progParamList = new ArrayList<>();

		// Each match is either a quoted run of words or a run of word characters. For example, the
		// input a "b c" d gives -A=a, -A=\"b c\" and -A=d. The regex also produces empty matches,
		// which are skipped below.
		Pattern pattern = Pattern.compile("(\\\"\\b(\\w\\s?)*\\\")?((\\b\\w*)*)?"); //regex único para reconhecer a linha de comando.
		Matcher matcher = pattern.matcher(startProgramParameters);		
		while (matcher.find()) {
			String group = matcher.group();
			if (group.equals("")){
				continue;
			} else {
				// Quotes inside a token are escaped with a backslash before the token is passed as
				// -A=.
				group = group.replace("\"", "\\\"");
				progParamList.add(new StringBuilder("-A=").append(group).toString());
			}
		}
		
		return progParamList;
	}
	
	/**
	 * Adiciona endereço e a porta do servidor.
	 * 
	 * @param commandList A lista de parametros para o SmartClient.
	 */
	private void addServerInfo(List<String> commandList) {
		boolean isDebugMode = launcher.isDebugMode();

		int appServerPort = getAppServerPort(isDebugMode); 
		URI address = getAppServerAddress(isDebugMode);
		
		// The port is always sent. The host is sent only when there is an address, and it becomes
		// an empty -Z= when the URI has no host.
		commandList.add( new StringBuilder("-Y=").append( String.valueOf( appServerPort ) ).toString() );		
		if (address != null) {
			commandList.add( new StringBuilder("-Z=").append( address.getHost() != null ? address.getHost() : "" ).toString());
		}
	}

	/**
	 * Retorna o endereço do AppServer.
	 * 
	 * @param isDebugMode Verdadeiro se a execução é no modo debug.
	 * @return O endereço.
	 */
	private URI getAppServerAddress(boolean isDebugMode) {
		URI address = null;
		if (isDebugMode) {
			IDebugServerInfo debugServerInfo = launcher.getDebugServerInfo();
			address = debugServerInfo.getAddress();
			
		} else {
			IAppServerInfo appServerInfo = launcher.getAppServerInfo();
			address = appServerInfo.getAddress();
		}
		return address;
	}

	/**
	 * Retorna a porta do AppServer.
	 * 
	 * @param isDebugMode Verdadeiro se a execução é no modo debug.
	 * @return A porta.
	 */
	private int getAppServerPort(boolean isDebugMode) {
		int appServerPort = 0;
		if (isDebugMode) {
			IDebugServerInfo debugServerInfo = launcher.getDebugServerInfo();
			appServerPort = debugServerInfo.getServerPort();
		} else {
			IAppServerInfo appServerInfo = launcher.getAppServerInfo();
			appServerPort = appServerInfo.getAppServerPort();
		}
		return appServerPort;
	}
	
	/**
	 * Adiciona os parâmetros para a execução do SmartClient.
	 * 
	 * @param commandList A lista com os parâmetros de linha de commando.
	 * @throws Exception
	 */
	private void addSmartClientParameters( List<String> commandList ) throws Exception {
		boolean isMultiSessions = smartClientConfiguration.isMultiSession();
		boolean isAccessibility = smartClientConfiguration.isAccessibility();
		boolean isNotShowSplashOn = smartClientConfiguration.isNotShowSplashOn();
		boolean hasLanguageSelection = smartClientConfiguration.hasLanguageSelection();
		
		if (isMultiSessions) {
			commandList.add("-M");
		}
		if (isAccessibility) {
			commandList.add("-AC");
		}
		if (isNotShowSplashOn) {
			commandList.add("-Q");
		}
			
		// The -L flag needs both the selection flag to be set and a language to be present. If
		// either is missing, no language argument is added.
		if (hasLanguageSelection) {
			ILauncherAttributes.SmartClientLanguage language = smartClientConfiguration.getLanguage();
			if (language != null) {
				int languageCode = language.getCode();
				commandList.add(  new StringBuilder("-L=").append(languageCode).toString() );
			}
		}
		
	}

	/**
	 * Realiza a execução do SmartClient.
	 * 
	 * @param cmdLine Array com os parâmetros de execução.
	 * @return O objeto que gerencia o processo Java.
	 * @throws IOException Caso o executável do SmartClient não seja encontrado.
	 */
	private Process execute(String[] cmdLine) throws IOException {
		Process process = null;
		File smartClientFile = new File(smartClientExe);
		File workingDirectory = smartClientFile.getParentFile();

		// A bare file name has no parent, so the process inherits the current working directory.
		// Otherwise it runs from the executable's folder.
		if (workingDirectory == null) {
			process = Runtime.getRuntime().exec(cmdLine, null);
		} else {
			process = Runtime.getRuntime().exec(cmdLine, null, workingDirectory);
		}
		return process;
	}
	
	private void logDebugInfo(String origin, String message) {
		DebugUtil.logDebugInfo(origin, message);
	}
	
}
