/*
 * Describes a callable function by its name, its location and readable parameter types decoded
 * from a compact code string. The constructor decodes the codes once through a static
 * two-character dictionary that maps each code, such as "CR", to a label, such as "String".
 */
package br.com.welmeren.server.protheus.internal;

import br.com.welmeren.server.FunctionLocation;
import br.com.welmeren.server.interfaces.IFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of function {@link Function}.
 */
public final class Function implements IFunction {

	/**
	 * Parameter dictionary.
	 */
	private static Map<String, String> parameterDictionary = new HashMap<String, String>();

	static {
		// Each key pairs a type letter with R or O, and the O form adds "(Opcional)" to the label;
		// the exception is "L*", which maps to "Long".
		parameterDictionary.put("CR", "String");
		parameterDictionary.put("CO", "String(Opcional)");
		parameterDictionary.put("AR", "Array");
		parameterDictionary.put("AO", "Array(Opcional)");
		parameterDictionary.put("NR", "Numeric");
		parameterDictionary.put("NO", "Numeric(Opcional)");
		parameterDictionary.put("LO", "Boolean(Opcional)");
		parameterDictionary.put("LR", "Boolean");
		parameterDictionary.put("BR", "{||Block}");
		parameterDictionary.put("BO", "{||Block}(Opcional)");
		parameterDictionary.put("OR", "Object");
		parameterDictionary.put("*R", "*");
		parameterDictionary.put("*O", "*(Opcional)");
		parameterDictionary.put("OO", "Object(Opcional)");
		parameterDictionary.put("DO", "Date(Opcional)");
		parameterDictionary.put("DR", "Date");
		parameterDictionary.put("FO", "Float(Opcional)");
		parameterDictionary.put("FR", "Float");
		parameterDictionary.put("L*", "Long");
		parameterDictionary.put("VR", "ValorExp");
		parameterDictionary.put("VO", "ValorExp(Opcional)");

	}

	/** Function name. */
	private final String name;

	/** Function Parameters List. */
	private final List<String> params;

	/**
	 * Local of loaded function.
	 */
	private final FunctionLocation location;

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            function name.
	 * @param params
	 *            encoded parameter types.
	 * @param location
	 *            local of loaded function.
	 */
	public Function(final String name, final String params, final FunctionLocation location) {

		this.name = name;
		// Parameters are decoded here, so getParams returns labels that are already resolved.
		this.params = this.getParametersResolved(params);
		this.location = location;
	}

	/**
	 * Resolve all parameters.
	 * 
	 * @param valor
	 *            string field.
	 * @return parameter list.
	 */
	private List<String> getParametersResolved(final String valor) {
		final List<String> resultadoEsperado = new ArrayList<String>();
		// Null or empty input skips decoding and yields Collections.emptyList(), which is
		// immutable; decoded input yields a modifiable ArrayList.
		if ((valor != null) && (valor.length() > 0)) {

			try {
				String txt = "";
				final int cont = valor.length();

				for (int i = 0; i < cont; i++) {

					final char c = valor.charAt(i);
					// Whitespace characters trim to an empty string and are skipped, so "CR NO"
					// reads the same as "CRNO".
					txt += String.valueOf(c).trim();

					// Every two kept characters form one code. "CRNO" gives "CR" and then "NO",
					// which resolve to "String" and "Numeric(Opcional)". An unknown pair such as
					// "XX" is dropped, and a trailing odd character is ignored.
					if (txt.length() >= 2) {

						if (parameterDictionary.get(txt) != null) {
							resultadoEsperado.add(parameterDictionary.get(txt).toString());
						}
						txt = "";

					}

				}

				return resultadoEsperado;
			} catch (Exception e) {
				// An exception during decoding is printed, and the method falls through to the
				// empty immutable list.
				e.printStackTrace();
			}
		}

		return Collections.emptyList();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<String> getParams() {
		return params;
	}

	@Override
	public FunctionLocation getLocalFunction() {
		return location;
	}

	@Override
	public String getContextTypeId() {		
		return null;
	}

	@Override
	public void setContextTypeId(String contextTypeId) {		
		
	}
}
