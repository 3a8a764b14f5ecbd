package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.core.StartupUtil;
import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.ini.IServerIni;
import br.com.welmeren.server.ini.IServerIniEnvironment;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.protheus.PatchType;
import br.com.welmeren.task.SdkUtil;
import br.com.welmeren.task.tasks.ConfigTask;
import br.com.welmeren.task.tasks.ResourceItemNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Atributos para fonte de geração de pacotes.
 *
 */
public class BuildPatchAttributes extends ConfigTask implements Cloneable {

	private BuildPatchProcessType processo = BuildPatchProcessType.UNDEFINED;
	private PatchType patchType = PatchType.PATCH_PTM;
	private String masterPatch = "";
	private String patchFilePath = "";
	private String filename = "";
	private boolean compile;
	private boolean local = false;
	private boolean overwrite;
	private boolean verifyFile = false; // se deve ou não verificar os arquivos antes do patch
	// indica se a task "build patch" foi disparada pelo recurso 'source stamp'
	private boolean isFiredBySourceStamp = false;
	// os recursos selecionados para uso no processo 'a partir da área de trabalho'
	private List<File> selecteds = new ArrayList<>();
	// o arquivo de assinatura do patch
	private File signatureFile;
	// ambientes do servidor
	private List<String> environments;
	// ambiente atual, sendo "trabalhado"
	private String currentEnvironment;

	// os recursos selecionados para uso no processo 'a partir de RPO'
	private List<ResourceItemNode> selectedsRPO = new ArrayList<>();

	/**
	 * Construtor.
	 *
	 * @param server
	 *            servidor.
	 */
	public BuildPatchAttributes(final IAppServerInfo server) {
		super(server);
	}

