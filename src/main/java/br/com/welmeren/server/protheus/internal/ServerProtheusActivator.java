package br.com.welmeren.server.protheus.internal;

import br.com.welmeren.core.CoreActivator;
import br.com.welmeren.core.Plugin;
import br.com.welmeren.core.Version;
import br.com.welmeren.core.notificationCenter.INotificationService;
import br.com.welmeren.core.notificationCenter.NotificationService;

public final class ServerProtheusActivator extends Plugin {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.server.protheus";

	/**
	 * The shared instance
	 */
	private static ServerProtheusActivator plugin;

	/**
	 * The shared notification service instance
	 */
	private INotificationService notificationService;

	/**
	 * Construtor padrão
	 */
	public ServerProtheusActivator() {
	}

	/**
	 * Starts the core service
	 */
	public void start() throws Exception {
		// The shared instance is published before the notification service is fetched.
		plugin = this;
		notificationService = NotificationService.getInstance();
	}

	/**
	 * Stops the core service
	 */
	public void stop() throws Exception {
		// After stop, getDefault builds and starts a fresh activator.
		plugin = null;
		notificationService = null;
	}

	/**
	 * Retorna o default
	 * 
	 * @return default
	 */
	public static ServerProtheusActivator getDefault() {
		
		// Lazily self-starts when not running; if start throws, plugin stays null and null is
		// returned.
		if(plugin == null){
			ServerProtheusActivator aux = new ServerProtheusActivator();
			try {
				aux.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return plugin;
	}

	/**
	 * Retorna o serviço de notificações
	 * 
	 * @return notifications service
	 */
	public INotificationService getNotificationService() {
		return notificationService;
	}

	public Version getVersion() {
		return CoreActivator.VERSION;
	}
}
