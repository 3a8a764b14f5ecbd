/*
 * Keeps one named section of a server INI configuration as a key-to-value map, together with a
 * list of default keys and an array of comment lines. The IniSection constructor pads each default
 * key missing from the map with an empty value. It also sets a flag when the section holds a
 * TOPSERVER key. getUnknownKeys and addAllUnknownKeys split off, and merge back, the entries whose
 * keys are not in defaultKeys, which this class itself leaves empty. Private helpers remove or add
 * semicolon comment markers and read process environment variables from a shell command.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.ini.IServerIniSection;
import br.com.welmeren.server.ini.IniSection;
import br.com.welmeren.server.ini.IniServerHashMap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Classe que implementa interface IServerIniSection.
 * 
 */
@SuppressWarnings("unchecked")
public abstract class ServerIniSection implements IServerIniSection {

	private String name = null;

	/**
	 * Set only by the IniSection constructor (true when the section has a TOPSERVER key) or
	 * through setTopNameDBACCESS.
	 */
	private boolean isTopNameDBACCESS = false;

	protected IniServerHashMap items = null;
	/**
	 * Keys treated as known: getUnknownKeys returns every other entry, and the IniSection
	 * constructor fills these keys with empty values when they are absent.
	 */
	protected List<String> defaultKeys = new ArrayList<String>();
	/**
	 * Starts as an empty array rather than null, so code calling getComments can loop over it
	 * without a null check.
	 */
	protected String[] comments = new String[0];

	/**
	 * Abstração para o acesso as propriedades.
	 * 
	 */
	public ServerIniSection(String name) {
		items = new IniServerHashMap(new HashMap<Object, Object>());
		this.name = name;
	}

	/**
	 * Abstração para o acesso as propriedades.
	 * 
	 */
	public ServerIniSection(String name, Map<String, String> keys) {
		// Copies the given map into a new HashMap, so later changes to the caller's map do not
		// reach this section.
		items = new IniServerHashMap(new HashMap<Object, Object>(keys));
		this.name = name;
	}

	/**
	 * Abstração para o acesso as propriedades.
	 * 
	 */
	public ServerIniSection(String name, IniSection section) {
		items = new IniServerHashMap(section);
		this.name = name;
		this.setTopNameDBACCESS(items.containsKey("TOPSERVER"));
		// Calls the subclass override, which fills defaultKeys; this base version adds nothing, so
		// for it the loop below adds nothing.
		this.getDefaultKeys();
		// Each default key that is missing from items, or mapped to null, is added with an empty
		// string, so lookups of default keys give "" rather than null.
		for (int i = 0; i < defaultKeys.size(); i++) {
			if (items.get(defaultKeys.get(i)) == null) {
				items.put(defaultKeys.get(i), "");
			}
		}

	}

	/**
	 * Returns a new empty list and leaves the defaultKeys field untouched.
	 */
	public List<String> getDefaultKeys() {
		return new ArrayList<String>();
	}
	
	/**
	 * Retorna o nome da seção.
	 */
	public synchronized String getName() {
		return name;
	}

	/**
	 * Define o nome da seção.
	 */
	public synchronized void setName(String name) {
		this.name = name;
	}

	/**
	 * Adiciona um item no mapa de elementos.
	 */
	public void addItem(String key, String value) {
		items.put(key, value);
	}

	/**
	 * Remove um item do mapa de elementos.
	 */
	public void removeItem(String key) {
		items.remove(key);
	}

	/**
	 * Retorna os comentários.
	 */
	public String[] getComments() {
		// Returns the field itself, so changes to the array's elements are seen by this section.
		return comments;
	}

	/**
	 * Removes every semicolon from the text; for example ";a;b" becomes "ab", and null gives null.
	 * Both branches drop the character at intPos, one when it is at the start and one when it is
	 * inside the text.
	 */
	private String delRemChars(String pstrSrc) {
		String pstrSrcTmp;
		int intPos = 0;

		if (pstrSrc == null)
			return null;

		pstrSrcTmp = pstrSrc;

		while ((intPos = pstrSrcTmp.indexOf(";")) >= 0) {
			if (intPos == 0) {
				pstrSrcTmp = pstrSrcTmp.substring(intPos + 1);
			} else if (intPos > 0) {
				pstrSrcTmp = pstrSrcTmp.substring(0, intPos) + pstrSrcTmp.substring(intPos + 1);
			}
		}

		return pstrSrcTmp;
	}

