/*
 * Keeps an RPC connection alive by running an RPCCheckingTask every two minutes on a daemon timer.
 * All state is static, so one timer, connector, environment and job are shared across the process.
 * startTask replaces the timer only when the server name or environment changes. A
 * CHANGE_SERVER_ENVIRONMENT notification disconnects the connector, cancels the timer and drops
 * the job.
 */
package br.com.welmeren.server.protheus.connector.job;

import br.com.welmeren.core.notificationCenter.INotification;
import br.com.welmeren.core.notificationCenter.INotificationHandler;
import br.com.welmeren.core.notificationCenter.INotificationService;
import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.connector.IAppServerConnector;
import br.com.welmeren.server.interfaces.IServerInfo;
import br.com.welmeren.server.protheus.internal.ServerProtheusActivator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for keep connection with server 
 */
public class RPCKeepConnectionTask extends TimerTask {

	
	/** Timer */
	private static Timer timer;

	/** Current RPC Checking job */
	private static RPCCheckingTask job;

	/** IServerConnector */
	private static IAppServerConnector connector;

	/** Environment connected. */
	private static String oldEnvironment;

	/** Start component */
	private static RPCKeepConnectionTask instance;


	/**
	 * Start keep connection timer
	 */
	public static void startTask(final IAppServerConnector conn, final String environment) {

		if (instance == null) {
			// The instance kept here only carries the notification subscription, and its
			// constructor arguments are not stored; the timer runs separate no-argument instances
			// created in initTimer.
			instance = new RPCKeepConnectionTask(conn, environment);
			initTimer(conn, environment);
		}
		else {
			IServerInfo currentServer = conn.getServerInfo();
			// connector was set by the earlier initTimer call, so it is non-null here.
			IServerInfo oldServer = connector.getServerInfo();

			// A new timer is started only when the server name or environment differs,
			// case-insensitively; the earlier timer is cancelled first.
			if (!currentServer.getName().equalsIgnoreCase(oldServer.getName()) || !environment.equalsIgnoreCase(oldEnvironment)) {
				timer.cancel();
				initTimer(conn, environment);
			}
		}
	}
	
	private static void initTimer(final IAppServerConnector conn, final String environment) {
		// A daemon timer does not keep the JVM alive. The first run happens at once (delay 0), and
		// later runs start every 120000 ms, two minutes, at a fixed rate.
		timer = new Timer(true);		
		connector = conn;
		oldEnvironment = environment;
		timer.scheduleAtFixedRate(new RPCKeepConnectionTask(), 0, 120000);
	}

	private RPCKeepConnectionTask() {
	}
	
	/**
	 * Class for keep connection with server 
	 */
	private RPCKeepConnectionTask(final IAppServerConnector conn, final String environment) {		
		addNotification();
	}

	
	
	private void addNotification() {
		final INotificationService notifyService = ServerProtheusActivator.getDefault().getNotificationService();
		final INotificationHandler notificationHandle = new INotificationHandler() {
			@Override
			public void receive(final INotification notification) {
				try {
					// All three must be set; job is only created by run, so a notification that
					// arrives before the first successful check does nothing.
					if (job != null && connector != null && instance != null) {
						connector.disconnect();
						// Cancels the shared static timer; instance stays set, so a later
						// startTask takes the comparison branch instead of subscribing again.
						instance.stopTask();
						job.cancel();
						// Clearing job makes the next run build a new RPCCheckingTask from the
						// current connector and environment.
						job = null;
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		notifyService.subscribe(INotification.EventType.CHANGE_SERVER_ENVIRONMENT, notificationHandle);
	}
	
	

	@Override
	public void run() {

		// Runs the check only while the connector exists, is connected and uses RPC.
		if (connector != null && connector.isConnected() && connector.getConnType().equals(ConnType.RPC)) {
			if (job == null) {
				// Created once and reused, so it keeps the connector and environment it was built
				// with until the notification handler clears it.
				job = new RPCCheckingTask(connector, oldEnvironment);
			}			
			job.call();
		}

	} 

	/**
	 * execute cancel function for task
	 */
	public void stopTask() {		
		// Cancels the static timer shared by all instances, which stops every scheduled run.
		timer.cancel();
	}
}
