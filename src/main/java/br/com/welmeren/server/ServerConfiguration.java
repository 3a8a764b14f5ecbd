/*
 * Holds process-wide debug logging settings in one eagerly created instance: whether debug logging
 * is on and where its output is saved.
 */
package br.com.welmeren.server;

public final class ServerConfiguration {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static ServerConfiguration instance = new ServerConfiguration();
	private boolean debugLogActive;
	private String debugLogSaveLocation;

	private ServerConfiguration() {
	}

	public static ServerConfiguration getInstance() {
		return instance;
	}

	public boolean isDebugLogActive() {
		return debugLogActive;
	}

	public void setDebugLogActive(boolean active) {
		this.debugLogActive = active;
	}

	public String getDebugLogSaveLocation() {
		return debugLogSaveLocation;
	}

	public void setDebugLogSaveLocation(String debugLogSaveLocation) {
		this.debugLogSaveLocation = debugLogSaveLocation;
	}
}
