package br.com.welmeren.debug.internal.coverage;

import br.com.welmeren.core.TDSCodec;
import br.com.welmeren.db.handler.ConnectionHandlerFactory;
import br.com.welmeren.db.handler.IConnectionHandler;
import br.com.welmeren.db.model.DBUtil;
import br.com.welmeren.debug.DebugUtil;
import br.com.welmeren.debug.coverage.bean.CoverageResource;
import br.com.welmeren.debug.coverage.bean.CoverageSession;
import br.com.welmeren.debug.coverage.bean.CoverageSourceProcess;
import br.com.welmeren.debug.coverage.bean.CoverageTrace;
import br.com.welmeren.debug.internal.coverage.dao.ResourceDao;
import br.com.welmeren.debug.internal.coverage.dao.SessionDao;
import br.com.welmeren.debug.internal.coverage.dao.SourceProcessDao;
import br.com.welmeren.debug.internal.coverage.dao.TraceDao;
import br.com.welmeren.logger.internal.LoggerService;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/** Classe utilitária para encapsulamento das operações de manipulação com o banco de dados de cobertura. */
public class CoverageDBManagerSQLITE implements ICoverageDBManager {

    /** Nome padrão do banco de dados. */
    private static final String DEFAULT_DB_NAME = "tdscoverage.db";

    /** Informações de conexão com o banco de dados. */
    private IConnectionHandler connectionHandler;

    /** Controlador de recursos. */
    private ResourceDao resourceDao;

    /** Controlador de rastros. */
    private TraceDao traceDao;

    /** Controlador de fontes processados. */
    private SourceProcessDao sourceProcessDao;

    /** Controlador de sessões. */
    private SessionDao sessionDao;

    /** Indica se o processamento deve gerar informações de log */
    private boolean isVerbose = false;

    /**
     * Optional location of the coverage database. When null, the default name and default path are
     * used. When it is a directory, the default name is placed inside it. Otherwise its name and
     * parent directory are used.
     */
    private File databaseFile;

