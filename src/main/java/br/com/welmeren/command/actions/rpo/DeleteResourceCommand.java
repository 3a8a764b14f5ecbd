package br.com.welmeren.command.actions.rpo;

import br.com.welmeren.command.CommandException;
import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.task.tasks.compile.DeleteProgConfig;
import br.com.welmeren.task.tasks.compile.DeleteProgTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.io.FilenameUtils;

/**
 * Classe DeleteResourceCommand_ Implantacao do comando DeleteResource
 * 
 * 
 */
public class DeleteResourceCommand extends AbstractCommand implements IProcessUtil {

	public final static String ACTION_ID = "deleteresource";
	public final static String ACTION_ID_2 = "deleteprog";
	public final static String ACTION_DESC = "Remove recursos do RPO.";

	private static final String K_PROGRAM = "program";
	private static final String K_PROGRAM_LIST = "programlist";
	private static final String K_AUTHORIZATION = "authorization";

	/**
	 * Construtor
	 */
	public DeleteResourceCommand() {
		super(ACTION_ID);
	}

	/**
	 * Retorna as opcoes do comando.
	 * <p>
	 * Deve-se retornar as opcoes especificas do comando.
	 * 
	 * @return Opcoes.
	 */
	@Override
	public Options getOptions() {
		Options result = new Options();

		this.addServerOptions(result);
		this.addDeleteProgOptions(result);

		return result;
	}

	/**
	 * Adiciona as opcoes pertinentes ao comando DeleteProg.
	 * 
	 * @param options
	 *            Relacao de opcoes ao qual sera adicionado as opcoes do comando
	 *            DeleteProg.
	 */
	private void addDeleteProgOptions(Options options) {
		OptionGroup resources = new OptionGroup();

		// The required group makes exactly one of program or programlist mandatory; the two cannot
		// be given together.
		resources.setRequired(true);
		resources.addOption(this.createProgramOption());
		resources.addOption(this.createProgramListOption());

		options.addOptionGroup(resources);

		options.addOption(this.createAuthorizationOption());
	}

	/**
	 * Cria a opcao "program".
	 * 
	 * @return Opcao.
	 */
	private Option createProgramOption() {
		return Option.builder().required().argName("arquivo(s)|pasta(s)").hasArgs().valueSeparator(';')
				.longOpt(K_PROGRAM)
				.desc("Caminho completo do arquivo, pasta ou nome do arquivo. Separar com ';', se houver mais de um.")
				.build();
	}

	/**
	 * Cria a opcao "programlist".
	 * 
	 * @return Opcao.
	 */
	private Option createProgramListOption() {
		return Option.builder().required().argName("arquivo(s) texto").hasArgs().valueSeparator(';')
				.longOpt(K_PROGRAM_LIST)
				.desc("Caminho completo do arquivo texto, com a relação de recursos ou pastas a remover. Separar com ';', se houver mais de um.")
				.build();
	}

	/**
	 * Cria a opcao "authorization".
	 * 
	 * @return Opcao.
	 */
	private Option createAuthorizationOption() {
		return Option.builder().argName("arquivo").hasArg().longOpt(K_AUTHORIZATION)
				.desc("Caminho completo do arquivo de autorização (.aut).").build();
	}

	/**
	 * Valida e armazena as opcoes informadas.
	 * 
	 * @param cmd
	 *            Opcoes informadas.
	 */
	@Override
	protected void doValidate(CommandLine cmd) throws RuntimeException {
		// A default of an empty string means an absent option skips the file checks instead of
		// failing them.
		String authorization = cmd.getOptionValue(K_AUTHORIZATION, "");

		if (!authorization.isEmpty()) {
			File file = new File(authorization);

			if (!file.exists()) {
				throw new RuntimeException(
						String.format("Arquivo de autorizaçã inexistente. Arquivo: %s.", authorization));
			}

			if (!file.isFile()) {
				throw new RuntimeException(
						String.format("Não reconhecido como arquivo. Arquivo: %s.", authorization));
			}
		}

		this.setAuthorizationOption(cmd);
		this.setProgramOption(cmd);
	}

	/**
	 * Armazena o conteudo de K_AUTHORIZATION.
	 * 
	 * @param cmd
	 *            Linha de comando.
	 */
	private void setAuthorizationOption(CommandLine cmd) {
		if (cmd.hasOption(K_AUTHORIZATION)) {
			setProperty(K_AUTHORIZATION, new File(cmd.getOptionValue(K_AUTHORIZATION)));
		} else {
			// A placeholder file name is stored when no authorization is given, so
			// getAuthorization never receives null from this property.
			setProperty(K_AUTHORIZATION, new File("__fake__.aut"));
		}
	}

