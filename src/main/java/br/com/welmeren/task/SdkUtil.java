package br.com.welmeren.task;

import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.factory.ServerConnectorFactory;
import br.com.welmeren.server.interfaces.IAppServerInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Classe utilitaria para as tarefas do SDK.
 *
 */
public final class SdkUtil {

	/**
	 * Primeiro build (terceira parte da versao, ex.: "7.00.170117A") que possui a validacao de
	 * pacotes pela funcao FWChkPatch.
	 */
	private static final int FWCHKPATCH_BUILD = 170117;

	/**
	 * Constructor
	 */
	private SdkUtil() {
	}

	/**
	 * Retorna o conector principal do servidor.
	 *
	 * @param server
	 *            servidor.
	 * @return conector principal (cacheado pela fabrica) do servidor.
	 * @throws Exception
	 *             em caso de erro ao obter o conector.
	 */
	public static IAppServerConnector toServerConnector(IAppServerInfo server) throws Exception {
		// A ClassCastException is thrown if the factory returns something other than an
		// IAppServerConnector.
		return (IAppServerConnector) ServerConnectorFactory.getMainConnector(server);
	}

	/**
	 * Retorna somente o nome do arquivo, sem a pasta, aceitando tanto '/' quanto '\' como
	 * separador, ex.: "C:\pacotes\tttp120.ptm" resulta em "tttp120.ptm".
	 *
	 * @param fileName
	 *            caminho do arquivo.
	 * @return nome do arquivo.
	 */
	public static String getNameFile(String fileName) {
		return FilenameUtils.getName(fileName);
	}

	/**
	 * Verifica se o build do servidor suporta a validacao de pacotes pela funcao FWChkPatch.
	 * Compara a terceira parte da versao da mesma forma que ServerUtil.is150715Version, ex.:
	 * "7.00.170117A" e posteriores retornam verdadeiro; um build que nao tenha tres partes
	 * separadas por ponto retorna falso.
	 *
	 * @param build
	 *            build do servidor.
	 * @return verdadeiro se o build suporta FWChkPatch.
	 */
	public static boolean isFWChkPatchVersion(String build) {
		// A null build throws NullPointerException here. The dot is escaped because split takes a
		// regular expression.
		String[] split = build.split("\\.");
		boolean isValid = false;
		if (split.length == 3) {
			// A terceira parte deve comecar com seis digitos, senao a conversao falha.
			int third = Integer.parseInt(split[2].substring(0, 6));
			isValid = third >= FWCHKPATCH_BUILD;
		}
		return isValid;
	}

	/**
	 * Move o arquivo para o destino, substituindo o destino caso ja exista.
	 *
	 * @param source
	 *            caminho do arquivo de origem.
	 * @param target
	 *            arquivo de destino.
	 * @throws Exception
	 *             em caso de erro ao mover.
	 */
	public static void moveFile(String source, File target) throws Exception {
		// Without ATOMIC_MOVE the move may fall back to copy and delete across file systems. A
		// target that is a non-empty directory still fails.
		Files.move(new File(source).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copia o arquivo para o destino, substituindo o destino caso ja exista.
	 *
	 * @param source
	 *            arquivo de origem.
	 * @param target
	 *            arquivo de destino.
	 * @throws Exception
	 *             em caso de erro ao copiar.
	 */
	public static void copyFile(File source, File target) throws Exception {
		// Commons IO creates missing parent directories of the target and overwrites an existing
		// target file.
		FileUtils.copyFile(source, target);
	}
}
