/*
 * Defines the compile command. Besides the server options, it requires include folders and a
 * choice of files or folders versus list files, and it accepts a filter, a regex flag, several
 * compile switches and name/value user defines. doValidate first checks that every include folder
 * exists, then copies each option into the command's property store; the filter is stored before
 * resources are resolved because the resolver reads it back. doProcess turns each resolved path
 * into a ResourceItem that shares one ';'-joined include string, fills a CompileConfigTask from
 * the stored flags, and runs a CompileTask per environment. Resource resolution follows the
 * compare command, except that matching ignores case, uses find() rather than a whole-string
 * match, and drops names that hit a fixed ignore pattern.
 */
package br.com.welmeren.command.actions.compile;

import br.com.welmeren.command.CommandException;
import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.core.CoreUtils;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.task.tasks.compile.CompileConfigTask;
import br.com.welmeren.task.tasks.compile.CompileTask;
import br.com.welmeren.task.tasks.compile.ResourceItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * Implementação do comando de compilação
 */
public class CompileCommand extends AbstractCommand implements IProcessUtil {

	public static final String ACTION_ID   = "compile";

	public static final String ACTION_DESC = "Compilação de arquivos-fonte e recursos.";

	/**
	 * These keys serve both as option names and as property keys; KS_USERDEFINE is the short form
	 * -d of --define.
	 */
	private static final String K_PROGRAM        = "program";
	private static final String K_PROGRAM_LIST   = "programlist";
	private static final String K_INCLUDES       = "includes";
	private static final String K_RECOMPILE      = "recompile";
	private static final String K_FILTER         = "filterprogram";
	private static final String K_REGEX          = "regexp";
	private static final String K_PRIORVELOCITY  = "priorvelocity";
	private static final String K_DEBUGAPHINFO   = "debugaphinfo";
	private static final String K_GRADUALSENDING = "gradualsending";
	private static final String K_LEAVEPPOFILE   = "leaveppofile";
	private static final String K_USERDEFINE     = "define";
	private static final String KS_USERDEFINE    = "d";

	/**
	 * Contrutor.
	 */
	public CompileCommand() {
		super("compile");
	}

	@Override
	public Options getOptions() {
		Options result = new Options();

		addServerOptions(result);
		addCompileOptions(result);

		return result;
	}

