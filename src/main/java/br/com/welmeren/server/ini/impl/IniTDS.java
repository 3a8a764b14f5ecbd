/*
 * Turns an ini section into per-machine permission flags. parse reads the section's properties,
 * gets this machine's IP settings from ConfigIPSO, and then checks each permission key against
 * them through the ServerIni helpers. The results are stored in the boolean and array fields that
 * the getters return. Until parse runs, those fields keep their initial values, for example
 * blockNewConnectionEnabled starts as true. Nothing is written back on save.
 */
package br.com.welmeren.server.ini.impl;

import br.com.welmeren.server.Messages;
import br.com.welmeren.server.ini.IniProperty;
import br.com.welmeren.server.ini.WelmerenConfigIni;
import br.com.welmeren.server.internal.ini.net.UtilDealIp;
import br.com.welmeren.server.internal.ini.net.options.ConfigIPSO;

import java.util.Map;

public class IniTDS extends ServerIniSection {

	private static final String	SHOWPERMISSIONS								= "SHOWPERMISSIONS";
	private static final String	ALLOWAPPLYPATCH								= "ALLOWAPPLYPATCH";
	private static final String	ALLOWEDIT									= "ALLOWEDIT";
	private static final String	ENABLE_DISCONNECT_USER = "ENABLEDISCONNECTUSER"; 
	private static final String	ENABLE_SEND_MESSAGE = "ENABLESENDMESSAGE";
	private static final String	ENABLE_BLOCK_NEW_CONNECTION = "ENABLEBLOCKNEWCONNECTION";
	private static final String	ENABLE_STOPSERVER = "ENABLESTOPSERVER";
	
	private boolean serverIniReadOnly, applyPatchAllowed, showViewPermissions;
	private String[] ipsAllowEdit, ipsAllowApplyPatch;

	/**
	 * Mirrors the isServerLocalhost argument of the last parse call.
	 */
	private boolean freeKeyTDSLocalServer = false;
	/**
	 * Nothing in this class assigns this field after its declaration, so isKeyTDSLocalServer
	 * always returns true.
	 */
	private boolean isKeyTDSLocalServer = true;
	private boolean blockNewConnectionEnabled = true;
	private boolean sendMessageEnabled;
	private boolean disconnectUserEnabled;
	private boolean stopServerEnabled;
	
	
	public IniTDS(String name) {
		super(name);
	}

	@Override
	public void saveObjectIni(WelmerenConfigIni welmerenConfigIni) {
		// This section is read-only; nothing is written back.
	}

	/**
	 * Parse a section.
	 * @param serverConfigIni
	 * @param section
	 * @param isServerLocalhost
	 */
	public void parse(WelmerenConfigIni serverConfigIni, String section, boolean isServerLocalhost) {
		
		// The values in this map are cast to IniProperty wherever a key is read below.
		Map properties = serverConfigIni.getProperties(section);
		
		ConfigIPSO configIPSO = new ConfigIPSO();
		// This machine's IP configuration values; each IP-based key is matched against them.
		String[] settings = configIPSO.getListValuesIPConfig();
		
		
		// Returns 0 when SHOWPERMISSIONS is missing or not an integer, so only an explicit value
		// of 1 grants anything that depends on it.
		int showPermission = getShowPermission(serverConfigIni, section, properties);
		
		freeKeyTDSLocalServer = isServerLocalhost;
		
		// A localhost server always gets view permission; otherwise SHOWPERMISSIONS must be
		// exactly 1, so a value of "2" yields false.
		showViewPermissions = isServerLocalhost || showPermission == 1;
		
		// Both calls split their IP lists only when showPermission is 1; in any other case the
		// arrays keep their previous contents, which is null on the first parse.
		parseAllowEdit(serverConfigIni, section, properties, settings, showPermission);
		parseAllowApplyPatch(serverConfigIni, section, properties, settings, showPermission);
	
		// Each of these four options is false when its key is absent from the section.
		stopServerEnabled 		= parseIpBasedOption(serverConfigIni, section, properties, settings, ENABLE_STOPSERVER);
		blockNewConnectionEnabled 	= parseIpBasedOption(serverConfigIni, section, properties, settings, ENABLE_BLOCK_NEW_CONNECTION);
		sendMessageEnabled 			= parseIpBasedOption(serverConfigIni, section, properties, settings, ENABLE_SEND_MESSAGE);
		disconnectUserEnabled 		= parseIpBasedOption(serverConfigIni, section, properties, settings, ENABLE_DISCONNECT_USER);
		
		
		
	}
	
	
	private void parseAllowEdit(WelmerenConfigIni serverConfigIni, String section, Map properties, String[] settings, int showPermission) {
		boolean hasPropAllowEdit = serverConfigIni.hasProperty(section, ALLOWEDIT);
		// hasProperty is asked of serverConfigIni, but the value is read from properties, so the
		// two must agree; a key reported present but missing from the map makes the cast chain
		// throw NullPointerException.
		String ipsEdit = hasPropAllowEdit ? ((IniProperty) properties.get(ALLOWEDIT)).getPropValue() : "";
		
		if(showPermission == 1){
			ipsAllowEdit = UtilDealIp.tdsSplitAllowedIps(ipsEdit);
		}
		
		// The flag is stored inverted: with ALLOWEDIT absent, or with this machine not matching
		// it, the ini is treated as read-only.
		serverIniReadOnly = !isIpsAllowed(hasPropAllowEdit, ipsEdit, properties, settings, ALLOWEDIT);
	}
	
