package br.com.welmeren.server.internal;

import br.com.welmeren.core.CoreActivator;
import br.com.welmeren.core.Plugin;
import br.com.welmeren.core.Version;
import br.com.welmeren.core.notificationCenter.INotificationService;
import br.com.welmeren.core.notificationCenter.NotificationService;

import java.util.HashMap;

/**
 * Ativador do Plug-in.
 */
public final class ServerActivator extends Plugin {
	/** Plug-in ID. */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.server";

	/** Instância deste plugin. */
	private static ServerActivator plugin;

	/** Serviço de notificação. */
	private INotificationService notificationService;

	/**
	 * Static, so every instance shares these properties and they outlive stop().
	 */
	private static HashMap<String, Object> property = new HashMap<String, Object>();

	public ServerActivator() {
		super();
	}

	public void start() throws Exception {
		plugin = this;
		notificationService = NotificationService.getInstance();
		
		// The default is stored as a string, so getPropertyString returns "40".
		property.put("server.timeout", "40");
	}

	public void stop() throws Exception {
		notificationService = null;

		plugin = null;
	}

	/**
	 * Retorna a instância deste Plug-in.
	 *
	 * @return
	 */
	public static ServerActivator getDefault() {
		if (plugin == null) {
			// start() assigns the static plugin, which is why aux itself is not stored; if start
			// throws before that assignment, null is returned.
			ServerActivator aux = new ServerActivator();
			try {
				aux.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		return plugin;
	}

	/**
	 * Retorna o serviço de notificação.
	 *
	 * @return
	 */
	public INotificationService getNotificationService() {
		return notificationService;
	}

	/**
	 * Recupera o valor de uma propriedade do plugin de servidores
	 * 
	 * @param key
	 *            chave de busca
	 * @return o valor
	 */
	public String getPropertyString(final String key){
		// A missing key yields the string "null", not null.
		return String.valueOf(property.get(key)); 
	}

	/**
	 * Recupera o valor de uma propriedade do plugin de servidores
	 * 
	 * @param key chave de busca
	 * @return o valor
	 */
	public Object getProperty2(final String key){
		return property.get(key); 
	}

	

	/**
	 * Configura o valor de uma propriedade do plugin de servidores
	 * 
	 * @param key	chave de busca
	 * @param timeOut valor para a propriedade
	 */
	public void setProperty(final String key, final int timeOut){
		// Stored as a string so that getPropertyString returns the decimal text.
		property.put(key, String.valueOf(timeOut));
	}

	/**
	 * Configura o valor de uma propriedade do plugin de servidores
	 * 
	 * @param key	chave de busca
	 * @param value valor para a propriedade
	 */
	public void setProperty(final String key, final String value){
		property.put(key, value);
	}

	/**
	 * Configura o valor de uma propriedade do plugin de servidores
	 * 
	 * @param key	chave de busca
	 * @param value objeto para a propriedade
	 */
	public void setProperty(final String key, final Object value){
		property.put(key, value);
	}

	public Version getVersion() {
		return CoreActivator.VERSION;
	}
}
