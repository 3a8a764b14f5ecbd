/*
 * Provides a base for console programs that parse arguments with Apache Commons CLI, hand them to
 * an AbstractCommand that the subclass picks by name, and print log messages as a logging
 * listener. run() builds the argument list in stages: it expands "@file" property files and
 * KEY=VALUE forms, merges a per-user file, lowercases keys, and then parses again each time more
 * options are registered. The options field is rebuilt on every run and is replaced by the
 * command's options once an action is known, and showHelp prints whatever that field holds at that
 * moment.
 */
package br.com.welmeren.command.application;

import br.com.welmeren.command.CommandException;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.core.tracer.Tracer;
import br.com.welmeren.logger.ILoggerService;
import br.com.welmeren.logger.ILoggingListener;
import br.com.welmeren.logger.MessageKind;
import br.com.welmeren.logger.internal.LogMessage;
import br.com.welmeren.logger.internal.LoggerService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Prove uma classe base para a construção de aplicações que utilizem argumentos
 * de linha de comando. É necessário definir os argumentos a serem utilizados.
 * 
 *
 */
public abstract class ConsoleApplication implements ILoggingListener {

	/**
	 * Syntax text given to HelpFormatter; run appends the resolved command's usage to it, so the
	 * text grows on each run of the same instance.
	 */
	private String usage;
	
	private static final String K_NOHEADER = "no-header";
	private static final String K_VERSION = "version"; 
	private static final String K_VERBOSE = "verbose"; 
	private static final String K_LOG_TO_FILE = "logtofile";

	private static final String K_HELP = "help";
	private static final String KS_HELP = "h";
	
	private ILoggerService logger = LoggerService.getDefault();

	/**
	 * Values returned by run; both help and version end with SHOW_HELP.
	 */
	private static final int OK = 0;
	private static final int ERROR = 1;
	private static final int SHOW_HELP = 3;

	/**
	 * Footer printed under the option list by showHelp.
	 */
	private static final String RETURN_CODES = "\n"
			+ "Ao finalizar o processamento, sera retornado ao S.O.:\n"
			+ " 0 - sucesso na execução do comando."
			+ "\n"
			+ " 1 - erro durante a execução do comando." 
			+ "\n"
			+ " 2 - erro durante inicialização do comando."
			+ "\n"
			+ " 3 - apresentado texto de ajuda. Verifique os argumentos."
			+ "\n";

	/**
	 * Starts with the general options only; run later adds log-to-file and action, then swaps in
	 * the command's own option set.
	 */
	private Options options;

	/**
	 * Construtor inicializa o logger.
	 * 
	 * @param appName
	 *            nome da aplicação
	 * @param version
	 *            versão da aplicação
	 * @param build
	 *            build da aplicação
	 * @param usage
	 *            uso correto da aplicação
	 */
	public ConsoleApplication(String appName, String version, String build, String usage) {
		this.usage = usage;
		logger = LoggerService.getDefault();
		logger.setAppInfo(appName, version, build);
		// Registering this instance routes every logger message through log() below.
		logger.addListener(this);
		logger.showHeader();
	}

