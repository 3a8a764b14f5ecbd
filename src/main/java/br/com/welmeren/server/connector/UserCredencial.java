/*
 * Holds the login data for a server connection. User and password are final and fixed at
 * construction, while environment, user type and did can be set later. The three-argument
 * constructor chains to the two-argument one and then sets the environment.
 */
package br.com.welmeren.server.connector;

/**
 * Credencial do usuário conectado ao servidor.
 */
public class UserCredencial implements IUserCredencial {

	private final String user;
	private final String password;
	private String environment;
	private UserTypeServer userTypeServer;
	/**
	 * setDid stores its argument here; nothing in this class checks its format.
	 */
	private String did;

	public UserCredencial(final String user, final String password) {
		this.user = user;
		this.password = password;
	}

	public UserCredencial(final String user, final String password, final String environment) {
		this(user, password);
		this.environment = environment;
	}

	@Override
	public String getUser() {
		return user;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public UserTypeServer getUserTypeServer() {
		// Null until setUserType is called.
		return userTypeServer;
	}

	@Override
	public String getEnvironment() {
		return environment;
	}

	@Override
	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	@Override
	public void setUserType(final UserTypeServer serverUserType) {
		this.userTypeServer = serverUserType;
	}

	@Override
	public String getDid() {
		return did;
	}

	@Override
	public void setDid(final String uuid) {
		this.did = uuid;
	}
}
