package br.com.welmeren.debug.internal.coverage;

import br.com.welmeren.debug.coverage.bean.CoverageResource;
import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.bean.CoverageSourceProcess;
import br.com.welmeren.debug.coverage.bean.CoverageTrace;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Abstraction over the storage for coverage sessions, resources, source processes and traces. The
 * insert and delete calls marked without commit leave persistence to commit.
 */
public interface ICoverageDBManager {

	/**
	 * Inicializa o banco de acordo com o tipo de target
	 * 
	 * @throws IOException IOException
	 */
	void initializeDatabase() throws IOException;

	/**
	 * Abre a conexao default
	 * 
	 * @throws SQLException SQLException
	 */
	void openDefaultDbConnection() throws SQLException;

	/**
	 * Fecha a conexao atual
	 */
	void closeDbConnection();

	/**
	 * Efetiva mudanças na base, se aplicável
	 * 
	 * @throws IOException IOException
	 */
	void commit() throws IOException;

	/**
	 * Cria todas as tabelas para as ferramentas de coverage
	 */
	void createAllTables();

	/**
	 * Insere sessão sem commit
	 * 
	 * @param session session
	 * 
	 * @throws ClassNotFoundException ClassNotFoundException
	 * @throws IOException            IOException
	 */
	void insertWithoutCommit(CoverageSession session) throws ClassNotFoundException, IOException;

	/**
	 * Insere um resource sem commit
	 * 
	 * @param resource resource
	 * 
	 * @throws ClassNotFoundException ClassNotFoundException
	 */
	void insertWithoutCommit(CoverageResource resource) throws ClassNotFoundException;

	/**
	 * Insere um sourceprocess sem commit
	 * 
	 * @param sourceProcess sourceProcess
	 * 
	 * @throws ClassNotFoundException ClassNotFoundException
	 */
	void insertWithoutCommit(CoverageSourceProcess sourceProcess) throws ClassNotFoundException;

	/**
	 * Insere uma linha coberta sem commit
	 * 
	 * @param trace trace
	 * 
	 * @throws ClassNotFoundException ClassNotFoundException
	 */
	void insertWithoutCommit(CoverageTrace trace) throws ClassNotFoundException;

	/**
	 * Atualiza a session
	 * 
	 * @param id      id
	 * @param session session
	 * 
	 * @throws IOException  IOException
	 * @throws SQLException SQLException
	 */
	void update(int id, CoverageSession session) throws IOException, SQLException;

	/**
	 * Atualiza o sourceprocess
	 * 
	 * @param id            id
	 * @param sourceProcess sourceProcess
	 * 
	 * @throws SQLException SQLException
	 * @throws IOException  IOException
	 */
	void update(int id, CoverageSourceProcess sourceProcess) throws SQLException, IOException;

	/**
	 * Remove sem commit o sourceProcess
	 * 
	 * @param sourceProcess sourceProcess
	 * 
	 * @return int
	 * 
	 * @throws SQLException SQLException
	 * @throws IOException  IOException
	 */
	int deleteWithoutCommit(CoverageSourceProcess sourceProcess) throws IOException, SQLException;

	/**
	 * Remove sem commit a sessão
	 * 
	 * @param session session
	 * 
	 * @return int
	 * 
	 * @throws SQLException SQLException
	 * @throws IOException  IOException
	 */
	int deleteWithoutCommit(CoverageSession session) throws IOException, SQLException;

	/**
	 * Recupera uma lista de resources através do nome
	 * 
	 * @param resourceName resourceName
	 * 
	 * @return List<CoverageResource>
	 * 
	 * @throws ClassNotFoundException ClassNotFoundException
	 * @throws IOException            IOException
	 */
	List<CoverageResource> getResourceByName(String resourceName) throws IOException, ClassNotFoundException;

	/**
	 * Recupera sourceProcess através de uma sessão e um resource
	 * 
	 * @param session  session
	 * @param resource resource
	 * 
	 * @return CoverageSourceProcess
	 * 
	 * @throws ClassNotFoundException ClassNotFoundException
	 */
	CoverageSourceProcess getSourceProcess(CoverageSession session, CoverageResource resource)
			throws ClassNotFoundException;

	/**
	 * Recupera um trace através de um sourceProcess e um número de linha
	 * 
	 * @param sourceProcess sourceProcess
	 * @param line          line
	 * 
	 * @return CoverageTrace
	 * 
	 * @throws ClassNotFoundException ClassNotFoundException
	 */
	CoverageTrace getTrace(CoverageSourceProcess sourceProcess, int line) throws ClassNotFoundException;

	/**
	 * Recupera todas as coberturas da sessão
	 * 
	 * @param session session
	 * 
	 * @return List<CoverageSourceProcess>
	 * 
	 * @throws IOException  IOException
	 * @throws SQLException SQLException
	 */
	List<CoverageSourceProcess> getAllSourceProcesses(CoverageSession session) throws IOException, SQLException;

	/**
	 * Recupera todas as linhas cobertas do sourceProcess
	 * 
	 * @param sp sourceProcess
	 * 
	 * @return List<CoverageTrace>
	 * 
	 * @throws SQLException SQLException
	 */
	List<CoverageTrace> getAllTraces(CoverageSourceProcess sp) throws SQLException;

	/**
	 * Recuperar o resource através de um id
	 * 
	 * @param id id
	 * 
	 * @return CoverageResource
	 * 
	 * @throws SQLException SQLException
	 * @throws IOException  IOException
	 */
	CoverageResource getResource(int id) throws IOException, SQLException;

	/**
	 * Recupera a quantidade de coberturas da sessão
	 * 
	 * @param session session
	 * 
	 * @return int
	 * 
	 * @throws IOException  IOException
	 * @throws SQLException SQLException
	 */
	int getSourceProcessCount(CoverageSession session) throws IOException, SQLException;

	/**
	 * Recupera a quantidade de linhas cobertas do sourceProcessId
	 * 
	 * @param sourceProcessId sourceProcessId
	 * 
	 * @return int
	 * 
	 * @throws IOException  IOException
	 * @throws SQLException
	 */
	int getNumberOfLinesTraced(int sourceProcessId) throws IOException, SQLException;

	public void setVerbose(boolean isVerbose);
}