	/**
	 * Turns text into comment lines. Each line break becomes "\r\n" followed by ";", a break at
	 * the very end is dropped, a leading ";" is added if missing, and "\r\n" is appended. For
	 * example, "a\nb" becomes "a\r\n;b" and then ";a\r\n;b\r\n". Null gives null, and an empty
	 * string throws at the substring(0, 1) check.
	 */
	private String addRemChars(String pstrSrc) {
		String pstrSrcTmp;
		String strLeft, strRight;
		int intLen = 2;
		int intPos = 0;
		int intPrev = 0;

		strLeft = null;
		strRight = null;

		if (pstrSrc == null)
			return null;

		pstrSrcTmp = pstrSrc;

		while (intPos >= 0) {
			intLen = 2;
			// Looks for "\r\n" first, then a lone "\n", then a lone "\r"; intLen records how many
			// characters the found break takes up.
			intPos = pstrSrcTmp.indexOf("\r\n", intPrev);

			if (intPos < 0) {
				intLen = 1;
				intPos = pstrSrcTmp.indexOf("\n", intPrev);

				if (intPos < 0)
					intPos = pstrSrcTmp.indexOf("\r", intPrev);
			}

			if (intPos == 0) {
				pstrSrcTmp = ";\r\n" + pstrSrcTmp.substring(intPos + intLen);
				intPrev = intPos + intLen + 1;
			} else if (intPos > 0) {
				strLeft = pstrSrcTmp.substring(0, intPos);
				strRight = pstrSrcTmp.substring(intPos + intLen);

				if (strRight == null) {
					pstrSrcTmp = strLeft;
				} else if (strRight.length() == 0) {
					pstrSrcTmp = strLeft;
				} else {
					pstrSrcTmp = strLeft + "\r\n;" + strRight;
				}

				// Moves the search start past the "\r\n" just inserted, so the same break is not
				// matched again.
				intPrev = intPos + intLen + 1;
			}
		}

		if (!pstrSrcTmp.substring(0, 1).equals(";")) {
			pstrSrcTmp = ";" + pstrSrcTmp;
		}

		pstrSrcTmp += "\r\n";

		return pstrSrcTmp;
	}

	/**
	 * Runs a command chosen from os.name: command.com when the name contains "windows 9", cmd.exe
	 * when it contains "nt", "windows 2000" or "windows xp", and env otherwise. Each output line
	 * is split at its first '='. Any exception is printed and ends the read, including the one
	 * from substring(0, -1) on a line without '='; the variables parsed so far are returned.
	 */
	private Properties getEnvVars() {
		Runtime r;
		Process p = null;
		Properties envVars = new Properties();

		try {
			r = Runtime.getRuntime();

			String OS = System.getProperty("os.name").toLowerCase();

			if (OS.indexOf("windows 9") > -1) {
				p = r.exec("command.com /c set");
			} else if ((OS.indexOf("nt") > -1) || (OS.indexOf("windows 2000") > -1) || (OS.indexOf("windows xp") > -1)) {
				p = r.exec("cmd.exe /c set");
			} else {
				p = r.exec("env");
			}

			BufferedReader br1 = new BufferedReader(new java.io.InputStreamReader(p.getInputStream()));

			String line;

			while ((line = br1.readLine()) != null) {
				int idx = line.indexOf('=');
				String key = line.substring(0, idx);
				String value = line.substring(idx + 1);
				envVars.setProperty(key, value);
			}
		} catch (Exception exIgnore) {
			exIgnore.printStackTrace();
		}

		return envVars;
	}

	public boolean isTopNameDBACCESS() {
		return isTopNameDBACCESS;
	}

	public void setTopNameDBACCESS(boolean isTopNameDBACCESS) {
		this.isTopNameDBACCESS = isTopNameDBACCESS;
	}

	public IniServerHashMap getItems() {
		return items;
	}

	/**
	 * Builds a new map of every entry whose key is not in defaultKeys, so changing the result does
	 * not change items.
	 */
	public Map<String, String> getUnknownKeys() {
		Map<String, String> keysRet = new HashMap<String, String>();

		Set<String> listKeys = items.keySet();
		
		for (String key : listKeys) {
			String valueKey = items.get(key);
			if (!defaultKeys.contains(key)) {
				keysRet.put(key, valueKey);
			}
		}
		return keysRet;
	}

	/**
	 * Realiza uma cópia das propriedades desconhecidas em "value" para o atributo "items" da classe.
	 * 
	 * @param value
	 *            - Mapa com as propriedades desconhecidas.
	 */
	public void addAllUnknownKeys(Map<String, String> value) {
		// Writes each entry with put, so a key that is already present takes the new value.
		for (String key : value.keySet()) {
			String valueKey = value.get(key);
			items.put(key, valueKey);
		}
	}

}
