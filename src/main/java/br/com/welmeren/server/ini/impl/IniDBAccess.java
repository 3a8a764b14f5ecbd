/*
 * Implements IServerIniDBAccess entirely through IniTopConnect, and its one constructor only
 * forwards the name and section.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniDBAccess;
import br.com.welmeren.server.ini.IniSection;

public class IniDBAccess extends IniTopConnect implements IServerIniDBAccess {

	public IniDBAccess(final String name, final IniSection section) {
		super(name, section);
	}

}
