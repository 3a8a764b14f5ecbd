/*
 * Turns the applypatch command line into patch-application tasks, one for each server environment.
 * getOptions declares the server options plus the patch-file, old-program and local flags.
 * doValidate parses these into properties held by the base command, and doProcess reads them back,
 * so validation must come first. Within doValidate, both boolean flags have to be stored before
 * the patch list is built, because building each entry reads them. Invalid local paths are
 * gathered as warnings, and validation then ends with one CommandException that carries all of
 * them.
 */
package br.com.welmeren.command.actions.patch;

import br.com.welmeren.command.CommandException;
import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.server.tds113.ApplyPatchMode;
import br.com.welmeren.task.tasks.patch.ApplyPatchAttributes;
import br.com.welmeren.task.tasks.patch.ApplyPatchFileReturn;
import br.com.welmeren.task.tasks.patch.ApplyPatchTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ApplyPatchCommand extends AbstractCommand implements IProcessUtil {

    /** Identificador do comando de aplicar pacote de atualização. */
    public static final String ACTION_ID = "applypatch";
    /** Identificador secundário do comando de aplicar pacote de atualização. */
    public static final String ACTION_ID_2 = "patchapply";
    /** Descrição do comando de aplicar pacote de atualização. */
    public static final String ACTION_DESC = "Aplicação de pacotes de atualização.";

    /** Parametro de informação dos nomes dos pacote de atualização. */
    private static final String K_PATCH_FILES = "patchfile";
    /** Parametro de informação para aplicação de pacote de atualização mais antigo que o RPO. */
    private static final String K_APPLY_OLD_PROGRAM = "applyoldprogram";
    /** Parametro de informação para o local dos pacotes de atualização. */
    private static final String K_LOCAL_PATCH = "localpatch";

    /**
     * Construtor da classe utilizada para aplicação de pacote de atualização.
     */
    public ApplyPatchCommand() {
        super(ACTION_ID);
    }

    @Override
    public Options getOptions() {
        final Options result = new Options();

        addServerOptions(result);
        addApplyPatchOptions(result);

        return result;
    }

    private void addApplyPatchOptions(Options options) {
        options.addOption(createPatchFilesOption());
        options.addOption(createApplyOldProgramOption());
        options.addOption(createLocalPatchOption());
    }

    private Option createApplyOldProgramOption() {
        return Option.builder().argName("opção").hasArg().longOpt(K_APPLY_OLD_PROGRAM)
                .desc("Aplica fontes mais antigos que os existentes no RPO.").build();
    }

    private Option createPatchFilesOption() {
        // hasArgs with the ';' separator splits one argument such as "a.ptm;b.ptm" into two
        // values, so setPatchFilesOption sees each package on its own.
        return Option.builder().required().argName("arquivo(s)").hasArgs().valueSeparator(';')
                .longOpt(K_PATCH_FILES).desc(
                        "Caminho do(s) pacote(s) a ser(em) aplicados. Absoluto caso seja local e relativo ao servidor caso seja remoto (separar com ';' em caso de mais de um pacote.")
                .build();
    }

    private Option createLocalPatchOption() {
        return Option.builder().argName("T|F").hasArgs().longOpt(K_LOCAL_PATCH)
                .desc("Indica se o pacote de atualização a ser aplicado é local ou remote.").build();
    }

    @Override
    protected void doValidate(CommandLine cmd) throws RuntimeException {
        // Order matters here. setPatchFilesOption unboxes both flags through isLocalPath and
        // isApplyOldProgram, and a property not yet stored would be null, so the cast to boolean
        // would throw NullPointerException.
        setLocalPatch(cmd);

        setApplyOldProgram(cmd);

        setPatchFilesOption(cmd);
    }

    private void setApplyOldProgram(CommandLine cmd) {
        if (cmd.hasOption(K_APPLY_OLD_PROGRAM)) {
            // Only the first value is read. Only "T", in any case, yields true; "F", "yes" or "1"
            // all store false, the same as leaving the option out.
            setProperty(K_APPLY_OLD_PROGRAM, cmd.getOptionValue(K_APPLY_OLD_PROGRAM).equalsIgnoreCase("T"));
        } else {
            setProperty(K_APPLY_OLD_PROGRAM, false);
        }
    }

    private void setLocalPatch(CommandLine cmd) {
        if (cmd.hasOption(K_LOCAL_PATCH)) {
            // The same rule applies as for the old-program flag. When this is false, the names get
            // no disk check and are passed on as given.
            setProperty(K_LOCAL_PATCH, cmd.getOptionValue(K_LOCAL_PATCH).equalsIgnoreCase("T"));
        } else {
            setProperty(K_LOCAL_PATCH, false);
        }
    }

    private void setPatchFilesOption(CommandLine cmd) {
        final String[] patchFiles = cmd.getOptionValues(K_PATCH_FILES);

        // Verifica se o pacote de atualização existe caso seja um local
        final TMultiStatus status = new TMultiStatus(ACTION_ID, 0, "", null);
        final List<ApplyPatchFileReturn> patchList = new ArrayList<>();
        // Each name is checked on its own, and a failure does not stop the loop, so every missing
        // or non-file local path is reported in the same status.
        for (int i = 0; i < patchFiles.length; i++) {
            final String fileName = patchFiles[i];

            final File file = new File(fileName);
            if (isLocalPath() && !file.exists()) {
                status.add(LoggerService.createStatus(ACTION_ID, ITStatus.WARNING,
                        String.format("Pacote de atualização não encontrado. Recurso: %s.", fileName)));
            } else {
                if (isLocalPath() && !file.isFile()) {
                    status.add(
                            LoggerService.createStatus(ACTION_ID, ITStatus.WARNING, String
                                    .format("Pacote de atualização não parece ser um arquivo. Recurso: %s.", fileName)));
                } else {
                    final ApplyPatchFileReturn apr = new ApplyPatchFileReturn(fileName);
                    apr.setLocal(isLocalPath());
                    // Example: with applyoldprogram "T", every entry gets APPLY_ALL; with the
                    // option absent or "F", every entry gets APPLY_NEWEST_ONLY. All entries share
                    // one mode and one local flag.
                    apr.setApplyMode(isApplyOldProgram() ? ApplyPatchMode.APPLY_ALL : ApplyPatchMode.APPLY_NEWEST_ONLY);
                    patchList.add(apr);
                }
            }
        }

        // A single warning rejects the whole command line, even when other names were valid. The
        // status is stored as the final status and is also carried by the exception.
        if (!status.isOK()) {
            setFinalStatus(status);
            throw new CommandException(status);
        }

        setProperty(K_PATCH_FILES, patchList);
    }

    @Override
    public void doProcess() throws Exception {
        TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);

        ApplyPatchAttributes info = new ApplyPatchAttributes(getServerInfo());
        info.setApplyPatchFilesReturn(getPatchFiles());

        // One info object is reused across iterations, with only its environment changed. Each
        // task receives info.clone() taken after that change. Tasks run one after another because
        // call() is invoked directly, and each result is added to one status.
        for (String environment : getEnvironments()) {
            info.setEnvironment(environment);

            ApplyPatchTask task = new ApplyPatchTask(info.clone());
            status.add(task.call());
        }

        setFinalStatus(status);
    }

    private boolean isLocalPath() {
        // The cast unboxes the stored Boolean, so this may only be called after setLocalPatch has
        // stored a value.
        return (boolean) getProperty(K_LOCAL_PATCH);
    }

    private boolean isApplyOldProgram() {
        return (boolean) getProperty(K_APPLY_OLD_PROGRAM);
    }

    @SuppressWarnings("unchecked")
    private List<ApplyPatchFileReturn> getPatchFiles() {
        return (List<ApplyPatchFileReturn>) getProperty(K_PATCH_FILES);
    }
}
