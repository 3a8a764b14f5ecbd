package br.com.welmeren.core;

import java.util.Calendar;
import java.util.Date;

/**
 * Base type for plugin activators, covering start, stop and version reporting.
 */
public abstract class Plugin {

	/**
	 * Inicia o plugin.
	 * 
	 * @throws Exception
	 *             erro ao iniciar
	 */
	public abstract void start() throws Exception;

	/**
	 * Encerra o plugin.
	 * 
	 * @throws Exception
	 *             erro ao encerrar
	 */
	public abstract void stop() throws Exception;

	/**
	 * 
	 * @return the version of the plugin
	 */
	public abstract Version getVersion();

	/**
	 * 
	 * @return data e hora atuais.
	 */
	public Date getLastModified() {
		// Returns the current date and time on every call, not a stored modification time.
		return Calendar.getInstance().getTime();
	}
}
