/*
 * Describes a subsidiary by its name and code, each of which can be read and set.
 */
package br.com.welmeren.server.interfaces;

public interface ISubsidiary {

	public String getName();

	public void setName(String name);

	public String getCode();

	public void setCode(String code);

}
