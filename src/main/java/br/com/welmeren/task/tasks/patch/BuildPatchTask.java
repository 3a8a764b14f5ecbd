package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.ProgramMapStatus;
import br.com.welmeren.server.ini.IServerIniEnvironment;
import br.com.welmeren.server.protheus.PatchType;
import br.com.welmeren.server.tds113.IServerReturn;
import br.com.welmeren.core.Messages;
import br.com.welmeren.task.SdkUtil;
import br.com.welmeren.task.tasks.ResourceItemNode;
import br.com.welmeren.task.tasks.SdkTask;
import br.com.welmeren.tds.messageservice.msobject.MSRpoObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Task that builds an update patch for one environment, either by comparison against a master
 * patch or from a resource list, generated on the server or copied to a local folder.
 */
public class BuildPatchTask extends SdkTask {

	public BuildPatchAttributes getConfig() {
		return (BuildPatchAttributes) this.config;
	}

	public BuildPatchTask(BuildPatchAttributes config) {
		super("Construtor de Pacotes de Atualização");
		this.config = config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;

		String environment = config.getEnvironment();
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);

		// Any process other than BY_COMPARISON, including BY_RPO, goes through generatePatch,
		// which picks its own file list.
		if (getConfig().getProcesso() != BuildPatchProcessType.BY_COMPARISON) {
			ret = generatePatch();
		} else {
			ret = generateCompPatch();
		}

		// Only the status is logged here; both generators throw on server failure, so the error
		// branch is reached only by a non-OK status without an exception.
		if (ret.isOK()) {
			LoggerService.getDefault()
					.logDefault(new StringBuilder("Patch Gerado com sucesso em ").append(getConfig().getPatchFilePath()).toString());
		} else {
			LoggerService.getDefault().logError(new StringBuilder("Erro ao gerar o patch: ").append(ret.getMessage()).toString());
		}

