/*
 * Describes a company by name and code, with its list of subsidiaries, lookup of one subsidiary by
 * code, and a currently selected subsidiary.
 */
package br.com.welmeren.server.interfaces;

import java.util.List;

public interface ICompany {

	public String getName();

	public void setName(String name);

	public String getCode();

	public void setCode(String code);

	public List<ISubsidiary> getSubsidiaries();

	public ISubsidiary getSubsidiary(String code);

	public ISubsidiary getCurrentSubsidiary();

	public void setCurrentSubsidiary(ISubsidiary subsidiary);

}
