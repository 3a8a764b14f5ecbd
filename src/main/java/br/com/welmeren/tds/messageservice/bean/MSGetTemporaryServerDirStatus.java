package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for getTemporaryServerDir; each field keeps its Java default until the native side
 * fills it.
 */
public final class MSGetTemporaryServerDirStatus {
	/**
	 * Stays null until the native side sets it.
	 */
	private String dirName;

	public String getDirName() {
		return this.dirName;
	}

	public void setDirName(final String dirName) {
		this.dirName = dirName;
	}

}