		return ret;

	}

	private ITStatus generateCompPatch() throws Exception {

		ITStatus status = null;
		IServerReturn serverReturn = null;

		String patchFilePath = getConfig().getPatchFilePath();
		String masterPatch = getConfig().getMasterPatch();
		PatchType patchType = getConfig().getPatchType();
		String environment = getConfig().getEnvironment();

		IAppServerConnector server = getConnector();

		// For a local target the server writes into a subfolder named by the current time in hex,
		// and the result is then moved out under the user's name.
		if (getConfig().isLocal()) { // Gera em diretorio temporario e realiza copia
			File tempFolder = new File(new StringBuilder(String.valueOf(getConfig().getPatchFilePath()))
					.append(File.separator)
					.append(Long.toHexString(new Date().getTime()))
					.toString());

			// mkdir does not create missing parents, so the patch folder itself must already
			// exist.
			tempFolder.mkdir();
			serverReturn = server.genCompPatchLocal(environment, masterPatch, patchType.getPatchType(), tempFolder.getAbsolutePath(), "");

			if (!serverReturn.isOperationOk()) {
				throw new Exception(String.format("Erro ao gerar patch. Erro %s", serverReturn.getReturnMessage()));
			}

			saveLocalFile(patchType, tempFolder.getAbsolutePath());
			// File.delete only removes an empty directory, so the folder stays if anything was
			// left behind in it.
			tempFolder.delete();

		} else {// gera em diretorio no servidor
			serverReturn = server.genCompPatch(environment, masterPatch, patchFilePath, patchType.getPatchType(), "");
		}

		// In the local branch a failed return has already thrown, so this check matters only for
		// the server branch.
		if (serverReturn.isOperationOk()) {
			status = TStatus.OK_STATUS;
		} else {
			throw new Exception(serverReturn.getReturnMessage());
		}

		return status;

	}

	private ITStatus generatePatch() throws Exception {

		ITStatus status = null;
		IServerReturn serverReturn = null;

		PatchType patchType = getConfig().getPatchType();
		String environment = getConfig().getEnvironment();

		ArrayList<String> fileList = new ArrayList<>();

		// BY_RPO takes the names of the selected RPO resources; other processes take the names of
		// selected File objects.
		if (getConfig().getProcesso() == BuildPatchProcessType.BY_RPO) {
			fileList = getRPOFileList();
		} else {
			procResourceList(fileList, getConfig().getSelecteds().toArray());
		}

		IAppServerConnector server = getConnector();
		if (getConfig().isLocal()) { // Gera em diretorio temporario e realiza copia

			// Cria pasta temporário para gerar o patch
			File tempFolder = new File(new StringBuilder(String.valueOf(getConfig().getPatchFilePath()))
					.append(File.separator)
					.append(Long.toHexString(new Date().getTime()))
					.toString());
			// Unlike the comparison path, mkdirs also creates missing parent folders.
			tempFolder.mkdirs();

			serverReturn =
					server.genPatchLocal(environment, patchType.getPatchType(), "", fileList, tempFolder.getAbsolutePath());

			if (!serverReturn.isOperationOk()) {
				throw new Exception(String.format(Messages.BuildPatchJob_25, serverReturn.getReturnMessage()));
			}

			String finalFileName = getConfig().getFinalFileName();

			// Verifica se o arquivo de patch já existe, e se deve alterar ou nao existente
			File file = new File(finalFileName);
			// An existing file that must not be overwritten gets the environment appended before
			// the extension, e.g. "pkg.ptm" in environment "P12" becomes "pkg_P12.ptm".
			if (file.exists() && !getConfig().isOverwrite()) {
				// A name without a dot gives lastIndexOf -1 and substring then throws.
				String fileName = file.getName();
				// Verifica se contem o . do arquivo na variavel
				int dotLastIndex = fileName.lastIndexOf(".");

				// renomeamos o nome do arquivo a ser salvo com o ambiente
				String newName =
						new StringBuilder(String.valueOf(fileName.substring(0, dotLastIndex))).append("_")
								.append(environment)
								.append(fileName.substring(dotLastIndex))
								.toString();

				//Pega o diretorio atual e adiciona o novo nome para salvamento do arquivo
				file = new File(file.getParent(), newName);

				//Gera a mensagem de alerta
				notifyTask(createStatus(ITStatus.WARNING, Messages.BuildPatchJob_28, newName));
			}

			// gera o caminho e o nome do patch que vai ser renomeado
			String source = getPathPatch(tempFolder.getPath());

			// Move o patch gerado para o destino final
			SdkUtil.moveFile(source, file);

			// Remove a pasta temporário
			tempFolder.delete();

		} else { // Gera direto no servidor
			// On the server path the patch is written straight to its final name in getPatchFilePath
			// and nothing is moved afterwards.
			serverReturn = server.genPatch(environment,
					getConfig().getFinalFileName(),
					patchType.getPatchType(),
					"",
					fileList);
		}

		if (serverReturn.isOperationOk()) {
			status = TStatus.OK_STATUS;
		} else {
			throw new Exception(serverReturn.getReturnMessage());
		}

		return status;
	}

	/**
	 * Método utilizado para realizar a cópia do patch gerado na pasta temporária para o local
	 * utilizado pelo usuário.
	 */
	private void saveLocalFile(PatchType patchType,String tempFolder) throws Exception, IOException {

		// gera o caminho e o nome do patch que vai ser renomeado
		String generatedPatch = getPathPatch(tempFolder);

		// gera o nome e local a ser renomeado pelo original.
		String userPatchTemp = tempFolder.concat(File.separator)
				.concat(getConfig().getFilename())
				.concat(".")
				.concat(patchType.getExtension());

		String finalFileName = getConfig().getFinalFileName();
		File finalFile = new File(finalFileName);

		// Caso o nome do arquivo patch seja igual ao arquivo gerado pelo servidor não é executado o renomeamento
		if (!generatedPatch.equals(userPatchTemp)) {
			File tempFileDefault = new File(generatedPatch);
			File tempPatchUser = new File(userPatchTemp);

			// Executa o renomeamento do patch
			tempFileDefault.renameTo(tempPatchUser);

			// realiza a cópia para o local escolhido pelo usuário
			SdkUtil.copyFile(tempPatchUser, finalFile);

			// realiza a exclusão no temporário
			tempPatchUser.delete();
		} else {
			// The names already match, so a single move is enough.
			SdkUtil.moveFile(generatedPatch, finalFile);
		}

	}

	/**
	 * método utilizado para geração do caminho e do nome do patch gerado
	 *
	 * @param tempFolder local onde foi gerado o patch pelo servidor
	 */
	private String getPathPatch(String tempFolder) {

		// If getServerFilename failed, the name ends in the text "null".
		String generatedPatch =
				new StringBuilder(String.valueOf(tempFolder)).append(File.separator).append(getServerFilename()).toString();

		return generatedPatch;
	}

	/**
	 * Método utilizado para geração do nome do rpo informado no environment
	 */
	private String getServerFilename() {
		String ret = null;

		try {

			IServerIniEnvironment envi = getConnector().getServerIni().getSectionEnvironment(getConfig().getEnvironment());

			ret = envi.getRpoName().concat(".").concat(getConfig().getPatchType().getExtension());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	private void logWorkAreaFiles() {
		List<String> validResourceNames = null;
		log(validResourceNames, Messages.BuildPatchJob_30, Messages.BuildPatchJob_31);
	}

	private void logRPOProcess() {
		List<String> validResourceNames = null;
		log(validResourceNames, Messages.BuildPatchJob_32, Messages.BuildPatchJob_33);
	}

	/**
	 * processText and selectedType are not used; the names are only listed one by one.
	 */
	private void log(List<String> resourceNames, String processText, String selectedType) {

		logResourcesInformation(resourceNames);
	}

	private void logComparissonProcess() {

	}

	private void logResourcesInformation(List<String> resourceList) {

		// Throws NullPointerException when the list is null, as it is from logWorkAreaFiles and
		// logRPOProcess.
		for (String resourceName : resourceList) {
			logResourceName(resourceName);
		}

	}

	private void logResourceName(String resourceName) {
		notifyTask("\t: %s", resourceName);
	}

	/**
	 * Returns the names of the given resources that are not in the environment's RPO program map,
	 * compared without regard to case.
	 */
	private ArrayList<String> existFilesRPO(String environment, List<String> resourcePathNames) {

		IAppServerConnector connector = getConnector();
		ProgramMapStatus resourcesRPO = null;
		ArrayList<String> nonexistent = new ArrayList<String>();

		if (connector != null && environment != null) {
			try {
				resourcesRPO = connector.getProgramMap(environment);
			} catch (Exception e) {
				System.err.println(Messages.BuildPatchJob_37);
				e.printStackTrace();
			}
		}

		for (String nameResourcePath : resourcePathNames) {

			// Ignora arquivos de include (.ch)
			if (nameResourcePath.endsWith(".ch") || nameResourcePath.endsWith(".CH")) {
				continue;
			}

			boolean exist = false;
			// If the program map could not be loaded, resourcesRPO is null and this throws.
			for (MSRpoObject resourceRPO : resourcesRPO.getProgramList()) {

				String nameRPO = resourceRPO.getName();
				if (nameRPO.equalsIgnoreCase(nameResourcePath)) {
					exist = true;
					break;
				}
			}
			// caso não exista nome do arquivo nestá lista será adicionado
			if (!exist) {
				nonexistent.add(nameResourcePath);
			}

		}

		return nonexistent;

	}

	/**
	 * Takes the names of nodes, files and strings; any other object yields an empty name, which is
	 * still added.
	 */
	private List<String> getValidRpoSelectedsNames(List<Object> objectList) {
		List<String> resourceNames = new ArrayList<>();

		for (Object object : objectList) {
			String element = "";
			if (object instanceof ResourceItemNode) {
				element = ((ResourceItemNode) object).getName();
			} else if (object instanceof File) {
				element = ((File) object).getName();
			} else if (object instanceof String) {
				element = (String) object;
			}

			if (!isSignatureResource(element)) {
				resourceNames.add(element);
			}
		}

		return resourceNames;
	}

	private boolean isSignatureResource(String resourceName) {
		// Case-insensitive check for the ".SIGNATURE" ending.
		return resourceName.toUpperCase().endsWith(".SIGNATURE");
	}

	private ArrayList<String> getRPOFileList() {

		ArrayList<String> fileList = new ArrayList<String>();

		List<ResourceItemNode> objectList = getConfig().getSelectedResource();

		for (ResourceItemNode object : objectList) {
			String resource = "";
			resource = object.getName();

			fileList.add(resource);
		}

		return fileList;
	}

	private void procResourceList(List<String> fileList, Object[] objects) {

		try {

			for (Object resource : objects) {
				String fileName = "";
				String extension = "";

				// Objects that are not File keep an empty name and are skipped below.
				if (resource instanceof File) {
					File file = (File) resource;
					fileName = file.getName();
					extension = FilenameUtils.getExtension(fileName);

				}

				if (!fileName.isEmpty()) {
					// This holds for every non-empty name, since the name never equals its
					// extension unless it has no dot, so every File name is added.
					if (!fileName.equalsIgnoreCase(extension) || !"PDB".equalsIgnoreCase(extension)) {
						fileList.add(fileName);
					}

				}
			}

		} catch (Exception e) {
			// An error is reported as a status and the names gathered so far are kept.
			notifyTask(createStatus(e));
		}

	}
}
