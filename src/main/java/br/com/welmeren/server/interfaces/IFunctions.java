/*
 * Collects functions, each added from a name, parameter text and location, and returns them as a
 * map keyed by string.
 */
package br.com.welmeren.server.interfaces;

import br.com.welmeren.server.FunctionLocation;

import java.util.Map;

public interface IFunctions {

	public abstract void addFunction(String newFunc, String params, FunctionLocation localFunction);

	public abstract Map<String, IFunction> getFunctions();

}
