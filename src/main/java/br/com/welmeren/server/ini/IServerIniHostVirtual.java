/*
 * Virtual host section view with string get/set pairs for enable, path, instance name,
 * environment, response job and default page. IServerIni returns one by name through
 * getSectionHostVirtual and all of them through getListObjectHostVirtual.
 */
package br.com.welmeren.server.ini;

public interface IServerIniHostVirtual extends IServerIniSection {
	 
	public String getEnable();
 
	public void setEnable(String enable) ;
 
	public String getPath();

	public void setPath(String path);

	public String getInstanceName();
 
	public void setInstanceName(String instanceName) ;
 
	public String getEnvironment();
 
	public void setEnvironment(String environment) ;
 
	public String getResponseJob();

	public void setResponseJob(String responseJob);

	public String getDefaultPage();

	public void setDefaultPage(String defaultPage);
}
