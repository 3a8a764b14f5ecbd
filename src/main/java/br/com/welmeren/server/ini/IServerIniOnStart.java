/*
 * Section view whose jobs are kept as a single string.
 */
package br.com.welmeren.server.ini;

public interface IServerIniOnStart extends IServerIniSection{

	public String getJobs();

	public void setJobs(String jobs);

}