	/**
	 * Executa a aplicação, carregando as opções e processando os argumentos.
	 * 
	 * @param args
	 *            argumentos a serem processados
	 * @return {@code 0} Sucesso <br>
	 *         {@code 1} Erro <br>
	 *         {@code 3} Apresentado texto de ajuda ou versão <br>
	 * @throws Exception
	 */
	public int run(String[] args) throws Exception {

		// Stays OK only when the command validates and runs without throwing; the help and version
		// paths return directly.
		int rc = OK;
		Tracer.getDefault();
		try {
			initializeInfo();
			// The order matters: the user file is merged after expansion so its values win, and
			// lowercasing comes last so keys from both sources are normalised.
			String[] argsFull = loadArguments(args);
			argsFull = loadUserArguments(argsFull);
			argsFull = lowercaseKeyArguments(argsFull);

			CommandLineParser parser = new DefaultParser();
			// stopAtNonOption is true, so unknown tokens such as command-specific options end
			// parsing here instead of raising a ParseException.
			CommandLine cmd = parser.parse(this.options, argsFull, true);

			// With no arguments at all, for example, nothing is recognised and nothing is left
			// over, so help is printed and 1 is returned.
			if (cmd.getOptions().length == 0 & cmd.getArgs().length == 0) {
				showHelp();
				return ERROR;
			}

			if (cmd.hasOption(K_VERSION)) {
				showVersion();
				return SHOW_HELP;
			}

			// Help without an action shows only the general options plus the list of actions.
			if (cmd.hasOption(K_HELP) && !cmd.hasOption("action")) {
				this.options.addOption(createActionOption());
				addGeneralOptions(options);
				showHelp();
				return SHOW_HELP;
			} else {
				// Registering action and logtofile lets the second lenient parse read the action
				// name.
				this.options.addOption(createLogToFileOption());
				this.options.addOption(createActionOption());
				
				cmd = parser.parse(this.options, argsFull, true);
			
				String action = cmd.getOptionValue("action", "");
				AbstractCommand process = getCommand(action);

				// An unknown action name reaches here as null.
				if (process == null) {
					showHelp();
					return SHOW_HELP;
				}

				this.usage += " " + process.usage();
				this.options = process.getOptions();
				addGeneralOptions(this.options);

				// Help with an action prints the command's own options, without the help entry
				// itself.
				if (cmd.hasOption(K_HELP)) {
					this.options = process.removeOption(K_HELP, this.options);
					showHelp();
					rc = SHOW_HELP;
				} else {
					this.options.addOption(createActionOption());

					try {
						// This parse is strict, so any option the command does not declare raises
						// ParseException; the action option is removed first so the help shown in
						// the catch omits it.
						cmd = parser.parse(this.options, argsFull);
					} catch (ParseException exp) {
						this.options = process.removeOption("action", this.options);
						logger.showProperties(argsFull);
						throw exp;
					}
					// Streams, header and verbosity are set before validate and run, so the
					// command's messages go to the chosen stream.
					setOutputStream(cmd);
					setNoHeaderOption(cmd);
					setVerboseOption(cmd);
					logger.verbose(argsFull);
					process.validate(cmd);
					process.run(cmd);
				}
			}
		} catch (ParseException exp) {
			showHelp();
			logger.logError(exp);
			rc = ERROR;
		} catch (CommandException exp) {
			logger.logError(exp);
			rc = ERROR;
		} catch (RuntimeException exp) {
			logger.logError(exp);
			rc = ERROR;
		} catch (Exception e) {
			logger.logError(e);
			rc = ERROR;
		} 
		
		 return rc;
	}

	/**
	 * Suppresses the header and prints the first two banner lines, so the banner must have at
	 * least two entries.
	 */
	private void showVersion() {
		String[] version = logger.getVersionBanner();
		logger.setHeader(false);
		logger.logInformation(version[0]);
		logger.logInformation(version[1]);
	}

	private void initializeInfo() {
		options = new Options();
		addGeneralOptions(options);
	}

	/**
	 * Prints the header lines, then help at width 74 with left pad 1 and description pad 3;
	 * closing the PrintWriter also closes the logger's output stream it wraps.
	 */
	private void showHelp() {
		PrintWriter writer = new PrintWriter(logger.getOutStream());
		HelpFormatter formatter = new HelpFormatter();

		String[] head = logger.getHeader();
		for (String line : head) {
			writer.write(line);
			writer.write('\n');
		}
		
		formatter.printHelp(writer, 74, usage, "\noptions:", 
				options, 1, 3, RETURN_CODES, true);
		
		writer.close();
	}

	private String[] loadArguments(String[] args) throws IOException {
		return loadArguments(args, true);
	}

