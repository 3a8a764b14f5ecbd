/*
 * Section view with string get/set pairs for active, subsection and secure; these flags are held
 * as text.
 */
package br.com.welmeren.server.ini;

public interface IServerIniDriver extends IServerIniSection {
	
	
	public String getActive();

	public void setActive(String active);
	
	public String getSubSection();
	
	public void setSubSection(String subSection);
	
	public String getSecure();
	
	public void setSecure(String secure);	
}
