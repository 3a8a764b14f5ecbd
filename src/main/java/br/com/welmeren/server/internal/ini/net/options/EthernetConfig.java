/*
 * Holds one network adapter's name, machine name, DNS, IPv4, IPv6, gateway and subnet mask as
 * plain strings with getters and setters. Every field starts as "", so each getter returns ""
 * until its setter is called. ConfigIPSO.takeConfigurationsEthernet depends on that when it calls
 * contains and trim on the adapter and DNS values.
 */
package br.com.welmeren.server.internal.ini.net.options;

/**
 * Network configuration of one adapter of the machine.
 */
public class EthernetConfig {

	/**
	 * takeConfigurationsEthernet treats an adapter whose name contains upper-case "LOCAL" as the
	 * local one.
	 */
	String adapter = "";
	String machineName = "";
	String dnsConnection = "";
	String ipv6 = "";
	String ipv4 = "";
	String gateway = "";
	String maskSubRede = "";

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public String getMaskSubRede() {
		return maskSubRede;
	}

	public void setMaskSubRede(String maskSubRede) {
		this.maskSubRede = maskSubRede;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getAdapter() {
		return adapter;
	}

	public String getDnsConnection() {
		return dnsConnection;
	}

	public String getIpv6() {
		return ipv6;
	}

	public String getIpv4() {
		return ipv4;
	}

	public void setAdapter(String adapter) {
		this.adapter = adapter;
	}

	public void setDnsConnection(String dnsConnection) {
		this.dnsConnection = dnsConnection;
	}

	public void setIpv6(String ipv6) {
		this.ipv6 = ipv6;
	}

	public void setIpv4(String ipv4) {
		this.ipv4 = ipv4;
	}

	/**
	 * Lists all seven fields as "name = value" pairs; ipv4 comes before ipv6, and the mask before
	 * the gateway.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("EthernetConfig: adapter = ")
				.append(adapter)
				.append(" machineName = ")
				.append(machineName)
				.append(" dnsConnection = ")
				.append(dnsConnection)
				.append(" ipv4 = ")
				.append(ipv4)
				.append(" ipv6 = ")
				.append(ipv6)
				.append(" maskSubRede = ")
				.append(maskSubRede)
				.append(" gateway = ")
				.append(gateway)
				.toString();
	}
}