	private String[] loadArguments(String[] args, boolean inferAction) throws IOException {
		List<String>argsMap = new ArrayList<>();
		
		if (args.length > 0 && args[0].equals("--help")) {
			return args;
		}
		
		boolean hasAction = false;
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			//carrega arquivos de configuracao
			if (arg.startsWith("@")) {
				Properties properties = new Properties();
				FileReader fr = new FileReader(arg.substring(1));
				properties.load(fr);
				for (Map.Entry<Object, Object> entry : properties.entrySet()) {
					String key = entry.getKey().toString();
					String value = entry.getValue().toString();
					
					//Compatibilidade com modo CHAVE=VALOR
					if (!key.startsWith("-")) {
						if (key.length() == 1) {
							if (!hasAction) {
								if (key.equalsIgnoreCase("a")) {
									hasAction = true;
								}
							}
							
							key = "-" + key;
						} else {
							if (!hasAction) {
								if (key.equalsIgnoreCase("action")) {
									hasAction = true;
								}
							}
							
							key = "--" + key;
						}
					}

					//apenas colocar quando tiver conteudo
					if (value.length() > 0 || key.equalsIgnoreCase("--psw")){
						argsMap.add(key + "=" + value);
					} else {
						argsMap.add(key);
					}
				}
			} else {
				// A direct argument counts as the action when it is exactly "-a", ignoring case,
				// or starts with "--action".
				if (!hasAction) {
					if (arg.toLowerCase().equalsIgnoreCase("-a")
							|| arg.toLowerCase().startsWith("--action")) {
						hasAction = true;
					}
				}
				/*
				 * Compatibilidade com argumento CHAVE=VALOR (OldSchool)
				 */
				if (!arg.startsWith("-") && arg.indexOf("=") > 0) {
					String[] compatibility = arg.split("=", 2);
					if (compatibility.length == 2) {
						argsMap.add("--" + compatibility[0] + "=" + compatibility[1]);
					}
				} else {
					argsMap.add(arg);
				}
			}
		}
		
		// With no action given, the first collected argument becomes the action, so "export
		// --verbose" turns into "--action=export --verbose".
		if (inferAction && (!hasAction) && (argsMap.size() > 0)) {
			String thisAction = argsMap.get(0); 

			argsMap.set(0, "--action=" + thisAction);
		}
				
