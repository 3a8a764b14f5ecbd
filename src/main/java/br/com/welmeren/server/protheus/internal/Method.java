package br.com.welmeren.server.protheus.internal;

import br.com.welmeren.server.interfaces.IMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of method {@link Method}.
 */
public final class Method implements IMethod {

	/** Method name. */
	private final String name;

	/** Method Parameters List. */
	private final List<String> params;

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            method name.
	 * @param params
	 *            method parameters.
	 */
	public Method(final String name, final String params) {

		this.name = name;
		// The params string is not parsed, so every method gets an empty, mutable parameter list.
		this.params = this.getParametersMap(params);

	}

	/**
	 * Resolve all parameters.
	 * 
	 * @param valor
	 *            string field.
	 * @return parameter list.
	 */
	private List<String> getParametersMap(final String valor) {
		final List<String> resultadoEsperado = new ArrayList<String>();

		return resultadoEsperado;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<String> getParams() {
		return params;
	}

}
