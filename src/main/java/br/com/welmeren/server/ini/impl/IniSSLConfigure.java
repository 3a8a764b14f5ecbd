/*
 * Holds the SSLConfigure section with three keys: KEYSERVER, PASSPHRASE and CERTIFICATESERVER. The
 * no-argument constructor seeds all three as empty strings and registers them. saveObjectIni
 * writes the section only while KEYSERVER is non-empty, and otherwise drops the whole section.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniSSLConfigure;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniSSLConfigure extends ServerIniSection implements IServerIniSSLConfigure {

	public IniSSLConfigure() {
		super("SSLConfigure");
		items.put("KEYSERVER", "");
		items.put("PASSPHRASE", "");
		items.put("CERTIFICATESERVER", "");
		// Registration comes after seeding; since both steps cover the same three keys, every
		// registered key starts with a non-null value.
		getDefaultKeys();
	}

	public IniSSLConfigure(IniSection section) {
		super("SSLConfigure", section);
	}

	public List<String> getDefaultKeys() {
		defaultKeys.add("KEYSERVER");
		defaultKeys.add("PASSPHRASE");
		defaultKeys.add("CERTIFICATESERVER");
		return defaultKeys;
	}

	public String getKeyServer() {
		return items.get("KEYSERVER");
	}

	public String getPassPhrase() {
		return items.get("PASSPHRASE");
	}
	
	public String getCertificate() {
		return items.get("CERTIFICATESERVER");
	}

	public void setKeyServer(String value) {
		items.put("KEYSERVER", value);
	}

	public void setPassPhrase(String value) {
		items.put("PASSPHRASE", value);
	}

	public void setCertificate(String value) {
		items.put("CERTIFICATESERVER", value);
	}

	public void saveObjectIni(WelmerenConfigIni iniObject) {
		// KEYSERVER gates the whole section; for example, KEYSERVER "" with PASSPHRASE "x" removes
		// the section and loses the passphrase. A null KEYSERVER throws here.
		if (getKeyServer().length() > 0) {
			for (int i = 0; i < defaultKeys.size(); i++) {
				String value = items.get(defaultKeys.get(i));
				if (value != null && value.length() != 0) {
					iniObject.setStringProperty(getName(), defaultKeys.get(i), value);
				} else {
					iniObject.removeProperty(getName(), defaultKeys.get(i));
				}
			}
		} else {
			iniObject.removeSection(getName());
		}
	}

}
