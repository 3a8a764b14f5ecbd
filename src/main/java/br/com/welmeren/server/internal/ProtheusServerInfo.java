/*
 * A Protheus server entry, the same as AppServerInfo except that its problems use the advpl marker
 * id.
 */
package br.com.welmeren.server.internal;

/**
 * Informações especificas para servidor Protheus.
 */
public final class ProtheusServerInfo extends AppServerInfo {
	private static final long serialVersionUID = 1L;

	public ProtheusServerInfo() {
		super();
	}

	public ProtheusServerInfo(final String name) {
		super(name);
	}

	@Override
	public String getMarkerType() {
		return "br.com.welmeren.tds.server.advpl.problem";
	}
}
