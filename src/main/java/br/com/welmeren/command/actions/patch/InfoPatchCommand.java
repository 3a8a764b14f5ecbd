/*
 * Turns the infopatch command line into tasks that list the contents of patch packages, one for
 * each server environment. doValidate stores the local flag, then the checked list of package
 * names, then the output file name, as properties on the base command. doProcess copies these into
 * one InfoPatchAttributes and runs a task for each environment, so validation must come first.
 * Local package paths must exist and be regular files, otherwise validation fails with every
 * problem gathered into one CommandException. Remote names are accepted as given.
 */
package br.com.welmeren.command.actions.patch;

import br.com.welmeren.command.CommandException;
import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.task.tasks.patch.InfoPatchAttributes;
import br.com.welmeren.task.tasks.patch.InfoPatchTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class InfoPatchCommand extends AbstractCommand implements IProcessUtil {

    /** Identificador do comando de pacote de atualização. */
    public static final String ACTION_ID = "infopatch";
    /** Identificador secundário do comando de pacote de atualização. */
    public static final String ACTION_ID_2 = "patchinfo";
    /** Descrição do comando de pacote de atualização. */
    public static final String ACTION_DESC = "Listar conteúdo do pacote de atualização.";

    /** Parametro de informação para o local dos pacotes de atualização. */
    private static final String K_LOCAL_PATCH = "localpatch";
    /** Parametro de informação para os nomes dos pacote de atualização. */
    private static final String K_PATCH_FILES = "patchfile";
    /** Parametro de informação para o nome do arquivo que irá reteber os resultados do processamento.
     */
    private static final String K_OUTPUT = "output";

    /**
     * Construtor da classe utilizada para listagem de conteúdo do pacote de atualização.
     */
    public InfoPatchCommand() {
        super(ACTION_ID);
    }

    @Override
    public Options getOptions() {
        final Options result = new Options();

        addServerOptions(result);

        addInfoPatchOptions(result);

        return result;
    }

    @Override
    protected void doValidate(CommandLine cmd) throws RuntimeException {
        // This must come before setPatchFilesOption, which unboxes the flag through isLocalPath
        // and would throw NullPointerException if no value had been stored.
        setLocalPatch(cmd);

        setPatchFilesOption(cmd);

        setOutput(cmd);
    }

    @Override
    public void doProcess() throws Exception {
        TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);

        InfoPatchAttributes info = new InfoPatchAttributes(getServerInfo());
        info.setPatchFiles(getPatchFiles());
        info.setLocalPath(isLocalPath());
        info.setOutput(getOutput());

        // One info object is reused, with only its environment changed. Each task receives a clone
        // taken after that change, and the tasks run one after another, each adding its result to
        // one status.
        for (String environment : getEnvironments()) {
            info.setEnvironment(environment);

            InfoPatchTask task = new InfoPatchTask(info.clone());
            status.add(task.call());
        }

        setFinalStatus(status);
    }

    private void addInfoPatchOptions(Options options) {
        options.addOption(createLocalPatchOption());
        options.addOption(createPatchFilesOption());
        options.addOption(createOutputOption());
    }

    private Option createLocalPatchOption() {
        // Unlike the other options here, this one is declared required.
        return Option.builder().required().argName("T (local) | F (remote)").hasArgs().longOpt(K_LOCAL_PATCH)
                .desc("Indica se o pacote de atualização a ser processado é local ou remote.").build();
    }

    private Option createPatchFilesOption() {
        // The ';' separator splits one argument such as "a.ptm;b.ptm" into separate values, which
        // setPatchFilesOption then checks one at a time.
        return Option.builder().required().argName("arquivo(s)").hasArgs().valueSeparator(';')
                .longOpt(K_PATCH_FILES).desc(
                        "Caminho do(s) pacote(s) a ser(em) processados. Absoluto caso seja local e relativo ao servidor caso seja remoto (separar com ';' em caso de mais de um pacote.")
                .build();
    }

    private Option createOutputOption() {
        return Option.builder().argName("arquivo de saída").hasArgs().longOpt(K_OUTPUT)
                .desc("Grava as informações do(s) pacote(s) em um arquivo específico.").build();
    }

    private void setLocalPatch(CommandLine cmd) {
        if (cmd.hasOption(K_LOCAL_PATCH)) {
            // Only the first value is read, and only "T", in any case, means local. Any other text
            // means remote, and those names skip every disk check.
            setProperty(K_LOCAL_PATCH, cmd.getOptionValue(K_LOCAL_PATCH).equalsIgnoreCase("T"));
        } else {
            setProperty(K_LOCAL_PATCH, false);
        }
    }

    private void setPatchFilesOption(CommandLine cmd) {
        final String[] patchFiles = cmd.getOptionValues(K_PATCH_FILES);

        // Verifica se o pacote de atualização existe caso seja um local
        final TMultiStatus status = new TMultiStatus(ACTION_ID, 0, "", null);
        final List<String> patchList = new ArrayList<>();
        for (int i = 0; i < patchFiles.length; i++) {
            final String fileName = patchFiles[i];

            // Example: with localpatch "F", "a.ptm;b.ptm" gives ["a.ptm", "b.ptm"] with no disk
            // access. With "T", a missing "b.ptm" adds a warning, and the loop still checks the
            // remaining names.
            if (isLocalPath()) {
                final File file = new File(fileName);
                if (!file.exists()) {
                    status.add(LoggerService.createStatus(ACTION_ID, ITStatus.WARNING,
                            String.format("Pacote de atualização não encontrado. Recurso: %s.", fileName)));
                } else {
                    if (!file.isFile()) {
                        status.add(
                                LoggerService.createStatus(ACTION_ID, ITStatus.WARNING, String.format(
                                        "Pacote de atualização não parece ser um arquivo. Recurso: %s.", fileName)));
                    } else {
                        // Plain strings are stored, not File objects, so getPatchFiles returns
                        // exactly the names as typed.
                        patchList.add(fileName);
                    }
                }
            } else {
                patchList.add(fileName);
            }
        }

        // A single warning rejects the whole list, even when other names were valid. The status is
        // stored as the final status and thrown inside CommandException.
        if (!status.isOK()) {
            setFinalStatus(status);
            throw new CommandException(status);
        }

        setProperty(K_PATCH_FILES, patchList);
    }

    private void setOutput(CommandLine cmd) {
        // An absent output option stores an empty string, which doProcess passes unchanged to
        // setOutput.
        setProperty(K_OUTPUT, cmd.getOptionValue(K_OUTPUT, ""));
    }

    private boolean isLocalPath() {
        return (boolean) getProperty(K_LOCAL_PATCH);
    }

    @SuppressWarnings("unchecked")
    private List<String> getPatchFiles() {
        // The unchecked cast holds because setPatchFilesOption only ever stores a List of String
        // under this key.
        return (List<String>) getProperty(K_PATCH_FILES);
    }

    private String getOutput() {
        return (String) getProperty(K_OUTPUT);
    }
}
