package br.com.welmeren.server.ini.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

import br.com.welmeren.server.ini.IniProperty;

/**
 * As chaves de permissão do INI (TDSHOST e as do TDS) liberam as máquinas de uma sub-rede dada como
 * máscara, mesmo quando o endereço da máscara é o de um host da rede.
 */
class ServerIniTest {

	@Test
	void subnetMaskAllowsTheHostsOfItsNetworkOnly() {
		Map<String, IniProperty> props = Collections.singletonMap("TDSHOST", new IniProperty("TDSHOST", "192.168.1.10/24"));

		assertTrue(ServerIni.compareDataMachinePropertiesAllow(props, "TDSHOST", new String[] { "192.168.1.5" }));
		assertFalse(ServerIni.compareDataMachinePropertiesAllow(props, "TDSHOST", new String[] { "192.168.2.5" }));
	}
}