	private void parseAllowApplyPatch(WelmerenConfigIni serverConfigIni, String section, Map properties, String[] settings, int showPermission) {
		
		boolean hasPropAllowApplyPatch = serverConfigIni.hasProperty(section, ALLOWAPPLYPATCH);
		String ipsApplyPatch = hasPropAllowApplyPatch ? ((IniProperty) properties.get(ALLOWAPPLYPATCH)).getPropValue() : "";
		
		if(showPermission == 1){
			ipsAllowApplyPatch = UtilDealIp.tdsSplitAllowedIps(ipsApplyPatch);
		}
		 
		applyPatchAllowed = isIpsAllowed(hasPropAllowApplyPatch, ipsApplyPatch, properties, settings, ALLOWAPPLYPATCH); 
	}
	
	private boolean parseIpBasedOption(WelmerenConfigIni serverConfigIni, String section, Map properties, String[] settings, String key) {
		boolean hasProperty = serverConfigIni.hasProperty(section, key);
		String ips = hasProperty ? ((IniProperty) properties.get(key)).getPropValue() : "";
		return isIpsAllowed(hasProperty, ips, properties, settings, key);
	}
	
	
	
	/**
	 * @param hasProperty
	 * @param ipsKeys
	 * @param properties
	 * @param settings
	 * @param key
	 * @return whether this machine is allowed by the given property
	 */
	private boolean isIpsAllowed(boolean hasProperty, String ipsKeys, Map properties, String[] settings, String key) {
		// Absent key gives false. A value that ServerIni.proprietyEnabledForAll accepts gives true
		// without checking IPs. Any other value is decided by
		// ServerIni.compareDataMachinePropertiesAllow, which receives the properties map and key
		// rather than ipsKeys.
		boolean ipAllowed = false;

		if (hasProperty) {
			if (ServerIni.proprietyEnabledForAll(ipsKeys)) {
				ipAllowed = true;
			} else {
				ipAllowed = ServerIni.compareDataMachinePropertiesAllow(properties, key, settings);
			}
		}
		return ipAllowed;
	}

		
	/**
	 * Integer.parseInt does not trim, so " 1" or "abc" prints the IniTDS_8 message and returns 0.
	 * The showViewPermissions assignment in the else branch is overwritten when parse sets that
	 * field right after this call.
	 */
	private int getShowPermission(WelmerenConfigIni serverConfigIni, String section, Map mapProps) {
		String strShowPermission = "";
		int showPermission = 0;
		if (serverConfigIni.hasProperty(section, SHOWPERMISSIONS)) {
			strShowPermission = ((IniProperty) mapProps.get(SHOWPERMISSIONS)).getPropValue();
			
			try {				
				showPermission 	= Integer.parseInt(strShowPermission);
			} catch (NumberFormatException e) {
				System.out.println(Messages.IniTDS_8);
			} catch (Exception e) {
				System.out.println(Messages.IniTDS_9 + e.getMessage());
			}
		} else {
			showViewPermissions = false;
		}
		return showPermission;
	}

	
	/**
	 * @return the serverIniReadOnly
	 */
	public boolean isServerIniReadOnly() {
		return serverIniReadOnly;
	}

	/**
	 * @return the applyPatchAllowed
	 */
	public boolean isApplyPatchAllowed() {
		return applyPatchAllowed;
	}

	/**
	 * @return the ipsAllowEdit
	 */
	public String[] getIpsAllowEdit() {
		return ipsAllowEdit;
	}

	/**
	 * @return the ipsAllowApplyPatch
	 */
	public String[] getIpsAllowApplyPatch() {
		return ipsAllowApplyPatch;
	}

	/**
	 * @return the showViewPermissions
	 */
	public boolean isShowViewPermissions() {
		return showViewPermissions;
	}

	/**
	 * @return the freeKeyTDSLocalServer
	 */
	public boolean isFreeKeyTDSLocalServer() {
		return freeKeyTDSLocalServer;
	}

	/**
	 * @return the isKeyTDSLocalServer
	 */
	public boolean isKeyTDSLocalServer() {
		return isKeyTDSLocalServer;
	}

	public boolean isBlockNewConnectionEnabled() {
		return blockNewConnectionEnabled;
	}

	
	public boolean isSendMessageEnabled() {
		return sendMessageEnabled;
	}

	
	public boolean isDisconnectUserEnabled() {
		return disconnectUserEnabled;
	}
	
	public boolean isStopServerEnabled() {
		return stopServerEnabled;
	}
	
	

}
