/*
 * Holds the "Drivers" section, with its Active, SubSections and Secure entries, in the inherited
 * items map and writes it to a WelmerenConfigIni object. The no-arg constructor defaults Active
 * and SubSections to "TCP" and Secure to "SSL", then registers the upper-cased key names in
 * defaultKeys. saveObjectIni treats an empty Active value as no section and removes it. Otherwise
 * it walks defaultKeys, writing non-empty values and removing null or empty ones.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniDriver;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.List;

public class IniDriver extends ServerIniSection implements IServerIniDriver {

	private static final String DRIVERS = "Drivers";
	private static final String SSL = "SSL";
	private static final String SECURE = "Secure";
	private static final String TCP = "TCP";
	private static final String SUB_SECTIONS = "SubSections";
	private static final String ACTIVE = "Active";

	public IniDriver() {
		super(DRIVERS);
		items.put(ACTIVE, TCP);
		items.put(SUB_SECTIONS, TCP);
		items.put(SECURE, SSL);

		getDefaultKeys();
	}

	public IniDriver(final String name, final IniSection section) {
		super(name, section);
	}

	@Override
	public List<String> getDefaultKeys() {
		// The registered names are upper-cased forms, so "SubSections" becomes "SUBSECTIONS".
		// saveObjectIni looks values up under these forms, while the getters and setters use the
		// mixed-case constants.
		defaultKeys.add(ACTIVE.toUpperCase());
		defaultKeys.add(SUB_SECTIONS.toUpperCase());
		defaultKeys.add(SECURE.toUpperCase());
		return defaultKeys;
	}

	@Override
	public String getActive() {
		return items.get(ACTIVE);
	}

	@Override
	public String getSubSection() {
		return items.get(SUB_SECTIONS);

	}

	@Override
	public String getSecure() {
		return items.get(SECURE);

	}

	@Override
	public void setActive(final String value) {
		this.items.put(ACTIVE, value);

	}

	@Override
	public void setSubSection(final String value) {
		this.items.put(SUB_SECTIONS, value);
	}

	@Override
	public void setSecure(final String value) {
		this.items.put(SECURE, value);
	}

	@Override
	public void saveObjectIni(final WelmerenConfigIni iniObject) {
		String value;
		boolean save = getActive().length() > 0;

		if (save) {
			for (int i = 0; i < defaultKeys.size(); i++) {
				value = items.get(defaultKeys.get(i).toString());
				if (value != null && value.length() != 0) {
					iniObject.setStringProperty(getName(), defaultKeys.get(i),
							value);
				} else {
					iniObject.removeProperty(getName(), defaultKeys.get(i));
				}
			}
		} else {
			iniObject.removeSection(getName());
		}
	}
}
