package br.com.welmeren.core;

import br.com.welmeren.logger.internal.LoggerService;

/**
 * Singleton activator for this plugin. Constructing it registers it as the shared instance, so
 * getDefault() returns null until an instance exists and again after stop().
 */
public final class CoreActivator extends Plugin {

	public static final Version VERSION = new Version(11, 5, 0, "qualifier"); //$NON-NLS-1$

	public static final String PLUGIN_ID = "br.com.welmeren.core"; //$NON-NLS-1$

	// The shared instance.
	private static CoreActivator plugin;

	/**
	 * The constructor.
	 */
	public CoreActivator() {
		// start() runs from the constructor, so an instance is registered as soon as it is
		// created. Any exception is logged and swallowed, so construction itself never fails.
		CoreActivator activator = this;
		try {
			activator.start();
		} catch (Exception e) {
			LoggerService.getDefault().logError(e);
		}

	}

	/**
	 * This method is called upon plug-in activation
	 */
	@Override
	public void start() throws Exception {
		plugin = this;
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	@Override
	public void stop() throws Exception {
		// After this, getDefault() returns null until start() runs again.
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return the shared instance.
	 */
	public static CoreActivator getDefault() {
		return plugin;
	}

	@Override
	public Version getVersion() {
		return VERSION;

	}

}
