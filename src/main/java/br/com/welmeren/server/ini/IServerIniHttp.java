package br.com.welmeren.server.ini;

public interface IServerIniHttp  extends IServerIniSection{
	
	public String getEnable();

	public void setEnable(String enable) ;

	public String getPort();

	public void setPort(String port);

	public String getSessionTimeout();

	public void setSessionTimeout(String sessionTimeout);

	public String getPath();
	 
	public void setPath(String path);

	public String getUploadPath();

	public void setUploadPath(String uploadPath);

	/**
	 * Reads instances back as an array, while the setter below takes one value together with a
	 * checked string.
	 */
	public String[] getInstances();

	public void setInstances(String value,  String checked);

	public String getCacheControl();

	public void setCacheControl(String cacheControl);

	public String getDisablePath();

	public void setDisablePath(String disablePath);

	public String getPragma();

	public void setPragma(String pragma);

	public String getEnvironment();

	public void setEnvironment(String environment);

	public String getRPCServer();

	public void setRPCServer(String rpcServer);
	
	public String getRPCTimeOut();

	public void setRPCTimeOut(String rpcTimeOut);
	
	/**
	 * The only boolean pair in this view.
	 */
	public boolean isSenhaP();
 
	public void setSenhaP(boolean jumpSenhaP) ;

	public String getSenhaPPort();

	public void setSenhaPPort(String senhaPPort);

	public String getSenhaPServer();

	public void setSenhaPServer(String senhaPServer);

	public String getRPCEnv();

	public void setRPCEnv(String rpcEnv);
}
