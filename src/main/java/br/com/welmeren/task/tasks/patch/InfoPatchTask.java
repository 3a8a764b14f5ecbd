/*
 * Lists the contents of one or more patch files for an environment. doCall opens the optional
 * output file, then calls getPatchDetails for each configured patch; that method either copies a
 * local patch into the server's temporary directory or uses the given server path as is, then asks
 * the connector for the patch's source entries. Each non-empty result becomes a titled fixed-width
 * table in one shared buffer. At the end, the whole buffer is written to the file through doWrite,
 * or sent as a single notification when no file was set.
 */
package br.com.welmeren.task.tasks.patch;

import br.com.welmeren.logger.internal.LoggerService;
import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.SourceInformation;
import br.com.welmeren.core.Messages;
import br.com.welmeren.task.SdkUtil;
import br.com.welmeren.task.tasks.SdkTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.concurrent.Callable;

public class InfoPatchTask extends SdkTask implements Callable<ITStatus> {

	private final String _EOL = System.getProperty("line.separator");

	public InfoPatchTask(InfoPatchAttributes config) {
		super("Listar conteúdo do pacote de atualização.");
		this.config = config;
	}

	public InfoPatchAttributes getConfig() {
		return (InfoPatchAttributes) this.config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.OK_STATUS;

		String environment = config.getEnvironment();
		notifyTask("Processando ambiente.\nAmbiente: %s", environment);

		Writer writer = null;
		String output = getConfig().getOutput();
		// An existing output file is deleted and created again, so the listing starts in an empty
		// file.
		if (output != null && !output.isEmpty()) {
			File outputFile = new File(output);
			if (outputFile.exists()) {
				outputFile.delete();
			}

			outputFile.createNewFile();
			writer = new FileWriter(outputFile);
		}

		StringBuffer sb = new StringBuffer();
		// Each text column is padded and cut to its width: name 20, type 10, build 15, date 20.
		// Size is right-aligned in 15. For example, a 22-character name prints as its first 20
		// characters.
		String dataLayout = "%-20.20s %-10.10s %-15.15s %-20.20s %15s\n";
		List<String> patchFiles = getConfig().getPatchFiles();

		for (String patchFile : patchFiles) {

			List<SourceInformation> patchDetails = getPatchDetails(environment, patchFile, getConfig().isLocalPath());
			// A patch with null or empty details adds nothing to the buffer, not even its title
			// line.
			if (patchDetails != null && patchDetails.size() > 0) {
				sb.append(String.format("Conteúdo do pacote %s\n", patchFile));
				sb.append(String.format(dataLayout, "Arquivo", "Tipo", "Build", "Data", "Tamanho (bytes)"));

				for (SourceInformation sourceInformation : patchDetails) {
					sb.append(String.format(dataLayout,
							sourceInformation.getName(),
							sourceInformation.getSourceType(),
							sourceInformation.getBuildType(),
							sourceInformation.getDate(),
							sourceInformation.getSize()));
				}
			}
		}

		if (writer == null) {
			notifyTask("Exibindo a listagem no console.");

			notifyTask(sb.toString());
		} else {
			notifyTask("Escrevendo a listagem no arquivo de saída.");

			doWrite(writer, sb.toString());
			writer.close();
		}

		return ret;
	}

	private List<SourceInformation> getPatchDetails(String environment, String patchFile, boolean isLocal) throws Exception {
		List<SourceInformation> patchDetails = null;
		String serverPatch = "";

		// The copy target is the server's temporary directory, a separator, and the file name
		// taken from the local path. If the copy fails, the RuntimeException leaves doCall, so no
		// later patch is listed and nothing is written.
		if (isLocal) {
			serverPatch = new StringBuilder(String.valueOf(getConnector().getTemporaryServerDir(environment)))
					.append(File.separator)
					.append(SdkUtil.getNameFile(patchFile))
					.toString();

			if (!getConnector().fileCopy(environment, patchFile, serverPatch, false)) {
				throw new RuntimeException(Messages.PatchApplySupport_6);
			}

		} else {
			serverPatch = patchFile;
		}

		notifyTask("Obtendo a listagem do conteúdo do pacote %s (%s).", patchFile, isLocal ? "local" : "remoto");
		patchDetails = getConnector().getPatchInfo(environment, serverPatch);

		return patchDetails;
	}

	/**
	 * Expects a non-null writer; doCall calls it only in the branch where the file was opened.
	 */
	private void doWrite(Writer writer, String text) throws IOException {
		writer.write(text.replace("\n", _EOL));
		LoggerService.getDefault().verbose(text);
	}
}
