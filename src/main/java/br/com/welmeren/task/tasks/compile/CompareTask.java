/*
 * Compares local source files against the server. doCall starts a build session for the configured
 * environment, checks and compares each listed file in turn, and reports one status per file. It
 * then ends the build with cleanup on every path. A file gets INFO "Igual." when the connector's
 * pre-process check returns false and ERROR "Diferente." when it returns true. Files that fail the
 * extension or file-system checks keep that warning or error and are not compared.
 */
package br.com.welmeren.task.tasks.compile;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TMultiStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.tds113.IStartInfoReturn;
import br.com.welmeren.task.tasks.SdkTask;

import java.io.File;

public class CompareTask extends SdkTask {
	/**
	 * Positional mask: resource name, position and total (grouped by the default locale), then the
	 * verdict. For example, file 3 of 1200 reads (3/1,200) in an English locale.
	 */
	private final String MASK_RESULT_COMPARE = "Recurso: %1$s (%2$,d/%3$,d).\nResultado: %4$s";

	public CompareTask(CompareConfig pConfig) {
		super("Comparação de arquivo-fonte com o compilado no RPO");
		config = pConfig;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus status = TStatus.CANCEL_STATUS;
		String environment = ((CompareConfig) config).getEnvironment();

		notifyTask("Processando ambiente.\nAmbiente: %s", new Object[] { environment });
		notifyTask("Comparando recursos.");

		status = compare(environment);

		return status;
	};

	private ITStatus compare(String environment) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();
		try {
			
			// Starts the build session the per-file checks run in. If the start fails, the result
			// is an ERROR with the server's message and no file is compared.
			IStartInfoReturn startInfo = connector.startBuild(getUserTypeServer(environment), 0, environment);
			
			if (!startInfo.isOperationOk()) {
				status = createStatus(ITStatus.ERROR, startInfo.getReturnMessage());
			} else {
				status = compare(getConfig().getResourceList());
			}

			// endBuild(true) runs on both the normal and the exception path, so the session is
			// always closed; endBuild swallows its own errors.
			endBuild(true);
		} catch (Throwable ex) {
			status = createStatus(ex);
			endBuild(true);
		}
		return status;
	}

	/**
	 * Builds one multi-status entry per resource, in list order, and also pushes each entry to
	 * notifyTask as it is made. posicao is 1-based, so the first of 5 files shows (1/5). A null
	 * list throws NullPointerException, which the caller turns into a failure status.
	 */
	private ITStatus compare(String[] resourceList) {

		TMultiStatus componentsStatus = new TMultiStatus(this.getClass().getName(), 0, "", null);
		ITStatus status;
		int posicao = 0;
		int total = resourceList.length;

		for (String resourceName : resourceList) {

			File resource = new File(resourceName);
			posicao++;
			status = checkFile(resource);
			// A file that fails checkFile keeps that status and skips the server comparison.
			if (status.isOK()) {
				status = compare(resource);
				if (status.isOK()) {
					status = createStatus(ITStatus.INFO, MASK_RESULT_COMPARE, resourceName, posicao, total, "Igual.");
				} else {
					status = createStatus(ITStatus.ERROR, MASK_RESULT_COMPARE, resourceName, posicao, total, "Diferente.");
				}
			}
			componentsStatus.add(status);
			notifyTask(status);
		}

		return componentsStatus;

	}

	/**
	 * Returns OK for a match and otherwise an ERROR holding the absolute path. The caller replaces
	 * every non-OK result, including one built from a connector exception, with its "Diferente."
	 * message.
	 */
	private ITStatus compare(File resource) {
		IAppServerConnector connector = getConnector();
		ITStatus result = null;
		try {

			// A true result (the server does not hold this checksum) is reported as a difference,
			// not as an error in the comparison.
			if (!connector.validPreProcessConditions(resource, true)) {
				result = TStatus.OK_STATUS;
			} else {
				result = createStatus(ITStatus.ERROR, "%s", resource.getAbsoluteFile());
			}
		} catch (Exception e) {
			result = createStatus(e);
		}
		return result;
	}

	public CompareConfig getConfig() {
		return (CompareConfig) config;
	}

	/**
	 * Checks run in this order: extension, existence, is-file; the first failure wins. An
	 * unsupported extension gives a WARNING without touching the file system. A missing path or a
	 * directory gives an ERROR.
	 */
	protected ITStatus checkFile(File resource) {
		IAppServerConnector connector = getConnector();
		ITStatus result = TStatus.OK_STATUS;

		if (!connector.isValidSourceExtension(resource)) {
			result = createStatus(ITStatus.WARNING, "Tipo de arquivo (extensão) não suportada para comparação.\nRecurso: %s", resource.getAbsolutePath());
		} else if (!resource.exists()) {
			result = createStatus(ITStatus.ERROR, "Recurso não localizado.\nRecurso: %s", resource.getAbsolutePath());
		} else if (!resource.isFile()) {
			result = createStatus(ITStatus.ERROR, "Recurso não identificado como arquivo.\nRecurso: %s", resource.getAbsolutePath());
		}

		return result;
	}

}
