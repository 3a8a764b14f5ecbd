package br.com.welmeren.debug.model;

import br.com.welmeren.debug.launcher.ILauncherListener;
import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

/**
 * Starts the client side of the debugger and gives access to the target it produces.
 */
public abstract interface ILauncher {

	/**
	 * Set the program to be started
	 * 
	 * @param programName
	 */
	public abstract void setProgramToStart(String programName);

	/**
	 * Set the parameters to be used method programName code
	 */
	public abstract void setProgramToStartParameters(String parameters);

	/**
	 * Listener responsible for receiving the messages sent by debug launcher.
	 * 
	 * @param debugLaunchListener
	 */
	public abstract void setListener(ILauncherListener debugLaunchListener);

	/**
	 * Lauches the client part of the debugger
	 * 
	 * @exception Exception
	 * @exception MessageServiceException
	 */
	public abstract void launch() throws Exception, MessageServiceException;

	/**
	 * Return the command line of the server part of the debugger
	 * 
	 * @return
	 */
	public abstract String[] getCommandLine();

	/**
	 * It returns the current message sent from the launcher to the monitor
	 * 
	 * @return the current message
	 */
	public abstract String getCurrentMonitorMessage();

	/**
	 * Sets that the debug will not hold a step into if the source is not found
	 * 
	 * @param ignoreFileNotFound
	 */
	public abstract void setIgnoreFileNotFound(boolean ignoreFileNotFound);

	/**
	 * Sets that the debug will generate the profiler file
	 * 
	 * @param enableProfiler
	 */
	public abstract void setProfileEnabled(boolean enableProfiler);

	/**
	 * Recovers the server instance identification
	 * 
	 * @return
	 */
	public abstract String getDebugId();

	/**
	 * Sets the timeout to wait and read the server instance identification from the debugger console
	 * 
	 * @param idTimeoutMsec
	 */
	public abstract void setServerIdTimeout(long idTimeoutMsec);

	/**
	 * Informs if the compilation was concluded without any problems
	 * 
	 * @param compileOk
	 */
	public abstract void setIsCompileOk(boolean compileOk);

	/**
	 * Stop all the processes that are running in server
	 */
	public abstract void terminate();

	/**
	 * Target created by this launch.
	 */
	public abstract ITDebugTarget getDebugTarget();

	/**
	 * Tells whether the launch runs in debug mode.
	 */
	public abstract boolean isDebugMode();

}
