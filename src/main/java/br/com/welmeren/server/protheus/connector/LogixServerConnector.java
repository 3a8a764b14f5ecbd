package br.com.welmeren.server.protheus.connector;

import br.com.welmeren.server.connector.IServerMonitorSendMessage;
import br.com.welmeren.server.interfaces.IAppServerInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsStatus;
import br.com.welmeren.tds.messageservice.bean.MSGetVariablesInfo;
import br.com.welmeren.tds.messageservice.bean.MSGetVariablesStatus;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsInfo;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsStatus;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableInfo;
import br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableStatus;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

/**
 * 
 * Implementação do conector do Protheus para o protocolo Logix
 * 
 */
public final class LogixServerConnector extends AppServerConnector implements
		IServerMonitorSendMessage {

	public static final String FOURGL_LANGUAGE_NAME = "4GL";
	/**
	 * Pure 4GL extensions, in upper case. isFourglFile upper-cases the file extension before
	 * comparing.
	 */
	public static final String[] FOURGL_SOURCE_EXTENSIONS = new String[] {
			"PER", "4GL" };
	/**
	 * Accepts the AdvPL source and ASP extensions as well as the 4GL ones, so a Logix server
	 * handles both languages.
	 */
	public static final String[] FOURGL_EXTENDED_SOURCE_EXTENSIONS = new String[] {
			"PER", "4GL", "PRW", "PRG", "PRX", "PPP", "CH", "APH", "AHU",
			"APL", "APW" };

	public static final String ID_MARKER_4GL_PROBLEM = "br.com.welmeren.tds.server.fourgl.problem";

	/**
	 * One shared mutable list, returned to every caller of getTDSIntegrationVersion. A caller that
	 * adds to it changes what all later callers see.
	 */
	private static final List<String> EMPTY_LIST = new ArrayList<>();

	/**
	 * Instancia um novo objeto do tipo LogixServerConnector.
	 *
	 * @param serverInfo .
	 * @throws Exception the exception
	 */
	public LogixServerConnector(final IAppServerInfo serverInfo)
			throws Exception {
		super(serverInfo);
	}

	/**
	 * Realiza o login no servidor recebendo como parametros o usuario, senha e
	 * ambiente desejado.
	 *
	 */
	@Override
	public boolean login(Map<String, String> dataMap) throws Exception {
		boolean result = false;

		// Login only checks that the requested environment exists on the server, ignoring case.
		// Username and password are never sent. A missing "environment" key gives null, which
		// matches nothing, so the result is false.
		List<String> environmentList = getEnvironmentList();

		String environment = dataMap.get("environment");
		for (String env : environmentList) {
			if (env.equalsIgnoreCase(environment)) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Obtém a versão da integração utilizada no logix
	 * 
	 * @param environment
	 *            : environtment do appserver
	 * @param companyCode
	 *            : código da empresa
	 * @param subsidiaryCode
	 *            : código da filial
	 * @return versão da integração utilizada no logix
	 */
	@Override
	public List<String> getTDSIntegrationVersion(String environment,
			String companyCode, String subsidiaryCode) {
		return EMPTY_LIST;
	}

	/**
	 * The extensions this server connector accept
	 * 
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#getSourceExtensions()
	 */
	@Override
	public String[] getSourceExtensions() {
		// Returns the shared constant array itself, so callers must not modify it.
		return FOURGL_EXTENDED_SOURCE_EXTENSIONS;
	}

	@Override
	public boolean isSomeAdvplTypeFile(File file) {
		// A name with no extension gives "". That is not a 4GL extension, so the superclass
		// decides.
		String ext = FilenameUtils.getExtension(file.getName());
		// 4GL files are never treated as AdvPL here, even though getSourceExtensions accepts them.
		if (isFourglFile(ext)) {
			return false;
		}
		return super.isSomeAdvplTypeFile(file);
	}

	/**
	 * check if is a 4gl file
	 * 
	 * @param ext
	 *            file extension
	 * @return true if is a 4gl file
	 */
	private boolean isFourglFile(String ext) {
		return Arrays.asList(FOURGL_SOURCE_EXTENSIONS).contains(
				ext.toUpperCase());
	}

	public List<List<String>> getSchemaTables(String database) {
		return null;
	}

	public List<List<String>> getSchemaColumns(String database, String table) {
		return null;
	}

	public List<List<String>> getSchemaField(String database, String table,
			String field) {
		return null;
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#doGetVariables(br.com.welmeren.tds.messageservice.bean.MSGetVariablesInfo, br.com.welmeren.tds.messageservice.bean.MSGetVariablesStatus)
	 */
	@Override
	protected boolean doGetVariables(MSGetVariablesInfo getVariablesInfo,
			MSGetVariablesStatus getVariablesStatus) throws Exception {
		// preenche a tabela de variáveis do servidor
		try {
			// MessageServiceException is rewrapped keeping only its message. The original cause
			// and stack trace are not carried over.
			return getClientManager().getVariables4GL(getVariablesInfo,
					getVariablesStatus);
		} catch (MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#doSynchronizeTable(br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableInfo, br.com.welmeren.tds.messageservice.bean.MSSynchronizeTableStatus)
	 */
	@Override
	protected void doSynchronizeTable(
			MSSynchronizeTableInfo syncTableInfo,
			MSSynchronizeTableStatus syncTableStatus) throws Exception {
		try {
			// A false result from the client manager is turned into an exception, so callers only
			// need to handle the throw.
			if (!getClientManager().synchronizeTable4GL(syncTableInfo, syncTableStatus)) {
				throw new Exception("synchronizeTable4GL falhou");
			}
		} catch (MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#doGetObjects(br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsInfo, br.com.welmeren.tds.messageservice.bean.MSSynchronizeObjectsStatus)
	 */
	@Override
	protected void doGetObjects(MSSynchronizeObjectsInfo synchronizeObjectsInfo,
			MSSynchronizeObjectsStatus synchronizeObjectsStatus) throws Exception {
		try {
			if (!getClientManager().synchronizeObjects4GL(synchronizeObjectsInfo, synchronizeObjectsStatus)) {
				throw new Exception("getVariables falhou");
			}
		} catch (MessageServiceException e) {
			throw new Exception(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see br.com.welmeren.server.protheus.connector.AppServerConnector#doGetEmpFils(br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsInfo, br.com.welmeren.tds.messageservice.bean.MSGetEmpFilsStatus)
	 */
	@Override
	protected void doGetEmpFils(MSGetEmpFilsInfo empFilsInfo,
			MSGetEmpFilsStatus empFilsStatus) throws Exception {
	}
	
	@Override
	public boolean isSecureCommunication() {
		return false;
	}
}
