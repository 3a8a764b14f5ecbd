/*
 * Carries the target of an immediate kill request: user, computer, thread id and server, each
 * stored as given and returned unchanged by its getter.
 */
package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for killUserImmediately; the native side reads the values set here.
 */
public final class MSKillUserImmediatelyInfo {
	/**
	 * Strings start as "" and threadId as 0, so a field left unset goes out empty rather than
	 * null; a setter passed null still stores null.
	 */
	private String userName = "";
	private String computerName = "";
	private int threadId;
	private String serverName = "";

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public String getComputerName() {
		return this.computerName;
	}

	public void setComputerName(final String computerName) {
		this.computerName = computerName;
	}

	public int getThreadId() {
		return this.threadId;
	}

	public void setThreadId(final int threadId) {
		this.threadId = threadId;
	}

	public String getServerName() {
		return this.serverName;
	}

	public void setServerName(final String serverName) {
		this.serverName = serverName;
	}

}
