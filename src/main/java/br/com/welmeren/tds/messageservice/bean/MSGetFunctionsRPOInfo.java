package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for getFunctionsRPO; the native side reads the values set here.
 */
public final class MSGetFunctionsRPOInfo {
	/**
	 * Nome da função procurada no RPO (ex.: "FWCHKPATCH").
	 */
	private String scope = "";

	public String getScope() {
		return this.scope;
	}

	/**
	 * Stores the value as given, including null, with no trimming or case change.
	 */
	public void setScope(final String scope) {
		this.scope = scope;
	}

}
