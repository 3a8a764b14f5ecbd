/*
 * Models an environment section: a fixed list of known keys, such as paths, RPO settings and
 * database and TDS connection data, plus any extra keys, all held in the inherited items map. The
 * name-only constructor seeds every known key with an empty string and registers it in
 * defaultKeys, which later separates known keys from "unknown" ones. The accessors read and write
 * single entries, and the TOP accessors fall back from DB-prefixed keys to TOP-prefixed keys.
 * getRpoName derives a repository name from the prefix, database, language and version.
 * saveObjectIni writes known and unknown keys to a WelmerenConfigIni object, or removes the
 * section when the root path is empty.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniEnvironment;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.IniServerHashMap;
import br.com.welmeren.server.ini.WelmerenConfigIni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IniEnvironment extends ServerIniSection implements
		IServerIniEnvironment, Cloneable {

	/**
	 * Every known key starts as an empty string, so saveObjectIni removes it unless a setter fills
	 * it.
	 */
	public IniEnvironment(final String name) {
		super(name);
		items.put("SOURCEPATH", "");
		items.put("ROOTPATH", "");
		items.put("STARTPATH", "");
		items.put("RPODB", "");
		items.put("RPOLANGUAGE", "");
		items.put("RPOINTERFACE", "");
		items.put("RPOVERSION", "");
		items.put("LOCALFILES", "");
		items.put("LOCALDBEXTENSION", "");
		items.put("TRACE", "");
		items.put("DBALIAS", "");
		items.put("DBDATABASE", "");
		items.put("DBSERVER", "");
		items.put("DBPORT", "");
		items.put("THEME", "");
		items.put("JUMPSENHAP", "");
		items.put("HELPSERVER", "");
		items.put("PICTFORMAT", "");
		items.put("TOPALIAS", "");
		items.put("TOPDATABASE", "");
		items.put("TOPSERVER", "");
		items.put("TOPPORT", "");
		items.put("TDSVIEW", "");
		items.put("TDSHOST", "");
		items.put("RPOPREFIX", "");
		items.put("FGLSQLREPLAY", "");
		items.put("SCROLLCURSORSIZE", "");
		items.put("FGLDBPATH", "");
		items.put("FGLPROFILE", "");
		items.put("OUTPUTDIR", "");
		items.put("DRIVER", "");

		// Registers the known keys. For the name-and-section constructor the superclass
		// constructor calls this override.
		getDefaultKeys();
	}

	public IniEnvironment(final String name, final IniSection section) {
		super(name, section);
	}

	@Override
	public void clearProperties() {
		// Blanks only registered keys that already have an entry. Unknown keys and their values
		// are left in place.
		for (int i = 0; i < defaultKeys.size(); i++) {
			if (items.get(defaultKeys.get(i)) != null) {
				items.put(defaultKeys.get(i), "");
			}
		}

	}

	@Override
	public List<String> getDefaultKeys() {
		defaultKeys.add("SOURCEPATH");
		defaultKeys.add("ROOTPATH");
		defaultKeys.add("STARTPATH");
		defaultKeys.add("RPODB");
		defaultKeys.add("RPOLANGUAGE");
		defaultKeys.add("RPOINTERFACE");
		defaultKeys.add("RPOVERSION");
		defaultKeys.add("LOCALFILES");
		defaultKeys.add("LOCALDBEXTENSION");
		defaultKeys.add("TRACE");
		defaultKeys.add("DBALIAS");
		defaultKeys.add("DBDATABASE");
		defaultKeys.add("DBSERVER");
		defaultKeys.add("DBPORT");
		defaultKeys.add("THEME");
		defaultKeys.add("JUMPSENHAP");
		defaultKeys.add("HELPSERVER");
		defaultKeys.add("PICTFORMAT");
		defaultKeys.add("TOPALIAS");
		defaultKeys.add("TOPDATABASE");
		defaultKeys.add("TOPSERVER");
		defaultKeys.add("TOPPORT");
		defaultKeys.add("TDSVIEW");
		defaultKeys.add("TDSHOST");
		defaultKeys.add("RPOPREFIX");
		defaultKeys.add("FGLSQLREPLAY");
		defaultKeys.add("SCROLLCURSORSIZE");
		defaultKeys.add("FGLDBPATH");
		defaultKeys.add("FGLPROFILE");
		defaultKeys.add("OUTPUTDIR");
		defaultKeys.add("DRIVER");

		return defaultKeys;
	}

	@Override
	public Map<String, String> getItensEnvironment() {
		// Returns the items field itself, so changes made through the returned map change this
		// section.
		return items;
	}

	@Override
	public void setItensEnvironment(final String key, final String value) {
		// Accepts any key. A key outside defaultKeys is later treated as unknown and written by
		// saveObjectIni when it is non-empty.
		items.put(key, value);
	}

	@Override
	public String getRpoPrefix() {
		return this.items.get("RpoPrefix");
	}

	@Override
	public void setRpoPrefix(final String value) {
		// The value is trimmed before it is stored, so it must not be null. The other trimming
		// setters below share this rule.
		this.items.put("RpoPrefix", value.trim());
	}

	@Override
	public String getFglSqlReplay() {
		return this.items.get("FglSqlReplay");
	}

	@Override
	public void setFglSqlReplay(final String value) {
		this.items.put("FglSqlReplay", value.trim());
	}

	@Override
	public String getScollCursorSize() {
		return this.items.get("ScrollCursorSize");
	}

	@Override
	public void setScollCursorSize(final String value) {
		this.items.put("ScrollCursorSize", value.trim());
	}

	@Override
	public String getFglDbPath() {
		return this.items.get("FglDbPath");
	}

	@Override
	public void setFglDbPath(final String value) {
		this.items.put("FglDbPath", value.trim());
	}

	@Override
	public String getFglProfile() {
		return this.items.get("FglProfile");
	}

	@Override
	public void setFglProfile(final String value) {
		this.items.put("FglProfile", value.trim());
	}

	@Override
	public String getOutputDir() {
		return this.items.get("OutPutDir");
	}

	@Override
	public void setOutputDir(final String value) {
		this.items.put("OutPutDir", value.trim());
	}

	@Override
	public String getTdsView() {
		return this.items.get("TdsView");
	}

	@Override
	public void setTdsView(final String value) {
		this.items.put("TdsView", value.trim());
	}

	@Override
	public String getTdsHost() {
		return this.items.get("TdsHost");
	}

	@Override
	public void setTdsHost(final String value) {
		this.items.put("TdsHost", value);
	}

	@Override
	public String getSourcePath() {
		return this.items.get("SourcePath");
	}

	@Override
	public void setSourcePath(final String value) {
		this.items.put("SourcePath", value);
	}

	@Override
	public String getRootPath() {
		return this.items.get("RootPath");
	}

	@Override
	public void setRootPath(final String value) {
		this.items.put("RootPath", value);
	}

	@Override
	public String getStartPath() {
		return this.items.get("StartPath");
	}

	@Override
	public void setStartPath(final String value) {
		this.items.put("StartPath", value);
	}

	@Override
	public String getRpoDb() {
		return this.items.get("RpoDB");
	}

	@Override
	public void setRpoDb(final String value) {
		this.items.put("RpoDb", value);
	}

	@Override
	public String getRpoLanguage() {
		return this.items.get("RpoLanguage");
	}

	@Override
	public void setRpoLanguage(final String value) {
		this.items.put("RpoLanguage", value);
	}

	@Override
	public String getRpoInterface() {
		return this.items.get("RpoInterface");
	}

	@Override
	public void setRpoInterface(final String value) {
		this.items.put("RpoInterface", value);
	}

	@Override
	public String getRpoVersion() {
		return this.items.get("RpoVersion");
	}

	@Override
	public void setRpoVersion(final String value) {
		this.items.put("RpoVersion", value);
	}

	@Override
	public String getLocalFiles() {
		return this.items.get("LocalFiles");
	}

	@Override
	public void setLocalFiles(final String value) {
		this.items.put("LocalFiles", value);
	}

	@Override
	public String getLocalDbExtension() {
		return this.items.get("LocalDbExtension");
	}

	@Override
	public void setLocalDbExtension(final String value) {
		this.items.put("LocalDbExtension", value);
	}

	@Override
	public String getTrace() {
		return this.items.get("Trace");
	}

	@Override
	public void setTrace(final String value) {
		this.items.put("Trace", value);
	}

	@Override
	public String getTOPAlias() {
		// Reads DBAlias first and falls back to TopAlias only when DBAlias is empty and TopAlias
		// exists. For example, DBAlias "" with TopAlias "A1" gives "A1", while DBAlias "B2" gives
		// "B2" whatever TopAlias holds. DBAlias must be present, since its length is read.
		String ret = this.items.get("DBAlias");
		if (ret.length() == 0 && this.items.get("TopAlias") != null) {
			ret = this.items.get("TopAlias");
		}
		return ret;
	}

	@Override
	public void setTOPAlias(final String value) {
		// Writes the value under the DB key and blanks the TOP key, so the DB entry is what
		// getTOPAlias returns whenever it is non-empty.
		this.items.put("DBAlias", value);
		this.items.put("TOPAlias", "");
	}

	@Override
	public String getTOPDatabase() {
		// Applies the same DB-then-TOP fallback as getTOPAlias, for the database entry.
		String ret = this.items.get("DBDatabase");
		if (ret.length() == 0 && this.items.get("TopDatabase") != null) {
			ret = this.items.get("TopDatabase");
		}
		return ret;
	}

	@Override
	public void setTOPDatabase(final String value) {
		this.items.put("DBDatabase", value);
		this.items.put("TOPDatabase", "");
	}

	@Override
	public String getRpoName() {
		// The name is built from a "tt" start, one database letter, one language letter and the
		// trimmed version. A prefix of LGX or ENV replaces both the start and the database letter.
		String sRet = "tt";
		// A labelled block, not a loop: each break loop leaves it once the part before the
		// language letter is settled.
		loop: {
			if (this.items.get("RPOPREFIX") != null
					&& (this.items.get("RPOPREFIX").trim()
							.equalsIgnoreCase("LGX") || this.items.get(
							"RPOPREFIX").trim().equalsIgnoreCase("ENV"))) {
				// Example: RPOPREFIX "Lgx", RpoLanguage "English" and RpoVersion "12" give "lgx",
				// then "e", then "12", which is "lgxe12".
				sRet = this.items.get("RPOPREFIX").toLowerCase();
				break loop;
			}
			String temp = getRpoDb();
			if (temp != null) {
				switch (temp.trim().toUpperCase()) {
				case "ADS":
					sRet += "a";
					break loop;

				case "DBF":
					sRet += "d";
					break loop;

				case "CTREE":
					sRet += "c";
					break loop;

				case "SQL":
				case "TOP":
				case "SQLITE":
				// SQL, TOP, SQLITE and any unlisted database all yield "t". For example, RpoDb
				// "top", RpoLanguage "Portuguese" and RpoVersion "12" give "tt"+"t"+"p"+"12" =
				// "tttp12".
				default:
					sRet += "t";
					break loop;
				}
			} else {
				sRet += "t";
			}
		}
		// RpoLanguage must be non-null. A language other than the three listed adds no letter.
		String temp = getRpoLanguage();
		if (temp.trim().equalsIgnoreCase("PORTUGUESE")) {
			sRet += "p";
		} else if (temp.trim().equalsIgnoreCase("SPANISH")) {
			sRet += "s";
		} else if (temp.trim().equalsIgnoreCase("ENGLISH")) {
			sRet += "e";
		}
		temp = getRpoVersion();
		// A null version adds nothing, rather than the text "null".
		sRet += (temp != null ? temp.trim() : "");
		return sRet;
	}

	@Override
	public String getTOPServer() {
		// Applies the same DB-then-TOP fallback, for the server entry.
		String ret = this.items.get("DBServer");
		if (ret.length() == 0 && this.items.get("TopServer") != null) {
			ret = this.items.get("TopServer");
		}
		return ret;
	}

	@Override
	public void setTOPServer(final String value) {
		this.items.put("DBServer", value);
		this.items.put("TopServer", "");
	}

	@Override
	public String getTOPPort() {
		// Applies the same fallback for the port, reading the upper-case DBPORT key first.
		String ret = this.items.get("DBPORT");
		if (ret.length() == 0 && this.items.get("TopPort") != null) {
			ret = this.items.get("TopPort");
		}
		return ret;
	}

	@Override
	public void setTOPPort(final String value) {
		// Blanks TOPPORT after storing the value in DBPORT, as the other TOP setters do.
		this.items.put("DBPORT", value);
		this.items.put("TOPPORT", "");
	}

	@Override
	public String getHelpServer() {
		return this.items.get("HelpServer");
	}

	@Override
	public void setHelpServer(final String value) {
		this.items.put("HelpServer", value);
	}

	@Override
	public String getJumpSenhaP() {
		return this.items.get("JumpSenhaP");
	}

	@Override
	public void setJumpSenhaP(final String value) {
		this.items.put("JumpSenhaP", value);
	}

	@Override
	public String getPicFormat() {
		return this.items.get("PictFormat");
	}

	@Override
	public void setPicFormat(final String value) {
		this.items.put("PictFormat", value);
	}

	@Override
	public String getTheme() {
		return this.items.get("Theme");
	}

	@Override
	public void setTheme(final String value) {
		this.items.put("Theme", value);
	}

	@Override
	public HashMap<String, String> getUnknowKeys() {
		// Membership uses List.contains, which is exact string equality with the registered names.
		// Null values are copied as they are.
		HashMap<String, String> keysRet = new HashMap<>();
		String valueKey;
		for (String key : this.items.keySet()) {
			valueKey = this.items.get(key);
			if (!defaultKeys.contains(key)) {
				keysRet.put(key, valueKey);
			}
		}
		return keysRet;
	}

	@Override
	public void setUnknowKeys(final HashMap<String, String> value) {
		String valueKey;
		for (String key : value.keySet()) {
			valueKey = value.get(key);
			// Merges into items: same-named entries are overwritten, and nothing already present
			// is removed.
			this.items.put(key, valueKey);
		}
	}

	@Override
	public void removeAllSpecialKeys(final WelmerenConfigIni iniObject) {
		// Keys are collected first and removed in a second pass, so items is not changed while its
		// key set is being iterated.
		ArrayList<String> delKeys = new ArrayList<>();
		for (String key : this.items.keySet()) {
			if (!defaultKeys.contains(key)) {
				delKeys.add(key);
			}
		}

		for (int i = 0; i < delKeys.size(); i++) {
			this.items.remove(delKeys.get(i));
			// Each unknown key is dropped from both this section and the file section of the same
			// name.
			iniObject.removeProperty(getName(), delKeys.get(i));
		}
	}

	@Override
	public void saveObjectIni(final WelmerenConfigIni iniObject) {
		String value;

		// An empty root path marks the section as unused and removes it entirely. getRootPath must
		// not return null.
		boolean save = getRootPath().length() > 0;

		if (save) {
			for (int i = 0; i < defaultKeys.size(); i++) {
				value = items.get(defaultKeys.get(i).toString());
				// Whitespace-only values count as empty here, so a known key holding "  " is
				// removed from the file.
				if (value != null && value.length() != 0 && !value.trim().equals("") && !value.isEmpty()) {
					iniObject.setStringProperty(getName(), defaultKeys.get(i),
							value);
				} else {
					iniObject.removeProperty(getName(), defaultKeys.get(i));
				}
			}
			HashMap<String, String> keys = getUnknowKeys();
			for (String ukey : keys.keySet()) {
				// Unknown keys use a plainer test and their values must be non-null. Only a
				// zero-length value is removed, so "  " is written.
				if (keys.get(ukey).length() == 0) {
					iniObject.removeProperty(getName(), ukey);
				} else {
					iniObject.setStringProperty(getName(), ukey, keys.get(ukey));
				}
			}
		} else {
			iniObject.removeSection(getName());
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The clone starts from the name-only constructor, which re-seeds and registers the known
		// keys. It then takes a new IniServerHashMap built from this section's items, so the two
		// sections do not share one map object.
		IniEnvironment environment = new IniEnvironment(getName());
		environment.items = new IniServerHashMap(getItensEnvironment());

		return environment;
	}
}
