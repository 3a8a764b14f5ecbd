/*
 * Reads or writes the application server's INI through the SdkTask connector, following
 * ReadWriteIniConfig.isRead. A read only triggers the connector's fetch and returns no INI itself;
 * a write sends the ServerIni stored in the config. Both paths end the build, passing true on
 * failure, and return any exception as a status instead of throwing it.
 */
package br.com.welmeren.task.tasks.server;

import br.com.welmeren.logger.status.ITStatus;
import br.com.welmeren.logger.status.TStatus;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.ini.impl.ServerIni;
import br.com.welmeren.task.tasks.SdkTask;

public class ReadWriteIniTask extends SdkTask {

	public ReadWriteIniConfig getConfig() {
		return (ReadWriteIniConfig) config;
	}

	public ReadWriteIniTask(ReadWriteIniConfig config) {
		super("Leitura e gravação do INI do servidor.");

		this.config = config;
	}

	@Override
	protected ITStatus doCall() throws Exception {
		ITStatus ret = TStatus.CANCEL_STATUS;
		String environment = config.getEnvironment();

		notifyTask("Processando ambiente.\nAmbiente: %s", environment);

		// isRead defaults to true, so a config left unchanged only reads.
		if (getConfig().isRead()) {
			ret = readIni();
		} else {
			// getWriteIni is null unless it was set on the config, and it is forwarded as it is.
			ret = writeIni(getConfig().getWriteIni());
		}

		return ret;
	}

	private ITStatus readIni() {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();

		try {
			notifyTask("Recuperando INI do servidor");
			// getServerIni keeps the INI it reads in the server info, where the caller finds it
			// (getConfig().getServer().getServerIni()).
			connector.getServerIni();
			endBuild(false);
		} catch (Exception e) {
			status = createStatus(e);
			endBuild(true);
		}

		return status;
	}

	private ITStatus writeIni(ServerIni serverIni) {
		ITStatus status = TStatus.OK_STATUS;
		IAppServerConnector connector = getConnector();

		try {
			notifyTask("Gravando INI do servidor");
			connector.setServerIni(serverIni);
			endBuild(false);
		} catch (Exception e) {
			status = createStatus(e);
			endBuild(true);
		}

		return status;
	}
}
