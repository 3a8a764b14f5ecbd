/*
 * Holds a section whose keys are not fixed in advance, keeping them only in the inherited items
 * map. The map can be read or replaced as a whole. saveObjectIni writes every non-empty entry and
 * removes every empty or null one.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniUnknow;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.IniServerHashMap;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.Iterator;

public class IniUnknow extends ServerIniSection implements IServerIniUnknow {

	public IniUnknow(String name) {
		super(name);
	}

	public IniUnknow(String name, IniSection section) {
		super(name, section);
	}

	/**
	 * Returns the live map, so changes the caller makes to it are what the next saveObjectIni
	 * writes.
	 */
	public IniServerHashMap getUnknowKeys() {
		return items;
	}

	/**
	 * Replaces the whole map; a null value would make saveObjectIni throw on its size check.
	 */
	public void setUnknowKeys(IniServerHashMap value) {
		items = value;
	}

	public void saveObjectIni(WelmerenConfigIni iniObject) {
		// An empty map does nothing at all, so keys already in the ini section stay there rather
		// than being removed.
		if (items.size() > 0) {
			Iterator iterator = items.keySet().iterator();
			String key;
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				String value = items.get(key);
				if (value != null && value.length() != 0) {
					iniObject.setStringProperty(getName(), key, value);
				} else {
					iniObject.removeProperty(getName(), key);
				}
			}
		}
	}

}