	/**
	 * Armazena o conteudo das opcoes K_PROGRAM e K_PROGRAM_LIST, em "resourceList".
	 * 
	 * @param cmd
	 *            Linha de comando.
	 */
	private void setProgramOption(CommandLine cmd) {
		String[] programs = cmd.getOptionValues(K_PROGRAM);
		String[] programList = cmd.getOptionValues(K_PROGRAM_LIST);
		TMultiStatus status = new TMultiStatus(getClass().getName(), 0, "Lista de recursos", null);
		List<String> files = new ArrayList<String>();

		if (programs != null) {
			status.addAll(prepareResourceList(programs, files));
		}

		if (programList != null) {
			// Each list file is prefixed with '@' so prepareResourceList reads it as a text file
			// of resources and not as a resource itself.
			String[] aux = new String[programList.length];

			for (int i = 0; i < programList.length; i++) {

				// Empty entries stay empty instead of becoming a lone "@", and prepareResourceList
				// then skips them.
				if (programList[i].isEmpty()) {
					aux[i] = "";
				} else {
					aux[i] = new StringBuilder("@").append(programList[i]).toString();
				}
			}

			status.addAll(prepareResourceList(aux, files));
		}

		// A resource that cannot be resolved stops the command during validation, before any
		// deletion runs.
		if (!status.isOK()) {
			setFinalStatus(status);
			throw new CommandException(status);
		}

		setProperty("resourceList", files);
	}

	/**
	 * Este metodo ira preparar a lista de recursos de uma lista de arquivos, buscando
	 * recursos (arquivos, pastas e arquivos textos que possuam recursos).
	 * <p>
	 * Caso haja uma pasta, a mesma será varrida para saber quais são os recursos
	 * contidos na mesma. Caso seja um arquivo texto, será lido o conteudo do arquivo,
	 * e cada linha não iniciada por '#' poderá conter um ou mais recursos separados
	 * por ';'. Caso contrário, o nome será adicionado à relacao de recursos.
	 * 
	 * @param resources
	 *            Relacao de recursos a serem verificados.
	 * @param resourceList
	 *            Lista de recursos a ser preparado.
	 * @return Status, se houver algum problema em algum dos arquivos, retornando a
	 *         situação de cada recurso.
	 */
	private ITStatus prepareResourceList(String[] resources, List<String> resourceList) {
		TMultiStatus status = new TMultiStatus(getClass().getName(), 0, "Recursos", null);

		for (String name : resources) {
			// Entries are trimmed first, so blank text and surrounding spaces from ';' splitting
			// or list lines are ignored.
			name = name.trim();

			if (name.isEmpty()) {
				continue;
			} else if (name.startsWith("@")) {
				File file = new File(name.substring(1));

				if (file.exists() && file.isFile()) {
					try {
						// The stream is closed by hand after forEach; if reading fails partway,
						// the IOException handler below runs instead.
						final Stream<String> contentList = Files.lines(file.toPath());
						final List<String> selectedResources = new ArrayList<String>();
						Consumer<? super String> consumer = new Consumer<String>() {

							@Override
							public void accept(String line) {
								// Lines starting with '#' are comments; each other line may hold
								// several resources separated by ';'.
								if (!line.startsWith("#")) {
									String[] filenames = line.split(";");

									for (String filename : filenames) {
										// Only the file name is kept, so for example
										// "src\a\MATA010.PRW" becomes "MATA010.PRW".
										selectedResources.add(FilenameUtils.getName(filename));
									}
								}
							}
						};

						contentList.forEach(consumer);
						contentList.close();
						// The names read from the file are resolved again, so a listed entry that
						// is an existing folder on disk is expanded as well.
						status.addAll(prepareResourceList(selectedResources.toArray(new String[selectedResources.size()]),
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

				// A folder is expanded into its children, using the absolute path and the platform's
				// separator, and each child is resolved recursively, so subfolders are walked too.
				if (file.exists() && file.isDirectory()) {
					String[] auxList = file.list();

					for (int index = 0; index < auxList.length; index++) {
						auxList[index] = new StringBuilder(file.getAbsolutePath()).append(File.separator)
								.append(auxList[index]).toString();
					}

					status.addAll(prepareResourceList(auxList, resourceList));
				} else {
					// Anything that is not an existing folder is added unchanged, which lets bare
					// resource names not found on disk pass through.
					resourceList.add(name);
				}
			}
		}

		return (status);
	}

	/**
	 * Executar o comando
	 */
	@Override
	public void doProcess() throws Exception {
		TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);
		DeleteProgConfig info = new DeleteProgConfig(this.getServerInfo());

		// The resource list and authorization are set once; only the environment changes in each
		// iteration.
		info.setResourceList(this.getResourceList());
		info.setAuthorization(this.getAuthorization());

		for (String environment : getEnvironments()) {

			info.setEnvironment(environment);

			// A clone isolates each task from the setEnvironment call made in the next iteration.
			DeleteProgTask task = new DeleteProgTask(info.clone());
			status.add(task.call());
		}

		setFinalStatus(status);
	}

	/**
	 * Retorna a lista de recursos a serem removidos.
	 * 
	 * @return Lista de recursos
	 */
	@SuppressWarnings("unchecked")
	private List<String> getResourceList() {
		return (List<String>) getProperty("resourceList");
	}

	/**
	 * Retorna o nome do arquivo de autorizacao.
	 * 
	 * @return Arquivo de autorizacao; se não for informado, retorna "__fake__.aut",
	 *         pois é requisito, mas não é requerido para exclusão.
	 */
	private String getAuthorization() {
		// When the option was not given, this returns the placeholder path "__fake__.aut" stored
		// during validation.
		return getProperty("authorization").toString();
	}
}
