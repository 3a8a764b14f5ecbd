package br.com.welmeren.debug.model;

import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.connector.events.IAppServerEvent;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;
import br.com.welmeren.tds.messageservice.msobject.MSRpoObject;
import br.com.welmeren.tds.messageservice.profile.IAppProfileCore;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Interface that represents a server instance domain
 *
 */
public interface IDebugServerInfo {

	/**
	 * Result status of a debug operation, either completed or cancelled.
	 */
	enum IDebugStatus {
		OK,
		CANCEL
	}

	/**
	 * Tells if the debug server is started
	 * 
	 * @return
	 */
	public abstract boolean isStarted();

	/**
	 * Tells if debug is started
	 * 
	 * @return true if the debug is started
	 */
	public abstract boolean isDebugging();

	/**
	 * Retrieves the semaphore
	 * 
	 * @return
	 */
	public abstract Object getDebugSemaphore();

	/**
	 * Return the events to a execution
	 * 
	 * @return the events that were launched by the server instance
	 */
	public abstract BlockingQueue<IAppServerEvent> getEvents();

	/**
	 * Return the launch id that identify the instance
	 * 
	 * @return
	 */
	public abstract String getDebugId();

	/**
	 * Display name of the server instance.
	 */
	public abstract String getName();

	/**
	 * Returns the AppServer type configured
	 * 
	 * @return the server type
	 */
	public abstract String getServerType();

	/**
	 * Tells the server instance is going to finish the execution
	 */
	public abstract void setTerminateFlags();

	/**
	 * Indicates if the server instance is still running
	 * 
	 * @return
	 */
	public abstract boolean isConnected();

	/**
	 * Disconnects the server
	 */
	public abstract void disconnect();

	/**
	 * Each inner list is one row of raw strings returned by the server for the given stack level
	 * and modifier.
	 */
	public abstract List<List<String>> getVariables(int level, IAppServerConnector.VariableModifier modifier) throws Exception;

	/**
	 * Return the execution points to all the threads launched by the server instance
	 * 
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public List<List<String>> getStackTrace() throws IOException, InterruptedException;

	/**
	 * Synchronizes the list of breakpoints with the server
	 * 
	 * @param listOfBreakpoints
	 *            Expects a list of three string indexes for the receiving list: [0] flag that tells if the
	 *            breakpoint is enabled [1] file name where the breakpoint is based on [2] line number where the
	 *            breakpoint is based on
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void synchronizeAllBreakPoints(List<List<String>> listOfBreakpoints)
			throws IOException, InterruptedException;

	/**
	 * Get all the thread table members
	 * 
	 * @param synchronizeType
	 * @param tableName
	 * @return List of List of String indexes for the receiving list: [0] table name [1] member name [2] member
	 *         type [3] member description
	 * @throws Exception
	 */
	public List<List<String>> synchronizeTable(Integer synchronizeType, String tableName)
			throws Exception;

	/**
	 * Evaluates a code expression.
	 * 
	 * @param expression
	 * @return [0] row 0: can eval, [1] rows starts: variable name
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public abstract String[] evalExpression(String expression) throws IOException, InterruptedException;

	/**
	 * Set the flags for the server instance
	 */
	public abstract void setStartedFlags();

	/**
	 * Launch the debug profile for the server instance
	 * 
	 * @return
	 * @throws MessageServiceException
	 * @throws InterruptedException
	 * @throws IOException
	 */
	public IAppProfileCore startDebugger(boolean enableProfiler, boolean ignoreSourceNotFound)
			throws MessageServiceException, IOException, InterruptedException;

	/**
	 * Get informations about objects saved in MEM
	 * 
	 * @param synchronizeType
	 * @param partialName
	 * @return List of List of String indexes for the outer list: [0] internal object name [1] object name
	 *         [2] object id
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public abstract List<List<String>> synchronizeObjects(int synchronizeType, String partialName)
			throws IOException, InterruptedException;

	/**
	 * Sync the status of the breakpoint
	 * 
	 * @param fileName
	 * @param lineNumber
	 * @param isEnabled
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public abstract void synchronizeBreakPoint(String fileName, int lineNumber, boolean isEnabled)
			throws IOException, InterruptedException;

	/**
	 * Replaces the launch identifier returned by getDebugId.
	 */
	public abstract void setDebugId(String debugId);

	/**
	 * Forces the input stream of the connection closed, so that reads blocked on it stop waiting.
	 */
	public abstract void forceCloseBufferInputStream();

	/**
	 * Port of the debug server; getAddress returns the full address.
	 */
	public abstract int getServerPort();

	/**
	 * Return the server address (Ip e porta);
	 * 
	 * @return
	 */
	public abstract URI getAddress();

	/**
	 * Connect the debug to the server
	 * 
	 * @throws MessageServiceException
	 */
	public abstract void connectDebug() throws MessageServiceException;

	/**
	 * Stop the execution of the debugger
	 * 
	 * @throws InterruptedException
	 * @throws IOException
	 */
	public abstract void terminateDebugger() throws IOException, InterruptedException;

	/**
	 * Retrieves the tables of the given type
	 * 
	 * @param tableType
	 * @param tableName
	 * @return List of List of String indexes for the outer list: [0] table id [1] table name [3] table
	 *         description [4] table file path
	 * @throws Exception
	 */
	public List<List<String>> getTables(int tableType, List<String> tableName) throws Exception;

	/**
	 * Removes this instance from the listener list it was registered with.
	 */
	public void removeFromListenersList();

	/**
	 *  Notifies the global semaphore of the server
	 */
	public abstract void notifyDebugSemaphore();

	/**
	 * Recupera todos os objetos do programa, considerando-se as configurações do servidor e as propriedades do
	 * projeto se aplicadas.
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract Map<String, MSRpoObject> loadProgramMap() throws Exception;

}