	/**
	 * Adiciona as opções de compilação. (--includes --recompile).
	 */
	private void addCompileOptions(Options options) {
		// Exactly one of --program or --programlist is accepted, and one of them is required.
		OptionGroup resources = new OptionGroup();
		resources.setRequired(true);
		resources.addOption(createProgramOption());
		resources.addOption(createProgramListOption());
		options.addOptionGroup(resources);

		options.addOption(createIncludesOption());
		options.addOption(createRecompileOption());
		options.addOption(createFilterOption());
		options.addOption(createRegExpOption());
		options.addOption(createPriorVelocity());
		options.addOption(createDebugAphInfo());
		options.addOption(createGradualSending());
		options.addOption(createLeavePpoFile());
		options.addOption(createUserDefine());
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
	 * Opção --recompile.
	 *
	 * @return Option
	 */
	private Option createRecompileOption() {
		// optionalArg lets --recompile appear alone or with a value; setRecompileOption interprets
		// both forms.
		return Option.builder().argName("T ou F").hasArg().optionalArg(true).longOpt(K_RECOMPILE)
				.desc("Força a compilação de arquivos fontes.").build();
	}

	/**
	 * Opção --priorvelocity.
	 *
	 * @return Option
	 */
	private Option createPriorVelocity() {
		return Option.builder().argName("velocidade").hasArg().longOpt(K_PRIORVELOCITY)
				.desc("Prioriza a velocidade de compilação, em detrenimento do tamanho do RPO.").build();
	}

	/**
	 * Opção --debugaphinfo.
	 *
	 * @return Option
	 */
	private Option createDebugAphInfo() {
		return Option.builder().longOpt(K_DEBUGAPHINFO)
				.desc("Compila fontes Adv/PL Asp com informações de depuração.").build();
	}

	/**
	 * Opção --gradualsending.
	 *
	 * @return Option
	 */
	private Option createGradualSending() {
		return Option.builder().longOpt(K_GRADUALSENDING)
				.desc("Compila fontes Adv/PL Asp com opção de envio gradual de dados.").build();
	}

	/**
	 * Opção --leaveppofile.
	 *
	 * @return Option
	 */
	private Option createLeavePpoFile() {
		return Option.builder().longOpt(K_LEAVEPPOFILE).desc("Mantem arquivos de trabalho (PPO) após compilação.")
				.build();
	}

	/**
	 * Opção --includes. Lista de pastas de definição.
	 *
	 * @return Option
	 */
	private Option createIncludesOption() {
		// Several folders may be passed in one argument, separated by ';'; doValidate checks each
		// one.
		return Option.builder().required().argName("pasta(s)").hasArgs().valueSeparator(';').longOpt(K_INCLUDES)
				.desc("Lista de pastas para buscas de arquivos de definição.").build();
	}

	/**
	 * Opção --programlist. Arquivos texto com a relação de recursos para compilação.
	 *
	 * @return Option
	 */
	private Option createProgramListOption() {
		return Option.builder().required().argName("arquivo(s) texto").hasArgs().valueSeparator(';')
				.longOpt(K_PROGRAM_LIST)
				.desc("Caminho completo do arquivo texto, com a relação de arquivos ou pastas a compilar. Separar com ';', se houver mais de um.")
				.build();
	}

	/**
	 * Opção --program. Arquivos ou pasta para compilação.
	 *
	 * @return Option
	 */
	private Option createProgramOption() {
		return Option.builder().required().argName("arquivo(s)|pasta(s)").hasArgs().valueSeparator(';')
				.longOpt(K_PROGRAM).desc("Caminho completo do arquivo ou pasta. Separar com ';', se houver mais de um.")
				.build();
	}

	/**
	 * Opção -D --define. Definições do usuário (nome e valor).
	 *
	 * @return Option
	 */
	private Option createUserDefine() {
		// numberOfArgs(2) makes each -d take a name and a value, which arrive as consecutive
		// values for setUserDefine to pair up.
		return Option.builder(KS_USERDEFINE).longOpt(K_USERDEFINE).desc("Definições do usuário.").hasArg(true)
				.numberOfArgs(2).build();
	}

	/**
	 * Valida comando.
	 */
	@Override
	protected void doValidate(CommandLine cmd) throws RuntimeException {

		/* verificar --includes */
		String[] includes = cmd.getOptionValues(K_INCLUDES);
		// Include folders are checked before anything is stored, so a missing path or a path that
		// is not a folder fails validation with a RuntimeException naming the option and the path.
		for (String folderName : includes) {
			File folder = new File(folderName);
			if (!folder.exists()) {
				throw new RuntimeException(String.format("Pasta inexistente em --%s. Pasta: %s.", K_INCLUDES, folderName));
			} else if (!folder.isDirectory()) {
				throw new RuntimeException(String.format("Não reconhecido como pasta em --%s. Pasta: %s.", K_INCLUDES, folderName));
			}
		}

		cmd.hasOption(K_FILTER);
		// setFilterOption must come before setProgramOption, which reads the filter while
		// resolving resources; the other setters do not depend on each other.
		setIncludesOption(cmd);
		setRecompileOption(cmd);
		setFilterOption(cmd);
		setProgramOption(cmd);
		setDebugAphInfo(cmd);
		setGradualSending(cmd);
		setLeavePPOFile(cmd);
		setPriorVelocity(cmd);
		setUserDefine(cmd);
	}

	/**
	 * Define as propriedades de filtro.
	 *
	 * @param cmd
	 */
	private void setFilterOption(CommandLine cmd) {
		String filter = "";
		if (cmd.hasOption(K_REGEX)) {
			filter = cmd.getOptionValue(K_FILTER, ".*");
		} else {
			filter = CoreUtils.wildcardToRegExp(cmd.getOptionValue(K_FILTER, "*.*"));
		}
		setProperty(K_FILTER, filter);
	}

	/**
	 * @param cmd
	 */
	private void setRecompileOption(CommandLine cmd) {
		boolean recompila = false;

		// If the option is absent the result is false, and a bare --recompile gives true. A single
		// character is true only for "t" or "T", so "F" or "x" give false. Longer values go
		// through Boolean.parseBoolean, so "TRUE" is true and "yes" is false.
		if (cmd.hasOption(K_RECOMPILE)) {
			String recompilaValue = cmd.getOptionValue(K_RECOMPILE, "");
			if (recompilaValue.isEmpty()) {
				recompila = true;
			} else {
				if (recompilaValue.length() == 1) {
					recompila = "t".equalsIgnoreCase(recompilaValue);
				} else {
					recompila = Boolean.parseBoolean(recompilaValue);
				}
			}
		}

		setProperty(K_RECOMPILE, recompila);
	}

	/**
	 * Define as propriedades de includes.
	 *
	 * @param cmd
	 */
	private void setIncludesOption(CommandLine cmd) {
		setProperty(K_INCLUDES, cmd.getOptionValues(K_INCLUDES));
	}

	/**
	 * Define as propriedades de recurso.
	 *
	 * @param cmd
	 */
	private void setProgramOption(CommandLine cmd) {
		String[] programs = cmd.getOptionValues(K_PROGRAM);
		String[] programList = cmd.getOptionValues(K_PROGRAM_LIST);

		// All entries are resolved before any error is acted on, so the status lists every bad
		// path at once.
		TMultiStatus status = new TMultiStatus(getClass().getName(), 0, "Lista de recursos", null);
		List<String> files = new ArrayList<>();
		if (programs != null) {
			status.addAll(prepareResourceList(programs, files));
		}

		if (programList != null) {
			String[] aux = new String[programList.length];
			for (int i = 0; i < programList.length; i++) {
				// The "@" prefix marks a list file for prepareResourceList; an empty entry stays
				// empty and is skipped there.
				if (programList[i].isEmpty()) {
					aux[i] = "";
				} else {
					aux[i] = new StringBuilder("@").append(programList[i]).toString();
				}
			}
			status.addAll(prepareResourceList(aux, files));
		}

		// On any error the status is recorded as final and thrown, and resourceList is left unset.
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
		TMultiStatus status = new TMultiStatus(getClass().getName(), 0, "Recursos", null);
		// Both patterns get the (?i) flag, so case is ignored, and both are used with find(), so a
		// match anywhere in the name counts unless the pattern is anchored. Example: the filter
		// ".*\.prw" finds a match in "C:\src\A.PRW" and also in "a.prw.bak".
		Pattern filter = Pattern.compile("(?i)".concat(getFilter()));
		Pattern ignoreFilter = Pattern.compile("(?i)".concat(getIgnoreFilter()));

		for (String name : resources) {
			name = name.trim();
			if (!name.isEmpty()) {
				if (name.startsWith("@")) {
					// substring(1) removes the "@" marker to leave the list file's path.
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
									if (!t.startsWith("#")) {
										String[] filenames = t.split(";");
										for (String filename : filenames) {
											// A name is kept only if it is not ignored and it
											// matches the filter or names a folder. Names in a list
											// file are tested as written, before they are made absolute.
											if (!ignoreFilter.matcher(filename).find()
													&& (filter.matcher(filename).find()
															|| new File(filename.trim()).isDirectory())) {
												selectedResources.add(filename);
											}
										}
									}
								}

							});
							// The stream from Files.lines holds the file open until it is closed.
							contentList.close();

							// Kept names go through this same method, so they are made absolute,
							// expanded when they are folders, and checked again.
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
						if (!(ignoreFilter.matcher(name).find()) && filter.matcher(name).find()) {
							resourceList.add(file.getAbsolutePath());
						}
					} else if (file.exists() && file.isDirectory()) {
						String[] auxList = file.list();
						for (int index = 0; index < auxList.length; index++) {
							// Children are joined with the platform's separator. Each one is
							// re-checked against both the ignore pattern and the filter in the
							// recursive call.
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
	 * @return expressão regular dos arquivos a ignorar
	 */
	private String getIgnoreFilter() {
		// A fixed pattern, made case-insensitive when compiled. It drops names ending in text
		// enclosed in # or %, names ending in CVS, SCCS or .PDB, and names containing .PPX_, .ERX_
		// or .ERR. Example: "a.prw.err" and "b.PDB" are ignored, while "a.prw" is not.
		return "((#.*#)|(%.*%)|(CVS)|(SCCS)|(\\.PDB)$|(\\.PPX_.*)|(\\.ERX_.*)|(\\.ERR.*))$";
	}

	/**
	 * @see br.com.welmeren.command.actions.AbstractCommand#doProcess()
	 */
	@Override
	public void doProcess() throws Exception {
		/* configura task. */
		List<ResourceItem> rl = new ArrayList<>();
		/* monta includes */
		String includes = String.join(";", getIncludes());
		// Every item shares the same include string, and its project is taken from the parent
		// folder of ri.getFile(), read after setName has been called.
		for (String resource : getResourceList()) {
			ResourceItem ri = new ResourceItem();
			ri.setName(Paths.get(resource));
			ri.setIncludes(includes);
			ri.setProject(ri.getFile().getParent());
			rl.add(ri);
		}

		TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);
		// Each flag is read back from the properties stored during doValidate; the pre-compiler
		// result is always turned off for this command.
		CompileConfigTask info = new CompileConfigTask(this.getServerInfo());
		info.setResourceList(rl);
		info.setRecompile(isRecompile());
		info.setDebugAphInfo(isDebugAphInfo());
		info.setGradualSending(isGradualSending());
		info.setLeavePPOFile(isLeavePPOFile());
		info.setShowPreCompilerResult(false);
		info.setPriorVelocity(isPriorVelocity());
		info.setUserDefine(getUserDefine());
		info.setDidFilename(getDidFilename());
		// Tasks run one after another, one per environment. Each gets a clone of the config taken
		// after its environment is set, and their statuses are merged into the final status.
		for (String environment : getEnvironments()) {
			info.setEnvironment(environment);
			CompileTask task = new CompileTask(info.clone());
			status.add(task.call());
		}

		setFinalStatus(status);
	}

	private String[] getResourceList() {
		return (String[]) getProperty("resourceList");
	}

	private String[] getIncludes() {
		return (String[]) getProperty("includes");
	}

	private boolean isRecompile() {
		// The value is stored as a Boolean by setRecompileOption and is read back through toString
		// and Boolean.valueOf.
		return Boolean.valueOf(getProperty(K_RECOMPILE).toString());
	}

	private String getFilter() {
		return getProperty(K_FILTER).toString();
	}

	private boolean isDebugAphInfo() {
		return Boolean.valueOf(getProperty(K_DEBUGAPHINFO).toString());
	}

	private void setDebugAphInfo(CommandLine cmd) {
		setProperty(K_DEBUGAPHINFO, cmd.hasOption(K_DEBUGAPHINFO));
	}

	private boolean isGradualSending() {
		return Boolean.valueOf(getProperty(K_GRADUALSENDING).toString());
	}

	private void setGradualSending(CommandLine cmd) {
		setProperty(K_GRADUALSENDING, cmd.hasOption(K_GRADUALSENDING));
	}

	private boolean isLeavePPOFile() {
		return Boolean.valueOf(getProperty(K_LEAVEPPOFILE).toString());
	}

	private void setLeavePPOFile(CommandLine cmd) {
		setProperty(K_LEAVEPPOFILE, cmd.hasOption(K_LEAVEPPOFILE));
	}

	private boolean isPriorVelocity() {
		return Boolean.valueOf(getProperty(K_PRIORVELOCITY).toString());
	}

	private void setPriorVelocity(CommandLine cmd) {
		setProperty(K_PRIORVELOCITY, cmd.hasOption(K_PRIORVELOCITY));
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> getUserDefine() {
		// The cast matches the HashMap stored by setUserDefine, which is empty when no -d was
		// given.
		return (Map<String, String>) getProperty(K_USERDEFINE);
	}

	private void setUserDefine(CommandLine cmd) {
		Map<String, String> defines = new HashMap<>();
		String[] userDefines = cmd.getOptionValues(K_USERDEFINE);
		if (userDefines != null) {
			// Values arrive flat as name, value, name, value, so stepping by two pairs them.
			// Example: "-d A 1 -d B 2" gives {A=1, B=2}, and a repeated name keeps its last value.
			for (int i = 0; i < userDefines.length; i += 2) {
				String name = userDefines[i];
				String value = userDefines[i + 1];
				defines.put(name, value);
			}
		}
		setProperty(K_USERDEFINE, defines);
	}
}
