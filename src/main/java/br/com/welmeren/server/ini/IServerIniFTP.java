/*
 * FTP section view with string get/set pairs for path, enabled, port, RPC environment, anonymous
 * acceptance, password checking, user path and user operation checking. Flags such as enabled are
 * strings, not booleans, so any yes/no parsing lies outside this contract.
 */
package br.com.welmeren.server.ini;

public interface IServerIniFTP extends IServerIniSection {
	
	public String getPath();

	public void setPath(String path) ;
	
	public String getEnabled();
	
	public void setEnabled(String enabled);
	
	public String getPort();
	
	 
	public void setPort(String port);

	
	public String getRPCEnv();
	
 
	public void setRPCEnv(String rpcEnv);
	
	
	public String getCanAcceptAnonymous();
	
	 
	public void setCanAcceptAnonymous(String enabled);
	

	public String getCheckPassword();
	
 
	public void setCheckPassword(String checkPassword);
	
	public String getGetUserPath();
	
 
	public void setGetUserPath(String getUSerPath);
	
	
	public String getCheckUserOper();
	
 
	public void setCheckUserOper(String checkUserOper);
	
}
