/*
 * Defines the compare command. It declares the server options, a required choice between explicit
 * files or folders and list files, an optional filter and a regex flag. Validation turns the
 * parsed command line into stored properties; processing then runs one CompareTask per
 * environment. setFilterOption must store the filter before setProgramOption runs, because
 * prepareResourceList reads it back through getFilter. Any entry that cannot be found or read is
 * gathered into one multi-status, which aborts validation with a CommandException.
 */
package br.com.welmeren.command.actions.compile;

import br.com.welmeren.command.CommandException;
import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.core.CoreUtils;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.task.tasks.compile.CompareConfig;
import br.com.welmeren.task.tasks.compile.CompareTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class CompareCommand extends AbstractCommand implements IProcessUtil {
	public static final String   ACTION_ID   = "compare";

	public static final String   ACTION_DESC = "Verifica se os arquivos fontes selecionados são os mesmos que encontram-se no RPO.";

	/**
	 * These keys serve both as long option names and as keys in the property store inherited from
	 * AbstractCommand.
	 */
	private static final String K_PROGRAM        = "program";
	private static final String K_PROGRAM_LIST   = "programlist";
	private static final String K_FILTER         = "filterprogram";
	private static final String K_REGEX          = "regexp";

	/**
	 * Construtor.
	 */
	public CompareCommand() {
		super(ACTION_ID);
	}

	/**
	 * @see br.com.welmeren.command.actions.AbstractCommand#getOptions()
	 */
	@Override
	public Options getOptions() {
		Options result = new Options();

		addServerOptions(result);
		addCompareOptions(result);

		return result;
	}

	/**
	 * Adiciona as opções de comparação. (--program --programlist --filterprogram --regexp).
	 */
	private void addCompareOptions(Options options) {
		// Exactly one of --program or --programlist must be given; commons-cli rejects a command
		// line with neither or with both.
		OptionGroup resources = new OptionGroup();
		resources.setRequired(true);
		resources.addOption(createProgramOption());
		resources.addOption(createProgramListOption());
		options.addOptionGroup(resources);

		options.addOption(createFilterOption());
		options.addOption(createRegExpOption());
	}

	/**
	 * Opção --regexp.
	 *
	 * @return Option
	 */
	private Option createRegExpOption() {
		return Option.builder().longOpt(K_REGEX).desc("Indica que o filtro é uma expressão regular.").build();
	}

	/**
	 * Opção --filterprogram.
	 *
	 * @return Option
	 */
	private Option createFilterOption() {
		return Option.builder().argName("filtro").hasArg().longOpt(K_FILTER)
				.desc("Caracteres coringa para selecionar arquivos.").build();
	}

	/**
	 * Opção --programlist. Arquivos texto com a relação de recursos.
	 *
	 * @return Option
	 */
	private Option createProgramListOption() {
		// hasArgs with valueSeparator(';') lets one argument carry several paths, so "a.txt;b.txt"
		// yields two values.
		return Option.builder().required().argName("arquivo(s) texto").hasArgs().valueSeparator(';')
				.longOpt(K_PROGRAM_LIST)
				.desc("Caminho completo do arquivo texto, com a relação de arquivos ou pastas a compilar. Separar com ';', se houver mais de um.")
				.build();
	}

	/**
	 * Opção --program. Arquivos ou pastas.
	 *
	 * @return Option
	 */
	private Option createProgramOption() {
		return Option.builder().required().argName("arquivo(s)|pasta(s)").hasArgs().valueSeparator(';')
				.longOpt(K_PROGRAM).desc("Caminho completo do arquivo ou pasta. Separar com ';', se houver mais de um.")
				.build();
	}

	/**
	 * @see br.com.welmeren.command.actions.AbstractCommand#doValidate(org.apache.commons.cli.CommandLine)
	 */
	@Override
	protected void doValidate(CommandLine cmd) throws RuntimeException {

		cmd.hasOption(K_FILTER);
		// The filter is stored first because setProgramOption resolves resources through
		// prepareResourceList, which reads the filter property back.
		setFilterOption(cmd);

		setProgramOption(cmd);
	}

	/**
	 * Define as propriedades de filtro.
	 *
	 * @param cmd
	 */
	private void setFilterOption(CommandLine cmd) {
		String filter = "";
		// With --regexp the filter is taken as typed and defaults to ".*", which matches
		// everything. Without it, the filter is a wildcard pattern that defaults to "*.*" and is
		// converted by CoreUtils.wildcardToRegExp.
		if (cmd.hasOption(K_REGEX)) {
			filter = cmd.getOptionValue(K_FILTER, ".*");
		} else {
			filter = CoreUtils.wildcardToRegExp(cmd.getOptionValue(K_FILTER, "*.*"));
		}
		setProperty(K_FILTER, filter);
	}

	/**
	 * Define as propriedades de recurso.
	 *
	 * @param cmd
	 */
	private void setProgramOption(CommandLine cmd) {
		String[] programs = cmd.getOptionValues(K_PROGRAM);
		String[] programList = cmd.getOptionValues(K_PROGRAM_LIST);

		// Statuses from both sources go into one multi-status, so every missing or unreadable
		// entry is reported together instead of stopping at the first.
		TMultiStatus status = new TMultiStatus(getClass().getName(), 0, "Lista de recursos", null);
		List<String> files = new ArrayList<>();
		if (programs != null) {
			status.addAll(prepareResourceList(programs, files));
		}

		if (programList != null) {
			String[] aux = new String[programList.length];
			for (int i = 0; i < programList.length; i++) {
				// Each list-file path gets an "@" prefix, which prepareResourceList reads as "take
				// names from this file"; for example, "lst.txt" becomes "@lst.txt". Empty entries
				// stay empty and are skipped there.
				if (programList[i].isEmpty()) {
					aux[i] = "";
				} else {
					aux[i] = new StringBuilder("@").append(programList[i]).toString();
				}
			}
			status.addAll(prepareResourceList(aux, files));
		}

		// A single failing entry aborts the command: the status becomes the final status and is
		// thrown, so resourceList is never stored.
		if (!status.isOK()) {
			setFinalStatus(status);
			throw new CommandException(status);
		}

		setProperty("resourceList", files.toArray(new String[files.size()]));
	}

	/**
	 * @param resources
	 * @param resourceList
	 * @return ITStatus
	 */
	private ITStatus prepareResourceList(String[] resources, List<String> resourceList) {
		// Resolves each name recursively and appends absolute file paths to resourceList. "@name"
		// reads a list file, a folder is expanded into its children, and a file is kept only if
		// its whole path matches the filter through Pattern.matches. Blank names are skipped, and
		// missing paths add an ERROR status instead of throwing. Example with --regexp ".*\.prw":
		// "C:\src\a.prw" is kept, but "C:\src\a.prw.bak" is not, because the whole string must
		// match.
		TMultiStatus status = new TMultiStatus(getClass().getName(), 0, "Recursos", null);
		String filter = getFilter();

		for (String name : resources) {
			name = name.trim();
			if (!name.isEmpty()) {
				if (name.startsWith("@")) {
					// substring(1) drops the "@" marker to leave the list file's path.
					File file = new File(name.substring(1));
					if (file.exists() && file.isFile()) {
						try {
							/* obtem lista de resources do arquivos. */
							Stream<String> contentList = Files.lines(file.toPath());

							/* verifica filtro */
							List<String> selectedResources = new ArrayList<>();
							contentList.forEach(new Consumer<String>() {
								@Override
								public void accept(String t) {
									// Lines starting with "#" are comments. Other lines may hold
									// several names separated by ";". The filter is applied here
									// too, except to folders, which are expanded and filtered later.
									if (!t.startsWith("#")) {
										String[] filenames = t.split(";");
										for (String filename : filenames) {
											if (Pattern.matches(filter, filename)
													|| new File(filename.trim()).isDirectory()) {
												selectedResources.add(filename);
											}
										}
									}
								}

							});
							// Files.lines keeps the file open until its stream is closed.
							contentList.close();

							// Selected names go through this same method, so a list entry may be a
							// file, a folder, or a further "@" list file if that name passes the
							// filter.
							status.addAll(
									prepareResourceList(selectedResources.toArray(new String[selectedResources.size()]),
											resourceList));
						} catch (IOException e) {
							status.add(LoggerService.createStatus(getClass().getName(), e));
						}
					} else {
						status.add(LoggerService.createStatus(getClass().getName(), ITStatus.ERROR,
								"Arquivo não existe ou não é válido. Arquivo: %s", new Object[] { name }));
					}
				} else {
					File file = new File(name);
					if (file.exists() && file.isFile()) {
						/* verificar filtro. */
						if (Pattern.matches(filter, name)) {
							// The absolute path is stored even when the name was given as a
							// relative path.
							resourceList.add(file.getAbsolutePath());
						}
					} else if (file.exists() && file.isDirectory()) {
						String[] auxList = file.list();
						for (int index = 0; index < auxList.length; index++) {
							// Children are joined with the platform's separator. Each child is
							// then filtered and recursed like any other entry.
							auxList[index] = new StringBuilder(file.getAbsolutePath()).append(File.separator)
									.append(auxList[index]).toString();
						}

						status.addAll(prepareResourceList(auxList, resourceList));
					} else {
						status.add(LoggerService.createStatus(getClass().getName(), ITStatus.ERROR,
								"Arquivo não existe ou não é válido. Arquivo: %s", new Object[] { name }));
					}
				}
			}
		}

		return status;
	}

	/**
	 * @see br.com.welmeren.command.actions.AbstractCommand#doProcess()
	 */
	@Override
	public void doProcess() throws Exception {
		// On each pass the environment is set on the shared config and the task gets a clone of
		// it. Tasks run one after another, and each task's status is collected into one
		// multi-status that becomes the final status.
		TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);
		CompareConfig info = new CompareConfig(getServerInfo());
		info.setResourceList(getResourceList());
		info.setFilter(getFilter());
		for (String environment : getEnvironments()) {
			info.setEnvironment(environment);
			CompareTask task = new CompareTask(info.clone());
			status.add(task.call());
		}

		setFinalStatus(status);
	}

	private String[] getResourceList() {
		return (String[]) getProperty("resourceList");
	}

	private String getFilter() {
		return getProperty(K_FILTER).toString();
	}
}
