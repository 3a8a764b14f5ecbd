package br.com.welmeren.server.connector;

import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.ServerOsType;
import br.com.welmeren.server.ini.impl.ServerIni;
import br.com.welmeren.server.interfaces.IServerInfo;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;
import br.com.welmeren.tds.messageservice.internal.ServerVersion;

import java.io.File;
import java.util.Map;

/**
 * Interface comum para ambos os conectores: Monitor e App
 */

public interface IServerConnector {

	public IServerInfo getServerInfo();

	public void setServerInfo(IServerInfo serverInfo);
	
	public String getBuild()throws Exception;
	/**
	 * Verifica se pode conectar com monitor ou aplicacao no server.ini
	 * 
	 * @return FALSO/VERDADEIRO
	 * @throws Exception
	 */
	boolean isEnableConnection() throws Exception;

	/**
	 * Define se pode conectar com monitor ou aplicacao no server.ini
	 * 
	 * @param enableConnection
	 *            FALSO/VERDADEIRO
	 * @throws Exception
	 */
	void setEnableConnection(boolean enableConnection) throws Exception;

	/**
	 * Efetua conexao com servidor e retorna Sistema Operacional
	 * 
	 * @return ServerOsType
	 * @throws MessageServiceException
	 */
	ServerOsType connect(ConnType type) throws MessageServiceException;

	void disconnect() throws Exception;

	boolean isConnected();

	/**
	 * Le o conteudo do arquivo server.ini
	 * 
	 * @return Conteudo do server.ini
	 */
	String readServerIni() throws Exception;

	/**
	 * Responsavel por atualizar o server.ini
	 * 
	 * @throws Exception
	 */
	void writeServerIni(String string) throws Exception;

	boolean login(Map<String, String> params) throws Exception;

	/**
	 * AbstractServerConnector keeps this as a plain field, so it is null until setConnType is
	 * called.
	 */
	ConnType getConnType();

	void setConnType(ConnType appserver);

	/**
	 * AbstractServerConnector implements this as a plain TCP reach test with a 3 s timeout. It
	 * needs no login or open connection.
	 */
	boolean ping();
	
	/**
	 * The digest is exchanged as raw bytes. setServerIniMD5 and getServerIniMD5 must agree on the
	 * same array.
	 */
	byte[] getServerIniMD5();

	void setServerIniMD5(byte[] ini);
	
	void setServerIni(ServerIni serverIni);

	/**
	 * Verifica se o arquivo necessita de pre-processamento antes de ser
	 * compilado.
	 *
	 * @param f Arquivo fonte
	 * @return Verdadeiro ou Falso
	 */
	public boolean needPreProcessing(File f);

	public ServerVersion[] getAvailableServerVersion();
	
}
