/*
 * Holds a section's UnknowKeys as one IniServerHashMap, read and replaced as a whole.
 */
package br.com.welmeren.server.ini;

public interface IServerIniUnknow extends IServerIniSection {

	IniServerHashMap getUnknowKeys();

	void setUnknowKeys(IniServerHashMap value);
}