    /**
     * Construtor padrão.
     * 
     * @param databaseFile arquivo do banco de dados de cobertura de código.
     */
    public CoverageDBManagerSQLITE(File databaseFile) {
        this.databaseFile = databaseFile;

        // The connection handler must exist before the DAOs are built, because each DAO receives
        // this manager and may ask it for the handler.
        internalGetConnectionHandler();
        initializeDAOs();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initializeDatabase() throws IOException {
        /* Fechando a conexão para garantir que sempre seja reutilizada a instanciada a baixo. */
        internalCloseDbConnection();

        DBUtil.log("CoverageCore instance: " + this.toString(), isVerbose);

        try {
            internalOpenDefaultDbConnection();
            // Tables are created right after opening, so a new database file is usable before any
            // insert.
            internalCreateAllTables();
        } catch (SQLException e) {
            // SQL failures are wrapped so callers of initializeDatabase only deal with
            // IOException.
            throw new IOException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openDefaultDbConnection() throws SQLException {
        internalOpenDefaultDbConnection();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void closeDbConnection() {
        internalCloseDbConnection();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commit() throws IOException {
        // With no handler there is nothing to commit, and the call silently does nothing.
        if (connectionHandler != null) {
            try {
                connectionHandler.commit();
            } catch (SQLException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createAllTables() {
        internalCreateAllTables();
    }

    /**
     * {@inheritDoc}
     * 
     * @throws IOException
     */
    @Override
    public final void insertWithoutCommit(CoverageSession session) throws ClassNotFoundException, IOException {
        // The insert runs with commit disabled. The row becomes durable only when commit() is
        // called later, for example by the dispatch thread after a runnable that asks for it. The
        // generated id is written back into the bean so dependent rows can reference it.
        int id = sessionDao.insert(session, false);
        session.setId(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertWithoutCommit(CoverageResource coverageResource) throws ClassNotFoundException {
        int id = resourceDao.insert(coverageResource, false);
        coverageResource.setId(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertWithoutCommit(CoverageSourceProcess sourceProcess) throws ClassNotFoundException {
        int id = sourceProcessDao.insert(sourceProcess, false);
        sourceProcess.setId(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertWithoutCommit(CoverageTrace trace) throws ClassNotFoundException {
        int id = traceDao.insert(trace, false);
        trace.setId(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void update(int sessionIdToUpdate, CoverageSession updatedSession) throws IOException, SQLException {
        // The default connection is reopened before each update, so updates work even after
        // closeDbConnection.
        internalOpenDefaultDbConnection();
        sessionDao.update(sessionIdToUpdate, updatedSession);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void update(int sourceProcessIdToUpdate, CoverageSourceProcess updatedSourceProcess)
            throws SQLException, IOException {
        internalOpenDefaultDbConnection();
        sourceProcessDao.update(sourceProcessIdToUpdate, updatedSourceProcess);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int deleteWithoutCommit(CoverageSourceProcess sourceProcess) throws IOException, SQLException {
        internalOpenDefaultDbConnection();
        // delete traces from source_process
        traceDao.deleteAllFromSourceProcess(sourceProcess.getId());
        // delete the source_process
        return sourceProcessDao.deleteById(sourceProcess.getId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int deleteWithoutCommit(CoverageSession session) throws IOException, SQLException {
        internalOpenDefaultDbConnection();
        Collection<CoverageSourceProcess> sourceProcesses = null;
        try {
            // If the class lookup fails, sourceProcesses stays null and the loop below throws
            // NullPointerException.
            sourceProcesses = sourceProcessDao.selectBySessionId(session.getId());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // delete all source_process from session
        for (CoverageSourceProcess coverageSourceProcess : sourceProcesses) {
            traceDao.deleteAllFromSourceProcess(coverageSourceProcess.getId());
            sourceProcessDao.deleteById(coverageSourceProcess.getId());
        }
        // delete the session
        return sessionDao.deleteById(session.getId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<CoverageResource> getResourceByName(String sourceFile) throws IOException, ClassNotFoundException {
        File file = new File(sourceFile);
        List<CoverageResource> resourceList = null;
        // The MD5 of the file content is used only when the file exists locally. Otherwise, or
        // when the name and hash lookup returns null, the lookup falls back to the name alone. An
        // empty non-null list from the hash lookup does not trigger the fallback.
        if (file.exists()) {
            String hashCode = TDSCodec.getMd5(file);
            resourceList = resourceDao.selectByNameAndHash(sourceFile, hashCode);
        }
        if (resourceList == null) {
            resourceList = resourceDao.selectByName(sourceFile);
        }
        return resourceList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CoverageSourceProcess getSourceProcess(CoverageSession session, CoverageResource resource)
            throws ClassNotFoundException {
        return sourceProcessDao.selectBySessionAndResource(session.getId(), resource.getId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CoverageTrace getTrace(CoverageSourceProcess sourceProcess, int sourceLine) throws ClassNotFoundException {
        // Only the first trace for the line is returned. Any further matching rows are ignored.
        List<CoverageTrace> traceList = traceDao.selectBySourceProcessAndLine(sourceProcess.getId(), sourceLine);
        /* Retornar caso não seja nulo ou vazio, ou nulo caso contrário */
        return traceList != null && !traceList.isEmpty() ? traceList.get(0) : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<CoverageSourceProcess> getAllSourceProcesses(CoverageSession session) throws IOException,
            SQLException {
        internalOpenDefaultDbConnection();
        List<CoverageSourceProcess> sessionList = null;
        // On ClassNotFoundException the stack trace is printed and null is returned instead of a
        // list.
        try {
            sessionList = sourceProcessDao.selectBySessionId(session.getId());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return sessionList;
    }

    /** {@inheritDoc} */
    @Override
    public List<CoverageTrace> getAllTraces(CoverageSourceProcess sourceProcess) throws SQLException {
        internalOpenDefaultDbConnection();
        List<CoverageTrace> traceList = null;
        try {
            traceList = traceDao.selectAllFromSourceProcess(sourceProcess.getId());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return traceList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CoverageResource getResource(int resourceId) throws IOException, SQLException {
        internalOpenDefaultDbConnection();
        CoverageResource resource = null;
        try {
            resource = resourceDao.selectPrimaryKey(resourceId, CoverageResource.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return resource;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getSourceProcessCount(CoverageSession session) throws IOException, SQLException {
        internalOpenDefaultDbConnection();
        // The local variable shadows the field but refers to the same DAO through the getter.
        SourceProcessDao sourceProcessDao = this.getSourceProcessDao();
        return sourceProcessDao.selectCountFromSession(session.getId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getNumberOfLinesTraced(int sourceProcessId) throws IOException, SQLException {
        internalOpenDefaultDbConnection();
        int numberOfLines = 0;
        numberOfLines = traceDao.selectTraceCount(sourceProcessId);
        return numberOfLines;
    }

    /**
     * Recupera a conexão ao banco de dados.
     * 
     * @return a conexão ao banco de dados.
     */
    public IConnectionHandler getConnectionHandler() {
        // The handler is recreated lazily if it was never created.
        if (connectionHandler == null) {
            internalGetConnectionHandler();
        }
        return connectionHandler;
    }

    /**
     * Recupera a controladora de recursos.
     * 
     * @return o controlador de recursos.
     */
    public ResourceDao getResourceDao() {
        return resourceDao;
    }

    /**
     * Recupera a controladora de rastros.
     * 
     * @return o controlador de rastros.
     */
    public TraceDao getTraceDao() {
        return traceDao;
    }

    /**
     * Recupera a controladora de fontes processados.
     * 
     * @return o controlador de fontes.
     */
    public SourceProcessDao getSourceProcessDao() {
        return sourceProcessDao;
    }

    /**
     * Recupera a controladora de sessões de cobertura de código.
     * 
     * @return o controlador de sessões.
     */
    public SessionDao getSessionDao() {
        return sessionDao;
    }

    /** {@inheritDoc} */
    @Override
    public void setVerbose(boolean isVerbose) {
        this.isVerbose = isVerbose;
    }

    /**
     * Inicializa a conexão com o banco de dados.
     * 
     * @param dbName
     * @param dbLocation
     * @return Instância válida de objeto IConnectionHandler
     */
    private IConnectionHandler initializeConnectionHandler(String dbName, String dbLocation) {
        // checks if connection handler is not null and closes it
        if (connectionHandler != null) {
            try {
                connectionHandler.closeConnection();
            } catch (SQLException e) {
                /* Inofensivo */
            }
        }
        if (isVerbose) {
            LoggerService.getDefault().logDefault(
                    String.format("Initializing connection with the database: %s\\%s", dbLocation, dbName));
        }
        // re-initializes the connection handler
        connectionHandler = ConnectionHandlerFactory.createSqLiteConnectionHandler(dbName, dbLocation);
        if (isVerbose) {
            LoggerService.getDefault().logDefault("Initializing connection with the database - OK");
        }

        return connectionHandler;
    }

    /**
     * Inicializa os {@link AbstractDao}.
     */
    private void initializeDAOs() {
        resourceDao = new ResourceDao(this);
        traceDao = new TraceDao(this);
        sourceProcessDao = new SourceProcessDao(this);
        sessionDao = new SessionDao(this);
    }

    /**
     * Recupera ou instancia a informação de conexão com o banco de dados.
     * 
     * @return a conexão com o banco de dados.
     */
    private IConnectionHandler internalGetConnectionHandler() {
        // The handler is created at most once. Later calls return the existing instance even if
        // the database file would now resolve differently.
        if (connectionHandler == null) {
            String dbName;
            String dbLocation;

            dbName = defineDbName();
            dbLocation = defineDbLocation();

            return initializeConnectionHandler(dbName, dbLocation);
        }

        return connectionHandler;
    }

    private String defineDbName() {
        String dbName = DEFAULT_DB_NAME;
        // A directory or a null file keeps the default name, for example "tdscoverage.db".
        if (databaseFile != null && !databaseFile.isDirectory()) {
            dbName = databaseFile.getName();
        }
        return dbName;
    }

    private String defineDbLocation() {
        // The default path applies only when databaseFile is null. A bare file name resolves
        // against the working directory.
        String dbLocation = getValidatedDefaultPath(DebugUtil.getDefaultPath());
        if (databaseFile != null) {
            if (databaseFile.isDirectory()) {
                dbLocation = databaseFile.getAbsolutePath();
            } else {
                dbLocation = databaseFile.getAbsoluteFile().getParent();
            }
        }
        return dbLocation;
    }

    /**
     * Cria a conexão ao banco de dados padrão.
     * 
     * @throws SQLException
     */
    private void internalOpenDefaultDbConnection() throws SQLException {
        if (connectionHandler != null) {
            // The path is recomputed on every open from databaseFile. For example, "/data" plus
            // "cov.db" gives "/data/cov.db" on Unix.
            String dbFilePath = String.format("%s%s%s", defineDbLocation(), File.separator, defineDbName());
            connectionHandler.setDefaultDbFilePath(dbFilePath);
            // This is skipped when there is no handler, in which case no connection is opened and
            // no error is raised.
            connectionHandler.openConnection();

        }
    }

    /**
     * Verifica qual é o path padrão para os arquivos de bancos de dados. Corrige para remover "." no final do path.
     * 
     * @param defaultPath
     * @return
     */
    private String getValidatedDefaultPath(String defaultPath) {
        String tmpPath = defaultPath;
        // A trailing "\." is removed, for example "C:\tds\." becomes "C:\tds". A "/." ending is
        // left unchanged.
        if (defaultPath.endsWith("\\.")) {
            tmpPath = defaultPath.substring(0, defaultPath.length() - 2);
        }

        return tmpPath;
    }

    /**
     * Fecha a conexão com o banco de dados.
     */
    private void internalCloseDbConnection() {
        if (connectionHandler != null) {
            try {
                connectionHandler.closeConnection();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cria as tabelas do banco de dados, caso ainda não exista.
     */
    private void internalCreateAllTables() {
        // Resources and sessions are created before source processes, and source processes before
        // traces. This follows the references from traces to source processes and from source
        // processes to sessions and resources.
        resourceDao.createTable();
        sessionDao.createTable();
        sourceProcessDao.createTable();
        traceDao.createTable();
    }

}