		return argsMap.toArray(new String[argsMap.size()]);
	}

	/**
	 * Reads "<user.name>.txt" from the working directory without action inference. Each entry
	 * replaces the first argument that starts with its key, and entries with no match are
	 * appended; for example, "--host=a" on the command line and host=b in the file yield
	 * "--host=b". On an IOException the error is logged and the original arguments are kept.
	 */
	private String[] loadUserArguments(String[] args){
		
		String user = System.getProperty("user.name");
		File userFile = new File(user.concat(".txt"));

		String[] result = args;
		if (userFile.exists()) {

			List<String>argsMap = new ArrayList<>();
			String[] userArgs = new String[1];
			userArgs[0] = "@"+userFile.getAbsolutePath();
			
			try {
				userArgs = loadArguments(userArgs, false);
				for(String line : args) {
					argsMap.add(line);
				}
				
				for(String userArg : userArgs) {
					String key = "";
					String value = "";
				
					// The split is at the first "=" only, so values may themselves contain "=".
					String[] parts = userArg.split("=", 2);
					key = parts[0];
					
					if (parts.length == 2) {
						value = parts[1];
					}


					boolean find = false;
					for (int i=0; i < argsMap.size(); i++) {
						String line = argsMap.get(i);
						if (line.startsWith(key)) {
							find = true;
							
							if (value.length() > 0 || key.equalsIgnoreCase("--psw")){
								argsMap.set(i, key + "=" + value);
							} else {
								argsMap.set(i, key);
							}
							break;
						}
					}
					
					if (!find) {
						if (value.length() > 0 || key.equalsIgnoreCase("--psw")){
							argsMap.add(key + "=" + value);
						} else {
							argsMap.add(key);
						}
					}
				}
				result = argsMap.toArray(new String[argsMap.size()]);				
			} catch (IOException e) {
				logger.logError("", String.format("Configuração por usuário ignorado. Arquivo: %s",userFile.getAbsolutePath()), e);
			} 
		}

		return result;
	}

	/**
	 * Only the key part is lowercased: "--Host=ABC" becomes "--host=ABC" and "-V" becomes "-v";
	 * bare values are left untouched.
	 */
	private String[] lowercaseKeyArguments(String[] argsFull) {
		List<String>argsList = new ArrayList<>();
		for(String arg : argsFull){
			int sep = arg.indexOf("=");
			if (sep > 0) {
				String key = arg.substring(0,sep).toLowerCase();
				String value = arg.substring(sep+1);
				argsList.add(key + "=" + value);
			} else if(arg.startsWith("-")){
				argsList.add(arg.toLowerCase());
			} else {
				argsList.add(arg);
			}
		}
		return argsList.toArray(new String[argsList.size()]);
	}

	private void addGeneralOptions(Options options) {
		options.addOption(createNoHeaderOption());
		options.addOption(createVersionOption());
		options.addOption(createVerboseOption());

		options.addOption(createHelpOption());
	}

	/**
	 * Both the output and error streams share one file stream; if the file cannot be opened, the
	 * stack trace is printed and the streams stay as they were.
	 */
	private void setOutputStream(CommandLine cmd) {
		String logToFile = cmd.getOptionValue(K_LOG_TO_FILE);
		if (logToFile != null) {
			try {
				File output = new File(logToFile);
				PrintStream ps = new PrintStream(output);

				logger.setOutStream(ps);
				logger.setErrStream(ps);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			logger.setOutStream(System.out);
			logger.setErrStream(System.err);
		}
	}

	private void setNoHeaderOption(final CommandLine cmd) {
		logger.setHeader(!cmd.hasOption(K_NOHEADER));
	}

	private void setVerboseOption(final CommandLine cmd) {
		logger.setVerbose(cmd.hasOption(K_VERBOSE));
	}

	private Option createVerboseOption() {
		// Takes no argument, so only whether it is present matters, through hasOption.
		return Option.builder().longOpt(K_VERBOSE).desc("detalhes sobe o processamento").type(Boolean.class).build();
	}

	private Option createVersionOption() {
		return Option.builder().longOpt(K_VERSION).desc("versão da aplicação/produto").build();
	}

	private Option createNoHeaderOption() {
		return Option.builder().longOpt(K_NOHEADER).desc("não apresenta o cabeçalho").build();
	}

	private Option createLogToFileOption() {
		return Option.builder()
				.argName("arquivo")
				.hasArg()
				.longOpt(K_LOG_TO_FILE)
				.desc("grava mensagens de ocorrência em arquivo").build();
	}

	private static Option createHelpOption() {
		return Option.builder(KS_HELP).longOpt(K_HELP).desc("apresenta modo de uso").build();
	}


	/**
	 * Cria a opção a partir da implementação da aplicação.
	 * 
	 * @return objeto opção.
	 */
	protected abstract Option createActionOption();


	/**
	 * run treats a null result as an unknown action and shows help.
	 */
	protected abstract AbstractCommand getCommand(String actionName);

	/**
	 * Each action adds a ". name" line, so {"export","import"} gives ". export\n. import\n". The
	 * option is required and takes one argument, which is why the strict parse fails without an
	 * action.
	 */
	protected Option createActionOption(String[] actionList) {
		String desc = "";
		for (String action : actionList) {
			desc = String.format("%s. %s\n", desc, action);
		}
		return Option.builder("a").required().argName("ação").hasArg().longOpt("action")
				.desc("ação a ser executada:\n" + desc).build();
	}

	@Override
	public void log(LogMessage message) {
		PrintStream out = null;
		if (MessageKind.ERROR.equals(message.getLevel())) {
			out = logger.getErrStream();
		} else {
			out = logger.getOutStream();
		}

		String[] text = null;
		if (message.getMessage() != null) {
			text = new String[] { message.getMessage() };
			if (message.isSplit()) {
				text = message.getMessage().split("\n");
			} else {
				// When not split, the message stays one entry and each continuation line is
				// indented with a tab.
				text[0] = message.getMessage().replace("\n", "\n\t");
			}
		}

		Throwable exception = message.getException();
		if (exception != null && logger.isVerbose()) {
			exception.printStackTrace(out);
		} else if (text != null) {
			for (String line : text) {
				line = String.format("[%4.4s]: %s", message.getLevel().getPrepend(), line);
				out.println(line);
			}
		}
	}

}
