/*
 * Registers and runs a command that validates one or more update packages against each configured
 * environment. getOptions declares the server options plus a mandatory patchfile option.
 * doValidate checks each named path and, when every one is an existing regular file, stores them
 * as local ApplyPatchFileReturn entries under that option key. doProcess reads that stored list,
 * so it relies on validation having run first, and runs one ValidatePatchTask per environment,
 * merging each result into a single final status.
 */
package br.com.welmeren.command.actions.patch;

import br.com.welmeren.command.CommandException;
import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.task.tasks.patch.ApplyPatchAttributes;
import br.com.welmeren.task.tasks.patch.ApplyPatchFileReturn;
import br.com.welmeren.task.tasks.patch.ValidatePatchTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Classe ValidatePatchCommand_ Implementacao do comando ValidatePatch.
 * 
 */
public class ValidatePatchCommand extends AbstractCommand implements IProcessUtil {

	public final static String ACTION_ID = "validatepatch";
	public final static String ACTION_ID_2 = "patchvalidate";
	public final static String ACTION_DESC = "Validacao de pacotes.";

	/**
	 * Used both as the long option name and as the property key that carries the validated package
	 * list from doValidate to doProcess.
	 */
	private static final String K_PATCH_FILES = "patchfile";

	/**
	 * Construtor
	 */
	public ValidatePatchCommand() {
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
		this.addGeneratePatchOptions(result);

		return result;
	}

	/**
	 * Adiciona opcoes à relacao de opcoes.
	 * 
	 * @param options
	 *            Relacao de opcoes que serao utilizadas pelo comando.
	 */
	private void addGeneratePatchOptions(Options options) {
		options.addOption(createPatchFilesOption());
	}

	/**
	 * Cria a opcao para os pacotes que serao validados.
	 * 
	 * @return Opcao.
	 */
	private Option createPatchFilesOption() {
		// The option is mandatory and takes several values split on ';', so "a;b" yields two
		// paths, and each one is checked on its own in setPatchFilesOption.
		return Option.builder().required().argName("arquivo(s)").hasArgs().valueSeparator(';').longOpt(K_PATCH_FILES)
				.desc("Caminho do(s) pacote(s) a ser(em) validados. Separar com ';' em caso de mais de um pacote.")
				.build();
	}

	/**
	 * Valida e armazena as opcoes informadas.
	 * 
	 * @param cmd
	 *            Opcoes informadas.
	 */
	@Override
	protected void doValidate(CommandLine cmd) throws RuntimeException {
		this.setPatchFilesOption(cmd);
	}

	/**
	 * Valida e armazena a opcao "patchfile".
	 * 
	 * @param cmd
	 *            Linha de comando.
	 */
	private void setPatchFilesOption(CommandLine cmd) {
		String[] patchFiles = cmd.getOptionValues(K_PATCH_FILES);
		TMultiStatus status = new TMultiStatus(ACTION_ID, 0, "", null);
		List<ApplyPatchFileReturn> patchList = new ArrayList<ApplyPatchFileReturn>();

		// Every path is checked even after a failure, so all missing or non-file paths are
		// reported together instead of only the first.
		for (int i = 0; i < patchFiles.length; i++) {
			String fileName = patchFiles[i];
			File file = new File(fileName);

			if (!file.exists()) {
				status.add(LoggerService.createStatus(ACTION_ID, ITStatus.WARNING, String.format(
						"Pacote de atualização não encontrado. Recurso: %s.", fileName), new Object[0]));
			} else if (!file.isFile()) {
				status.add(LoggerService.createStatus(ACTION_ID, ITStatus.WARNING,
						String.format("Pacote de atualização não parece ser um arquivo. Recurso: %s.", fileName),
						new Object[0]));
			} else {
				// Only existing regular files reach the list, and each is flagged as local.
				ApplyPatchFileReturn apr = new ApplyPatchFileReturn(fileName);
				apr.setLocal(true);
				patchList.add(apr);
			}
		}

		// One bad path aborts the whole command. With "a;b" where b is missing, a is dropped as
		// well, the warnings become the final status and the list is never stored.
		if (!status.isOK()) {
			setFinalStatus(status);
			throw new CommandException(status);
		}

		setProperty(K_PATCH_FILES, patchList);
	}

	/**
	 * Executa o comando.
	 */
	@Override
	public void doProcess() throws Exception {
		TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);
		ApplyPatchAttributes info = new ApplyPatchAttributes(this.getServerInfo());
		Object property = getProperty(K_PATCH_FILES);
		@SuppressWarnings("unchecked")
		List<ApplyPatchFileReturn> patchList = (List<ApplyPatchFileReturn>) property;

		info.setApplyPatchFilesReturn(patchList);

		for (String environment : getEnvironments()) {

			info.setEnvironment(environment);

			// A clone is handed over rather than info itself, because info is reused and set to
			// the next environment on the following pass.
			ValidatePatchTask task = new ValidatePatchTask(info.clone());

			status.add(task.call());
		}

		setFinalStatus(status);
	}
}
