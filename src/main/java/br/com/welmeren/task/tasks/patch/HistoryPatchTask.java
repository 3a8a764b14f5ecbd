/*
 * Builds a report of the patches applied to one environment's RPO. doCall hands over to
 * getRpoInfo, which opens the optional output file, writes the logger header and the server's
 * name, address and version, then fetches the RPO info through the connector and passes it to
 * doWriteHistory. doWriteHistory writes one block per applied patch, with its generation and
 * application data and its program list. All text goes through doWrite, which always echoes it to
 * the verbose log and also writes it to the file when one was opened.
 */
package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.server.interfaces.IPatchRpoInfo;
import br.com.welmeren.server.interfaces.IRpoInfo;
import br.com.welmeren.task.tasks.SdkTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public final class HistoryPatchTask extends SdkTask implements Callable<ITStatus> {

	private static final String LINE_SEPARATOR = "+-------------------------------------------+\n";

	/**
	 * doWrite swaps each "\n" for this platform separator, so the file gets native line endings
	 * while the log gets the raw text.
	 */
	private final String _EOL = System.getProperty("line.separator");

	public HistoryPatchAttributes getConfig() {
		return (HistoryPatchAttributes) this.config;
	}

	public HistoryPatchTask(HistoryPatchAttributes config) {
		super("Histórico de aplicação de pacotes de atualização");
		this.config = config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		ret = getRpoInfo();
		return ret;

	}

	private ITStatus getRpoInfo() throws IOException {
		ITStatus ret;
		ret = TStatus.OK_STATUS;

		String environment = config.getEnvironment();
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);

		Writer writer = null;
		String saveTo = getConfig().getSaveTo();

		// A file is opened only for a non-null, non-empty path. An existing file is deleted and
		// created again, so the report starts in an empty file.
		if (saveTo != null && !saveTo.isEmpty()) {
			File logFile = new File(saveTo);

			if (logFile.exists()) {
				logFile.delete();
			}

			logFile.createNewFile();
			writer = new FileWriter(logFile);
		}

		// Each header line is followed by its own "\n" because the header lines carry no line
		// break.
		String[] header = LoggerService.getDefault().getHeader();
		for (String line : header) {
			doWrite(writer, line);
			doWrite(writer, "\n");
		}

		doWrite(writer, "\n");

		IAppServerInfo server = config.getServer();
		doWrite(writer, String.format("Servidor .: %s (%s)\n", server.getName(), server.getAddress()));
		doWrite(writer, String.format("Versão ...: %s\n", server.getVersion().getName()));
		doWrite(writer, LINE_SEPARATOR);
		doWrite(writer, String.format("Ambiente..: %s\n", environment));
		notifyTask("Obtendo histórico de aplicações de pacotes.");

		// Failures while fetching or writing the history become the returned status instead of
		// propagating. The closing separator is written only when doWriteHistory returns without
		// throwing.
		try {
			IAppServerConnector connector = getConnector();
			IRpoInfo rpoInfo = connector.getRpoInfo(environment);
			ret = doWriteHistory(writer, rpoInfo);
			doWrite(writer, LINE_SEPARATOR);
		} catch (Exception e) {
			ret = createStatus(e);
		}

		// Placed after the try block, so the file is closed both on success and after a caught
		// failure.
		if (writer != null) {
			writer.close();
		}

		return ret;
	}

	/**
	 * With a null writer, the text goes only to the verbose log.
	 */
	private void doWrite(Writer writer, String text) throws IOException {
		// sem arquivo de saída o texto vai apenas para o log
		if (writer != null) {
			writer.write(text.replace("\n", _EOL));
		}
		LoggerService.getDefault().verbose(text);
	}

	/**
	 * Returns OK after writing every patch block. If the server reports no applied patches,
	 * nothing more is written and a WARNING status is returned instead.
	 */
	private ITStatus doWriteHistory(Writer writer, IRpoInfo rpoInfo) throws IOException {
		ITStatus ret = TStatus.OK_STATUS;
		String rpoVersion = rpoInfo.getRpoVersion();

		// vetor com o historico da aplicacao dos patchs passados pelo server
		List<IPatchRpoInfo> rpoPatchList = rpoInfo.getRpoPatchs();

		if (!rpoPatchList.isEmpty()) {

			notifyTask("Gravando histórico de aplicações de paotes.");
			doWrite(writer, LINE_SEPARATOR);
			doWrite(writer, "\t-------------------------");
			doWrite(writer, new StringBuilder("Versão RPO: ").append(rpoVersion).append("\n").toString());
			for (IPatchRpoInfo rpoPathInfo : rpoPatchList) {

				String versaoBinarioGerado = rpoPathInfo.getBuildFileGerenation();
				String versaoBinarioAplicado = rpoPathInfo.getBuildFileApplication();
				String dataGeracao = rpoPathInfo.getDateFileGeneration();
				String dataAplicacao = rpoPathInfo.getDateFileApplication();
				Boolean skipOld = rpoPathInfo.getSkipOld();
				int typePatch = rpoPathInfo.getTypePatch();
				Map<String, String> allPrograms = rpoPathInfo.getAllPrograms();

				// Log
				doWrite(writer, LINE_SEPARATOR);
				doWrite(writer, "\t-------------------------");
				doWrite(writer, new StringBuilder("Data: ").append(dataGeracao).append("Build: ").append(versaoBinarioGerado).append("\n\n").toString());
				doWrite(writer, "Aplicacao do arquivo pacote de atualização:\n");
				doWrite(writer, "\t---------------------------\n");
				doWrite(writer, new StringBuilder("Data:").append(dataAplicacao).append("Build: ").append(versaoBinarioAplicado).append("\n\n").toString());
				doWrite(writer, new StringBuilder("Skip Old file: ").append(skipOld).append("\n\n").toString());
				doWrite(writer, new StringBuilder("Tipo de Patch:").append(typePatch).append("\n\n").toString());
				doWrite(writer, "\t----------------------------------------------------------------\n");
				doWrite(writer, "PROGRAMAS");
				doWrite(writer, "\t----------------------------------------------------------------\n");

				// Programs are listed in the iteration order of the map that getAllPrograms
				// returns. Each line is a tab, the key, "\t - " and the key's value.
				Set<String> chaves = allPrograms.keySet();
				for (String chave : chaves) {
					String programa = chave;
					String data = allPrograms.get(chave);

					doWrite(writer, new StringBuilder("\t").append(programa).append("\t - ").append(data).append("\n").toString());
				}

				doWrite(writer, "\n");

			}
		} else {
			ret = createStatus(ITStatus.WARNING, "Não há histórico de aplicação de pacotes de atualização neste do ambiente.");
		}

		return ret;
	}

}
