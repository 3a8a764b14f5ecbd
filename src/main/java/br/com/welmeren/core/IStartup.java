package br.com.welmeren.core;

/**
 * Ponto de integração para plugins
 *
 */
public interface IStartup {

	/**
	 * Called once a plugin implementing this interface is started early.
	 */
	public void earlyStartup();
}
