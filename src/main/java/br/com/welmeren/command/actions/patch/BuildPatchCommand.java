/*
 * Turns the buildpatch command line into patch-generation tasks, one for each server environment.
 * getOptions declares the server options, a local-or-remote save location, a resource list, the
 * patch type and the file name. doValidate parses these into properties on the base command, and
 * doProcess reads them back into a BuildPatchAttributes, so validation must come first. Several
 * attributes are fixed in doProcess rather than taken from the command line: the process runs by
 * work area, with no master patch, no compile, overwrite or RPO verification, and no signature
 * file.
 */
package br.com.welmeren.command.actions.patch;

import br.com.welmeren.command.IProcessUtil;
import br.com.welmeren.command.actions.AbstractCommand;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.server.protheus.PatchType;
import br.com.welmeren.task.tasks.patch.BuildPatchAttributes;
import br.com.welmeren.task.tasks.patch.BuildPatchProcessType;
import br.com.welmeren.task.tasks.patch.BuildPatchTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class BuildPatchCommand extends AbstractCommand implements IProcessUtil {

    /** Identificador do comando de gerar pacote de atualização. */
    public static final String ACTION_ID = "buildpatch";

    /** Identificador secundário do comando de gerar pacote de atualização. */
    public static final String ACTION_ID_2 = "patchgen";
    /** Descrição do comando de gerar pacote de atualização. */
    public static final String ACTION_DESC = "Geração de pacotes de atualização.";

    /** Parametro de informação para o nome final do pacote de atualização. */
    private static final String K_PATCH_FILE_NAME = "patchfilename";
    /** Parametro de informação para o caminho local onde salvar o pacote de atualização. */
    private static final String K_SAVE_LOCAL = "savelocal";
    /** Parametro de informação para o caminho remoto (relativo ao servidor) onde salvar o pacote de
     * atualização. */
    private static final String K_SAVE_REMOTE = "saveremote";
    /** Parametro de informação para o nome dos recursos que farão partes do pacote de atualização. */
    private static final String K_RESOURCE_LIST = "fileresource";
    /** Parametro de informação para o caminho remoto (relativo ao servidor) do RPO Master utilizado
     * para comparação. */
    private static final String K_MASTER_RPO_PATH = "masterrpopath";
    /** Parametro de informação para o tipo de pacote de atualização. */
    private static final String K_PATCH_TYPE = "patchtype";

    /**
     * Construtor da classe utilizada para geração de pacote de atualização.
     */
    public BuildPatchCommand() {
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
        // The OptionGroup makes savelocal and saveremote mutually exclusive when a line is parsed
        // against these options. Neither of them is required.
        options.addOptionGroup(createSaveLocationOption());

        options.addOption(createResourceListOption());
        options.addOption(createMasterRpoPathOption());
        options.addOption(createPatchTypeOption());
        options.addOption(createPatchFilenameOption());
    }

    private Option createPatchFilenameOption() {
        return Option.builder().argName("nome arquivo").hasArg().longOpt(K_PATCH_FILE_NAME)
                .desc("Nome final do arquivo de pacote.").build();
    }

    private Option createPatchTypeOption() {
        return Option.builder().argName("udp|pak|PTM").hasArg().longOpt(K_PATCH_TYPE)
                .desc("Tipo de pacote de atualização.").build();
    }

    private Option createMasterRpoPathOption() {
        return Option.builder().argName("caminho").hasArg().longOpt(K_MASTER_RPO_PATH)
                .desc("Em caso de geração de pacote por comparacao, informe o caminho no servidor do RPO Master.")
                .build();
    }

    private Option createResourceListOption() {
        // This option is required. The ';' separator turns "a.prw;b.prw" into two values, and
        // setFileResource then splits each of those on ','.
        return Option.builder().required().argName("recurso(s)").hasArgs().valueSeparator(';')
                .longOpt(K_RESOURCE_LIST).desc(
                        "Informe o nome dos recursos do RPO que serão adicionados ao pacote, pondendo adicionar diversos separados por ponto e vírgula (;).")
                .build();
    }

    private OptionGroup createSaveLocationOption() {
        final OptionGroup group = new OptionGroup();

        group.addOption(Option.builder().argName("caminho").hasArgs().longOpt(K_SAVE_LOCAL)
                .desc("Informe caminho local onde para salvar o pacote de atualização.").build());

        group.addOption(Option.builder().argName("caminho").hasArgs().longOpt(K_SAVE_REMOTE)
                .desc("Informe caminho relativo ao servidor onde salvar o pacote de atualização.").build());

        return group;
    }

    @Override
    protected void doValidate(CommandLine cmd) throws RuntimeException {
        // The setters do not depend on each other, so their order does not matter. Each one stores
        // a value even when its option is absent, so the casts in the getters never meet an unset
        // property.
        setPatchFileName(cmd);
        setSaveLocalPatch(cmd);
        setSaveRemotePatch(cmd);
        setFileResource(cmd);
        setPatchType(cmd);
    }

    private void setFileResource(CommandLine cmd) {
        List<File> selecteds = new ArrayList<File>();

        if (cmd.hasOption(K_RESOURCE_LIST)) {
            // Os valores já vêm separados por ';'; cada um ainda pode conter nomes separados por ','
            for (String resourceList : cmd.getOptionValues(K_RESOURCE_LIST)) {
                // Example: fileresource "a.prw;b.prw,c.tlpp" arrives as "a.prw" and
                // "b.prw,c.tlpp", which yield three File entries. Names are neither trimmed nor
                // checked on disk, and an absent option stores an empty list.
                final String[] files = resourceList.split(",");
                for (String filename : files) {
                    selecteds.add(new File(filename));
                }
            }
        }

        setProperty(K_RESOURCE_LIST, selecteds);
    }

    private void setPatchFileName(CommandLine cmd) {
        if (cmd.hasOption(K_PATCH_FILE_NAME)) {
            setProperty(K_PATCH_FILE_NAME, cmd.getOptionValue(K_PATCH_FILE_NAME));
        } else {
            // An absent option stores an empty string, which doProcess passes unchanged to
            // setFilename.
            setProperty(K_PATCH_FILE_NAME, "");
        }
    }

    /**
     * Only ptm, upd and pak are recognised, in any case. Any other value stores null. If the
     * option is absent, PTM is stored, the default of BuildPatchAttributes.
     */
    private void setPatchType(CommandLine cmd) {
        if (cmd.hasOption(K_PATCH_TYPE)) {
            final String cmdPatchType = cmd.getOptionValue(K_PATCH_TYPE);

            PatchType patchType = null;
            if ("ptm".equalsIgnoreCase(cmdPatchType)) {
                patchType = PatchType.PATCH_PTM;
            } else if ("upd".equalsIgnoreCase(cmdPatchType)) {
                patchType = PatchType.PATCH_UPD;
            } else if ("pak".equalsIgnoreCase(cmdPatchType)) {
                patchType = PatchType.PATCH_PAK;
            }

            setProperty(K_PATCH_TYPE, patchType);
        } else {
            setProperty(K_PATCH_TYPE, PatchType.PATCH_PTM);
        }
    }

    private void setSaveLocalPatch(CommandLine cmd) {
        if (cmd.hasOption(K_SAVE_LOCAL)) {
            setProperty(K_SAVE_LOCAL, cmd.getOptionValue(K_SAVE_LOCAL));
        } else {
            // An empty string stands for a location that was not chosen. getPatchFilePath and the
            // local flag in doProcess both test for emptiness, so null and empty are treated
            // alike.
            setProperty(K_SAVE_LOCAL, "");
        }
    }

    private void setSaveRemotePatch(CommandLine cmd) {
        if (cmd.hasOption(K_SAVE_REMOTE)) {
            setProperty(K_SAVE_REMOTE, cmd.getOptionValue(K_SAVE_REMOTE));
        } else {
            setProperty(K_SAVE_REMOTE, "");
        }
    }

    @Override
    public void doProcess() throws Exception {
        TMultiStatus status = new TMultiStatus("pluginId", 0, null, null);

        BuildPatchAttributes info = new BuildPatchAttributes(getServerInfo());
        // These values are fixed here and never read from the command line. The empty masterPatch
        // and the null signatureFile reach the task as they are.
        BuildPatchProcessType processo = BuildPatchProcessType.BY_WORKAREA;
        String masterPatch = "";
        boolean compile = false;
        boolean overwrite = false;
        boolean verifyFile = false;
        boolean isFiredBySourceStamp = false;
        File signatureFile = null;

        info.setProcesso(processo);
        info.setPatchType(getPatchType());
        info.setMasterPatch(masterPatch);
        info.setPatchFilePath(getPatchFilePath());
        info.setFilename(getFilename());
        info.setCompile(compile);
        // Example: savelocal "/tmp/out" gives local true and path "/tmp/out". Only saveremote
        // "\patches" gives local false and path "\patches". Neither option gives local false and
        // an empty path.
        info.setLocal(getSaveLocal() != null && !getSaveLocal().isEmpty());
        info.setOverwrite(overwrite);
        info.setVerifyFilesRPO(verifyFile);
        info.setFiredBySourceStamp(isFiredBySourceStamp);
        info.setSelecteds(getSelecteds());
        info.setSignatureFile(signatureFile);

        for (String environment : getEnvironments()) {
            // The environment is set on the server info before that info is attached to info. As a
            // result, the clone handed to the task carries both the server and its current
            // environment.
            getServerInfo().setCurrentEnvironment(environment);

            info.setServer(getServerInfo());
            info.setCurrentEnvironment(environment);

            BuildPatchTask task = new BuildPatchTask(info.clone());
            // Tasks run in turn because call() is invoked directly. Each result is added, in
            // environment order, to the one status that becomes the final status.
            status.add(task.call());
        }

        setFinalStatus(status);
    }

    private String getFilename() {
        return (String) getProperty(K_PATCH_FILE_NAME);
    }

    @SuppressWarnings("unchecked")
    private List<File> getSelecteds() {
        return (List<File>) getProperty(K_RESOURCE_LIST);
    }

    private String getPatchFilePath() {
        final String local = getSaveLocal();

        // The local path wins whenever it is non-empty. Otherwise the remote value is returned,
        // even when it is empty too.
        return local != null && !local.isEmpty() ? local : getSaveRemote();
    }

    private PatchType getPatchType() {
        // This returns null when patchtype held an unrecognised value, so the attributes then
        // carry no PatchType.
        return (PatchType) getProperty(K_PATCH_TYPE);
    }

    private String getSaveLocal() {
        return (String) getProperty(K_SAVE_LOCAL);
    }

    private String getSaveRemote() {
        return (String) getProperty(K_SAVE_REMOTE);
    }
}
