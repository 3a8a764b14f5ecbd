/*
 * Keeps functions keyed by name, and decodes each one's parameter codes through Function as it is
 * added.
 */
package br.com.welmeren.server.protheus.internal;

import br.com.welmeren.server.FunctionLocation;
import br.com.welmeren.server.interfaces.IFunction;
import br.com.welmeren.server.interfaces.IFunctions;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of function list {@link Functions}.
 */
public final class Functions implements IFunctions {

	/** Functions Map. */
	private Map<String, IFunction> functions = null;

	/**
	 * Construtor.
	 */
	public Functions() {
		functions = new HashMap<String, IFunction>();
	}

	@Override
	public void addFunction(final String name, final String params, final FunctionLocation localRpo) {
		// Adding a name that is already present replaces the earlier entry, parameters and
		// location included.
		functions.put(name, new Function(name, params, localRpo));

	}

	@Override
	public Map<String, IFunction> getFunctions() {
		// Returns the internal map itself, so changes made by callers affect this registry.
		return functions;
	}
}
