package br.com.welmeren.server.internal.ini.net;

import br.com.welmeren.server.ini.IniProperty;
import br.com.welmeren.server.ini.impl.ServerIni;

import java.util.Collections;

/**
 * Tratamento das listas de IPs/máquinas (separadas por vírgula) das chaves do INI do servidor.
 */
public final class UtilDealIp {

	private UtilDealIp() {
	}

	public static String[] tdsSplitAllowedIps(String ipsProperties) {
		
		String[] listaIps = ipsProperties.split(",");
		
		return listaIps;
	}

	/**
	 * @return <code>true</code> se algum item for "*".
	 */
	public static boolean proprietyEnabledForAll(String[] ips) {
		// The items are joined back into one comma-separated string so the string check in
		// ServerIni is reused.
		return ServerIni.proprietyEnabledForAll(String.join(",", ips));
	}

	/**
	 * @return <code>true</code> se algum item liberado casar com alguma propriedade da máquina
	 *         (ver ServerIni.compareDataMachinePropertiesAllow).
	 */
	public static boolean compareDataMachinePropertiesAllow(String[] ips, String[] propertiesMachine) {
		// The list is wrapped as a single property under the key "", and that same key is passed
		// as the one to look up.
		return ServerIni.compareDataMachinePropertiesAllow(
				Collections.singletonMap("", new IniProperty("", String.join(",", ips))), "", propertiesMachine);
	}
}
