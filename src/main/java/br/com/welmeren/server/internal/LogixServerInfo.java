/*
 * A Logix server entry, the same as AppServerInfo except that its problems use the advpl marker
 * id.
 */
package br.com.welmeren.server.internal;

/**
 * Informações especificas para servidor Logix.
 */
public final class LogixServerInfo extends AppServerInfo {
	private static final long serialVersionUID = 1L;

	public LogixServerInfo() {
		super();
	}

	public LogixServerInfo(final String name) {
		super(name);
	}

	@Override
	public String getMarkerType() {
		return "br.com.welmeren.tds.server.advpl.problem";
	}
}
