/*
 * Describes a class by its name and parent name, with attribute names kept in a list and methods
 * kept in a map of IMethod values that are added by name and parameter text.
 */
package br.com.welmeren.server.interfaces;

import java.util.ArrayList;
import java.util.Map;

public interface IClazz {

	public String getName();

	public void setName(String className);

	public String getParent();

	public void setParent(String superClass);

	public void addAttributes(String attName);

	public void removeAttributes(String attName);
	
	public void addMethod(String methodName, String methodParam);

	public void removeMethod(String methodName);

	public Map<String, IMethod> getMethods();

	public ArrayList<String> getAttributes();

}
