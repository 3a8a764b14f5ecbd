package br.com.welmeren.command.actions.patch;

import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.task.tasks.patch.HistoryPatchAttributes;
import br.com.welmeren.task.tasks.patch.HistoryPatchTask;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Command that lists the package-application history of each selected environment, optionally
 * saving it to a file.
 */
public class HistoryPatchCommand extends AbstractCommand implements IProcessUtil {

    /** Identificador do comando de histórico de aplicação de pacote de atualização. */
    public static final String ACTION_ID = "historypatch";
    /** Identificador secundário do comando de histórico de aplicação de pacote de atualização. */
    public static final String ACTION_ID_2 = "patchhist";
    /** Descrição do comando de histórico de aplicação de pacote de atualização. */
    public static final String ACTION_DESC = "Histórico de aplicação de pacotes.";

    /** Parametro de informação de um arquivo para gravar o histórico. */
    private static final String K_SAVE_TO = "saveto";
    /** Parametro de informação indicando que se pode sobrescrever um arquivo de histórico já
     * existente. */
    private static final String K_OVERRIDE = "override";

    /**
     * Construtor da classe utilizada para listagem do histórico de aplicação de pacote de atualização.
     */
    public HistoryPatchCommand() {
        super(ACTION_ID);
    }

    @Override
    public Options getOptions() {
        final Options result = new Options();

        addServerOptions(result);
        addGeneratePatchOptions(result);

        return result;
    }

    private void addGeneratePatchOptions(Options options) {
        options.addOption(createSaveToOption());
        options.addOption(createOverrideOption());
    }

    private Option createSaveToOption() {
        return Option.builder().argName("nome arquivo").hasArg().longOpt(K_SAVE_TO)
                .desc("Nome do arquivo para gravação do histórico.").build();
    }

    private Option createOverrideOption() {
        return Option.builder().argName("T|F").hasArg().longOpt(K_OVERRIDE)
                .desc("Indica que se o arquivo para gravação já existir, pode ser sobrescrito.").build();
    }

    /**
     * Fails early if the history file already exists and overwriting was not allowed. An empty
     * saveto skips the check entirely.
     */
    @Override
    protected void doValidate(CommandLine cmd) throws RuntimeException {
        final String saveTo = cmd.getOptionValue(K_SAVE_TO, "");

        // This must run before the existence check, because isOverride reads the property it
        // stores.
        setOverride(cmd);

        if (!saveTo.isEmpty()) {
            File file = new File(saveTo);
            if (file.exists() && !isOverride()) {
                throw new RuntimeException(
                        String.format("Arquivo para gravação do histórico já existe.\nArquivo: %s.", saveTo));
            }
        }

        setSaveTo(cmd);
    }

    private void setSaveTo(CommandLine cmd) {
        setProperty(K_SAVE_TO, cmd.getOptionValue(K_SAVE_TO, ""));
    }

    private String getSaveTo() {
        return (String) getProperty(K_SAVE_TO);
    }

    /**
     * Only "T", in any case, allows overwriting. Any other value, or leaving the option out,
     * stores false.
     */
    private void setOverride(CommandLine cmd) {
        if (cmd.hasOption(K_OVERRIDE)) {
            setProperty(K_OVERRIDE, cmd.getOptionValue(K_OVERRIDE).equalsIgnoreCase("T"));
        } else {
            setProperty(K_OVERRIDE, false);
        }
    }

    private boolean isOverride() {
        return (boolean) getProperty(K_OVERRIDE);
    }

    /**
     * Runs one history task per environment over a clone of the shared attributes, and merges
     * every result into the final status.
     */
    @Override
    public void doProcess() throws Exception {
        TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);

        HistoryPatchAttributes info = new HistoryPatchAttributes(getServerInfo());
        info.setSaveTo(getSaveTo());
        info.setOverride(isOverride());

        for (String environment : getEnvironments()) {
            info.setEnvironment(environment);

            HistoryPatchTask task = new HistoryPatchTask(info.clone());
            status.add(task.call());
        }

        setFinalStatus(status);
    }
}