	@Override
	public String toString() {
		// Placeholder text shown when the file name cannot be built, so toString never throws.
		String finalFileName = "finalFileName";
		try {
			finalFileName = getFinalFileName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new StringBuilder().append("\n patchFilePath=").append(patchFilePath).append("\n filename=")
				.append(filename).append("\n local=").append(local).append("\ngetFinalFileName= ").append(finalFileName)
				.toString();
	}

	public String getErrorMessage() {
		String message = null;
		// Returns null when every rule passes; isValid depends on that null to mean valid.
		if ((getServer() == null) || (currentEnvironment == null) || (currentEnvironment.isEmpty())) {
			message = "Servidor ou ambiente não informado";
		} else {
			if (getPatchFilePath().isEmpty()) {
				message = "Nome do pacote de atualização não informado";
			} else if (getProcesso() == BuildPatchProcessType.UNDEFINED) {
				message = "Tipo de processo não informado";
			}
		}

		// This check runs after the server and environment checks and overwrites their message, so
		// a privilege error wins over a missing path or process type.
		if ((getPatchType() != PatchType.PATCH_PTM) && !StartupUtil.isSQA()) {
			message = "Privilégios insuficientes para este tipo de pacote";
		}

		// Checked last, so a missing master RPO for BY_COMPARISON replaces any earlier message;
		// only one message is ever returned.
		if ((getProcesso() == BuildPatchProcessType.BY_COMPARISON) && getMasterPatch().isEmpty()) {
			message = "RPO mestre não infomado";
		}

		return message;
	}

	/**
	 * Retorna o caminho completo do arquivo de atualização.
	 *
	 * @return caminho completo do arquivo de atualização.
	 * @throws Exception
	 *             em caso de erro (ao gerar um novo arquivo temporário local).
	 */
	public String getFinalFileName() throws Exception {
		// Uses the environment held by the parent configuration, which setCurrentEnvironment keeps
		// in step with currentEnvironment.
		final String rpoName = getPatchRpoName(getEnvironment());

		return getFinalFileName(rpoName);
	}

	public String getFinalFileName(final String patchRpoName) throws Exception {
		String rpoName = patchRpoName;
		// An empty filename falls back to the RPO name, e.g. path "C:\out", RPO "tttp120" and
		// extension "ptm" give "C:\out\tttp120.ptm".
		final String auxName = getFilename().isEmpty() ? rpoName : getFilename();
		final String temp = getPatchFilePath().concat(System.getProperty("file.separator")).concat(auxName).concat(".")
				.concat(patchType.getExtension());
		if (isLocal()) {
			// For a local build, creating and deleting the file proves the path is writable and
			// yields an absolute path; if creation fails the raw string is returned.
			File file = new File(temp);
			if (file.exists()) {
				return file.getAbsolutePath();
			} else if (file.createNewFile()) {
				file.delete();
				return file.getAbsolutePath();
			}
		}
		return temp;
	}

	/**
	 * Retorna o nome do rpo do ambiente do servidor.
	 *
	 * @param environment
	 *            ambiente.
	 * @return nome do rpo.
	 * @throws Exception
	 *             em caso de erro.
	 */
	public String getPatchRpoName(final String environment) throws Exception {
		final IAppServerInfo server = getServer();

		// When the server has no cached ini, it is read through the connector instead.
		IServerIni serverIni = server.getServerIni();
		if (serverIni == null) {
			final IAppServerConnector connector = SdkUtil.toServerConnector(server);
			serverIni = connector.getServerIni();
		}

		final IServerIniEnvironment env = serverIni.getSectionEnvironment(environment);
		// An environment missing from the ini yields an empty RPO name rather than null.
		final String rpoName = env != null ? env.getRpoName() : "";

		return rpoName;
	}

	public boolean isCompile() {
		return compile;
	}

	public void setCompile(final boolean compile) {
		this.compile = compile;
	}

	/**
	 * Define se deve verificar os arquivos do RPO antes de aplicar o patch.
	 *
	 * @param verify
	 *            {@code true} para verificar os arquivos.
	 */
	public void setVerifyFilesRPO(final boolean verify) {
		verifyFile = verify;
	}

	/**
	 * @return true se deve verificar os arquivos do RPO antes de aplicar o patch
	 */
	public boolean getVerifyFilesRPO() {
		return verifyFile;
	}

	public BuildPatchProcessType getProcesso() {
		return processo;
	}

	public void setProcesso(BuildPatchProcessType processo) {
		this.processo = processo;
	}

	public String getMasterPatch() {
		return masterPatch;
	}

	public void setMasterPatch(String masterPatch) {
		this.masterPatch = masterPatch;
	}

	public String getPatchFilePath() {
		return patchFilePath;
	}

	public void setPatchFilePath(String patchFilePath) {
		this.patchFilePath = patchFilePath;
	}

	public PatchType getPatchType() {
		return patchType;
	}

	public void setPatchType(PatchType patchType) {
		this.patchType = patchType;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public boolean isOverwrite() {
		return overwrite;
	}

	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public String getServerName() {
		return this.getServer().getName();
	}

	public boolean isFiredBySourceStamp() {
		return isFiredBySourceStamp;
	}

	public void setFiredBySourceStamp(boolean isFiredBySourceStamp) {
		this.isFiredBySourceStamp = isFiredBySourceStamp;
	}

	public boolean isValid() {
		if (getErrorMessage() == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return the selecteds
	 */
	public List<File> getSelecteds() {
		return selecteds;
	}

	/**
	 * @param selecteds
	 *            the selecteds to set
	 */
	public void setSelecteds(List<File> selecteds) {
		this.selecteds = selecteds;
	}

	/**
	 * Seta os recursos selecionados com o parâmetro.
	 *
	 * @param selecteds
	 *            a lista de recursos selecionados.
	 */
	public void setSelectedResource(List<ResourceItemNode> selecteds) {
		this.selectedsRPO = selecteds;
	}

	/**
	 * Retorna os recursos selecionados.
	 *
	 * @return os recursos selecionados.
	 */
	public List<ResourceItemNode> getSelectedResource() {
		return selectedsRPO;
	}

	/**
	 * Remove o arquivo selecionado da lista.
	 *
	 * @param selected
	 *            o arquivo selecionado.
	 */
	public void removeSelected(File selected) {
		this.selecteds.remove(selected);
	}

	/**
	 * Adiciona o arquivo `selected` a lista de selecionados.
	 *
	 * @param selected
	 *            um arquivo.
	 */
	public void addSelected(File selected) {
		this.selecteds.add(selected);
	}

	/**
	 * @return o arquivo assinatura.
	 */
	public File getSignatureFile() {
		return signatureFile;
	}

	/**
	 * Define o arquivo de assinatura da atualização.
	 *
	 * @param signatureFile
	 *            o arquivo de assinatura da atualização.
	 */
	public void setSignatureFile(File signatureFile) {
		this.signatureFile = signatureFile;
	}

	@Override
	public BuildPatchAttributes clone() {
		try {
			// Shallow copy: the selected-file, resource and environment lists are shared with the
			// original, so changes through one instance are seen by the other.
			return (BuildPatchAttributes) super.clone();
		} catch (CloneNotSupportedException e) {
			LoggerService.getDefault().logError(e);
			return null;
		}
	}

	/**
	 * Retorna a lista de ambientes do servidor.
	 *
	 * @return a lista de ambientes do servidor.
	 */
	public List<String> getEnvironments() {
		return environments;
	}

	/**
	 * Seta a os ambientes do servidor como o parâmetro.
	 *
	 * @param environments
	 *            a lista de ambientes.
	 */
	public void setEnvironments(List<String> environments) {
		this.environments = environments;
	}

	/**
	 * Adiciona o novo ambiente `environment` a lista de ambientes.
	 *
	 * @param environment
	 *            o novo ambiente.
	 */
	public void addEnvironment(String environment) {
		// environments starts as null, so setEnvironments must run before adding or removing
		// entries.
		this.environments.add(environment);
	}

	/**
	 * Remove o ambiente `environment` da lista de ambientes.
	 *
	 * @param environment
	 *            o ambiente a ser removido.
	 */
	public void removeEnvironment(String environment) {
		this.environments.remove(environment);
	}

	/**
	 * Retorna o nome do ambiente atual sendo usado no patch (pode ser mudado).
	 *
	 * @return o nome do ambiente atual.
	 */
	public String getCurrentEnvironment() {
		return currentEnvironment;
	}

	/**
	 * Ajusta o nome do ambiente corrente como sendo o parâmetro.
	 *
	 * @param currentEnvironment
	 *            o ambiente corrente.
	 */
	public void setCurrentEnvironment(String currentEnvironment) {
		this.currentEnvironment = currentEnvironment;
		// The parent environment is updated too, so getFinalFileName and getPatchRpoName follow
		// the current environment.
		super.setEnvironment(this.currentEnvironment);
	}

}
