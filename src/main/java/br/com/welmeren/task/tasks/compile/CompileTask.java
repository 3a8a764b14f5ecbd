/*
 * Runs a compile job on an application server for a configured list of resource items and returns
 * one combined status. doCall first checks the include folders of the source items, and only if
 * that check passes does it start a build on the server, send each item through the inner
 * CompileRun command and end the build. Each item is checked on disk before it is sent. Per-item
 * results are notified and added to one CompileStatus, so a failing item does not stop the rest.
 * The build is ended in a finally block, with an abort flag that stays set only when a Throwable
 * was caught.
 */
package br.com.welmeren.task.tasks.compile;

import br.com.welmeren.core.notificationCenter.INotification;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.CompileStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.tds113.IStartInfoReturn;
import br.com.welmeren.task.SdkUtil;
import br.com.welmeren.task.tasks.SdkTask;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Executa a compilação de uma lista de recursos.<br>
 * <br>
 * <b>Construtor:</b>
 * <ul>
 * <li><b>CompileTask</b> {@link #CompileTask(CompileConfigTask)}</li></ul>
 */
public class CompileTask extends SdkTask implements Callable<ITStatus> {

	/**
	 * Task de compilação da aplicação.<br>
	 * Método construtor.
	 *
	 * @param compileConfig configuração da task.
	 */
	public CompileTask(CompileConfigTask compileConfig) {
		super("Compila\u00e7\u00e3o de arquivos-fontes e recursos");
		this.config = compileConfig;
	}

	/**
	 * Executa a compilação dos artefatos.<br>
	 * Inicia o processo, validando as configurações.
	 *
	 * @see br.com.welmeren.task.tasks.SdkTask#doCall()
	 */
	@Override
	protected ITStatus doCall() throws Exception {
		// This CANCEL value is replaced at once by the include check, so it never reaches the
		// caller.
		ITStatus ret = TStatus.CANCEL_STATUS;

		// verificar se o include é válido
		ret = verifyIncludeList();

		// A non-OK include check skips the whole compile, and that status is returned as is.
		if (ret.isOK()) {
			String environment = config.getEnvironment();

			notifyTask("Processando ambiente.\nAmbiente: %s", environment);

			notifyTask("Compilando arquivos-fontes e recursos.");
			ret = compile(environment);
		}

		return ret;
	}

	/**
	 * Verifica se a lista de includes do projeto é válida.
	 */
	private ITStatus verifyIncludeList() {
		ITStatus status = TStatus.OK_STATUS;

		IAppServerConnector connector;

		try {
			// If the connector cannot be built, the exception becomes the returned status and no
			// folders are checked.
			connector = SdkUtil.toServerConnector(config.getServer());

		} catch (Exception e) {
			e.printStackTrace();

			return createStatus(e);
		}

		// Collects one child status per include problem; it replaces OK_STATUS only when it is not
		// OK.
		TMultiStatus ms = new TMultiStatus(getClass().getName(), 0, "Pastas para busca", null);
		// Holds the last include string checked, so consecutive items with the same string are
		// checked once; because it starts empty, a first item whose include string is empty
		// matches it and is not reported.
		String oldIncludes = "";

		for (ResourceItem resource : getConfig().getResourceList()) {
			// Only items the connector recognizes as source files are checked; all others are
			// passed over.
			if (connector.isSomeAdvplTypeFile(resource.getFile())) {
				if (!oldIncludes.equals(resource.getIncludes())) {
					String projectName = resource.getProject();
					oldIncludes = resource.getIncludes();

					if (resource.getIncludes().isEmpty()) {
						// Severity 4 is ERROR; the project name is passed as both project and
						// resource name.
						ms.add(createStatus(projectName, resource.getProject(), 4,
								"Pastas para busca de arquivos de defini\u00e7\u00f5es (.ch) n\u00e3o informado.\n\tProjeto: %s",
								resource.getProject()));

						continue;
					}

					// Ex.: adiciona /aplicacao/include;/aplicacao/advpl/include
					String[] folders = oldIncludes.split(";");

					// Each folder is checked on its own: with "/a/include;/b/include" and /b
					// missing, one warning (severity 2) is added, for /b only.
					for (String foldername : folders) {
						File folder = new File(foldername);

						if (!folder.exists()) {
							ms.add(createStatus(projectName, resource.getProject(), 2,
									"Pasta n\u00e3o existe.\n\tRecurso: %s",
									folder));
						} else if (!folder.isDirectory()) {
							ms.add(createStatus(projectName, resource.getProject(), 2,
									"Recurso n\u00e3o reconhecido como pasta.\n\tRecurso: %s",
									folder));
						}
					}
				}
			}
		}

		if (!ms.isOK()) {
			status = ms;
		}

		return status;
	}

	/**
	 * Executa o processo de compilação, iniciando o controle ({@link #getConnector()}).<br>
	 * Executa o start e finaliza com endBuild após a compilação.
	 *
	 * @param environment ambiente de compilação.
	 */
	private ITStatus compile(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();
		boolean abort = true;

		try {
			int buildType = getUserTypeServer(environment);
			// The configuration's prior-velocity flag sends 0 to startBuild; otherwise 1 is sent.
			int defragRPO = getConfig().isPriorVelocity() ? 0 : 1;
			IStartInfoReturn startInfo = connector.startBuild(buildType, defragRPO, environment);

			// A refused start becomes an ERROR status with the server's message, and no item is
			// compiled.
			if (!startInfo.isOperationOk()) {
				status = createStatus(ITStatus.ERROR, startInfo.getReturnMessage());
			} else {
				status = compile(getConfig().getResourceList());
			}

			// Reached even after a refused start, so endBuild gets abort=true only when a
			// Throwable escaped the steps above.
			abort = false;
		} catch (Throwable e) {
			status = createStatus(e);
		} finally {
			if (connector != null) {
				endBuild(abort);
			}
		}

		return status;
	}

	private static final String SIGNATURE_EXTENSION = ".SIGNATURE";

	protected boolean isSignatureFile(String resourceName) {
		// Upper-cases the name first, so "a.signature" and "A.Signature" both match.
		return resourceName.toUpperCase().endsWith(SIGNATURE_EXTENSION);
	}

	/**
	 * Retorna a instância da configuração cadastrada para execução da task.
	 */
	protected CompileConfigTask getConfig() {
		return (CompileConfigTask) config;
	}

	/**
	 * Cria uma instância de <i>CompileStatus</i>.
	 * 
	 * @param projectName Nome do projeto.
	 * @param resourceName Nome do recurso.
	 * @param severity Severidade: 0 (OK), 1 (INFO), 2 (WARNING), 4 (ERROR) ou 8 (CANCEL).
	 * @param messageFormat mensagem de erro.
	 * @param messageArgs argumentos da mensagem.
	 */
	protected CompileStatus createStatus(String projectName, String resourceName, int severity, String messageFormat,
			Object... messageArgs) {
		// The message goes through String.format, so a literal percent sign in messageFormat must
		// be written as %%.
		CompileStatus cs = new CompileStatus(severity, String.format(messageFormat, messageArgs));
		cs.setResource(resourceName);
		cs.setProject(projectName);

		// Only OK (0) and ERROR (4) statuses get a compile time; INFO, WARNING and CANCEL have
		// none.
		if ((severity == ITStatus.OK) || (severity == ITStatus.ERROR)) {
			cs.setCompileTime(Calendar.getInstance().getTime());
		}

		return cs;
	}

	@Override
	protected ITStatus createStatus(Throwable e) {
		return new CompileStatus(e);
	}

	private Throwable getCause(Throwable throwable) {
		Throwable result = throwable;

		// Walks to the innermost cause, so the status reports the root exception rather than its
		// wrappers.
		while (result.getCause() != null) {
			result = result.getCause();
		}

		return result;
	}

	/**
	 * Compila os fontes de acordo com a lista de objetos a ser compilada.<br>
	 * Verifica se os arquivos existem e o tipo de arquivo.
	 * 
	 * @param resourceItemList lista de objetos a ser compilada.
	 */
	private ITStatus compile(List<ResourceItem> resourceItemList) {
		// Root status with severity 0 and empty texts; every item's status is added to it as a
		// child.
		CompileStatus compileStatus = createStatus("", "", 0, ""); //$NON-NLS-1$ //$NON-NLS-2$
		CompileConfigTask config = getConfig();

		// One CompileRun is reused for all items; setResource must be called before each call.
		CompileRun compileRun = new CompileRun(config);
		int count = 0;
		int size = resourceItemList.size();

		for (ResourceItem resourceItem : resourceItemList) {
			// One-based position for the progress text, e.g. the third of 1200 items shows
			// "(3/1,200)"; %,d adds the locale's grouping separator.
			count++;

			CompileStatus beforeStatus = beforeProcessFile(resourceItem);

			if (beforeStatus.isOK()) {
				try {
					compileRun.setResource(resourceItem);

					CompileStatus callStatus = compileRun.call();

					notifyStatus(INotification.EventType.ADD_MARK, callStatus);

					String msg = String.format("Compilado %s (%,d/%,d)",
							resourceItem.getRelativeName(),
							count,
							size);

					// Errors take precedence, then any other non-OK status counts as warnings;
					// only an OK status is split by the skipped flag.
					if (callStatus.isError()) {
						notifyErrorTask("%s, com erros.", msg);
					} else if (!callStatus.isOK()) {
						notifyTask("%s, sem erros mas com warnings.", msg);
					} else {
						if (resourceItem.isSkipped()) {
							notifyTask("%s. Ignorado.", msg);
						} else {
							notifyTask("%s. Ok.", msg);
						}
					}

					compileStatus.add(callStatus);
				} catch (Exception e) {
					// A failure on one item is reduced to its root cause, recorded, and the loop
					// goes on to the next item.
					ITStatus status = createStatus(getCause(e));

					notifyTask(status);

					compileStatus.add(status);
				}
			} else {
				// Items that fail the disk check are reported and recorded but never sent to the
				// server.
				notifyTask(beforeStatus);

				compileStatus.add(beforeStatus);
			}
		}

		return compileStatus;
	}

	protected CompileStatus beforeProcessFile(ResourceItem resource) {
		// Returned unchanged when the file exists and is a regular file.
		CompileStatus status = new CompileStatus();

		File file = resource.getFile();

		if (!file.exists()) {
			status = createStatus(resource.getProject(), file.getName(), 4, "Arquivo n\u00e3o existe.\nArquivo: %s", file
					.getAbsolutePath());
		} else if (!file.isFile()) {
			status = createStatus(resource.getProject(), file.getName(), 4,
					"Recurso n\u00e3o reconhecido como arquivo.\nRecurso: %s", file
					.getAbsolutePath());
		}

		return status;
	}

	protected void afterProcessFile(CompileStatus sc, ResourceItem resource) {
	}

	/**
	 * Command. Compila arquivos através do serviço.
	 */
	public class CompileRun implements Callable<CompileStatus> {

		private CompileConfigTask config;

		private ResourceItem resource;

		public CompileRun(CompileConfigTask compileConfig) {
			this.config = compileConfig;
		}

		@Override
		public CompileStatus call() throws Exception {
			// Builds the keyed parameters that compileFile reads; checkSum is the inverse of
			// recompile, so a recompile sends checkSum=false and recompile=true.
			Map<String, Object> parameters = new HashMap<String, Object>();

			parameters.put("file", resource.getFile());
			parameters.put("project", resource.getProject());
			parameters.put("checkSum", !config.isRecompile());
			parameters.put("debugAphInfo", config.isDebugAphInfo());
			parameters.put("gradualSending", config.isGradualSending());
			parameters.put("leavePPOFile", config.isLeavePPOFile());
			parameters.put("includeList", resource.getIncludes());
			parameters.put("showPreCompilerResult", config.isShowPreCompilerResult());
			parameters.put("recompile", config.isRecompile());
			parameters.put("userDefine", config.getUserDefine());

			// Uses the enclosing task's connector, so the build opened by the outer compile must
			// still be active.
			CompileStatus compileStatus = getConnector().compileFile(parameters);

			return compileStatus;
		}

		protected CompileStatus checkFile() throws IllegalArgumentException, Exception {
			IAppServerConnector connector = getConnector();
			File file = resource.getFile();

			// The extension is tested before existence, so a missing file with an unsupported
			// extension gets a warning (2) rather than an error (4).
			if (!connector.isValidSourceExtension(file) && !connector.isValidResourceExtension(file)) {
				return createStatus(resource.getProject(), file.getName(), 2, "Tipo de recurso (extensão) não suportado.\nRecurso: %s",
						file.getAbsolutePath());
			}

			if (!file.exists()) {
				return createStatus(resource.getProject(), file.getName(), 4, "Recurso não localizado.\nRecurso: %s",
						file.getAbsolutePath());
			}

			return new CompileStatus();
		}

		public ResourceItem getResource() {
			return resource;
		}

		public void setResource(ResourceItem resourceItem) {
			this.resource = resourceItem;
		}

	}

}
