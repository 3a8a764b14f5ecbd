/*
 * Declares the keys of a web modules section as string getter and setter pairs, on top of the
 * shared section contract.
 */
package br.com.welmeren.server.ini;

public interface IServerIniWebModules extends IServerIniSection {

	public String getDefaultPage();
	public void setDefaultPage(String value);
	
	/**
	 * Enable is offered both as raw text and as a boolean through isEnable and setEnable(boolean),
	 * so implementers decide how the two views map onto each other.
	 */
	public String getEnable();
	public void setEnable(String value);
	public boolean isEnable();
	public void setEnable(boolean value);
	
    public String getEnvironment();
    public void setEnvironment(String value);
    
    public String getResponseJob();
    public void setResponseJob(String value);
    
    public String getInstanceName();
    public void setInstanceName(String value);
    
    public String getPrepareIn();
    public void setPrepareIn(String value);
    
    public String getNameSpace();
    public void setNameSpace(String value);
    
    public String getURLLocation();
    public void setURLLocation(String value);
    
    public String getTrace();
    public void setTrace(String value);
    
    public String getPath();
    public void setPath(String value);

}
