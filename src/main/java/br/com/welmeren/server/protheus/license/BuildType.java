/*
 * Build kinds, each paired with a fixed numeric code returned by getServerCode.
 */
package br.com.welmeren.server.protheus.license;

public enum BuildType {
	BUILD_FULL(0), //
	BUILD_USER(1), //
	BUILD_PARTNER(2), //
	BUILD_PATCH(3), //
	BUILD_TEMPLATE(4), //
	BUILD_NO_VALID(99), //
	;

	private final int serverCode;

	private BuildType(int serverCode) {
		this.serverCode = serverCode;
	}

	public int getServerCode() {
		return serverCode;
	}
}
