/*
 * Describes a method by its name and its list of parameter strings.
 */
package br.com.welmeren.server.interfaces;

import java.util.List;

public interface IMethod {

	public abstract String getName();

	public abstract List<String> getParams();

}
