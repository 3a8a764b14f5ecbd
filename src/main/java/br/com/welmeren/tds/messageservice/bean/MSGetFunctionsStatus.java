package br.com.welmeren.tds.messageservice.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Status bean for getFunctions; each field keeps its Java default until the native side fills it.
 */
public final class MSGetFunctionsStatus {
	/**
	 * Starts as an empty map, so a lookup on an unfilled status returns null.
	 */
	private Map<String, String> functions = new HashMap<String, String>();

	public Map<String, String> getFunctions() {
		return this.functions;
	}

	public void setFunctions(final Map<String, String> functions) {
		this.functions = functions;
	}

}
