/*
 * Describes an RPO: its version, its generation date as a string and its target environment. It
 * also holds a list of patch entries that can be replaced as a whole or added one at a time.
 */
package br.com.welmeren.server.interfaces;

import java.util.List;

public interface IRpoInfo {

	public abstract String getRpoVersion();

	public abstract void setRpoVersion(String rpoVersion);

	public abstract String getDateGeneration();

	public abstract void setDateGeneration(String dateGeneration);

	public abstract List<IPatchRpoInfo> getRpoPatchs();

	public abstract void setRpoPatchs(List<IPatchRpoInfo> rpoPatchs);

	public abstract void addRpoPatchs(IPatchRpoInfo rpopatchs);

	public abstract String getEnvironment();

	public abstract void setEnvironment(String environment);

}
