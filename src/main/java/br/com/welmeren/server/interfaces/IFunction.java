/*
 * Describes a function by its name, parameter list and location, with a context type id that can
 * be set.
 */
package br.com.welmeren.server.interfaces;

import br.com.welmeren.server.FunctionLocation;

import java.util.List;

public interface IFunction {

	public abstract String getName();

	public abstract List<String> getParams();

	public abstract FunctionLocation getLocalFunction();
	
	public String getContextTypeId();

	public void setContextTypeId(String contextTypeId);

}
