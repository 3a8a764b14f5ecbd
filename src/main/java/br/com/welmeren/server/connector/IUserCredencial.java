/*
 * Exposes the user, password, server user type, environment and did; only the last three can be
 * changed.
 */
package br.com.welmeren.server.connector;

public interface IUserCredencial {

	public String getUser();
	
	public String getPassword();
	
	public UserTypeServer getUserTypeServer();

	public String getEnvironment();

	public void setEnvironment(String environment);
	
	public void setUserType(UserTypeServer serverUserType);
	
	public String getDid();

	public void setDid(String uuid);	
}
