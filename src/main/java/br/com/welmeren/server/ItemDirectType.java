package br.com.welmeren.server;

/**
 * The enum ItemDirectType.
 */
public enum ItemDirectType {
	/** Item Info type File. */
	FILE,
	
	/** Item Info type Folder. */
	FOLDER,
	
	/** Item Info type Project. */
	PROJECT;
}
