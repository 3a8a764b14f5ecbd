/*
 * Mutable holder for one machine's network settings as plain strings, filled by the ConfigIPSO
 * parsers through its setters. Every field except macAddress starts as an empty string, so unset
 * values read as empty rather than null; values written by the parsers keep the trailing comma
 * they add.
 */
package br.com.welmeren.server.net;

public class EthernetConfig {
	
	private String adapter = "";
	private String machineName = "";
	private String dnsConnection = "";
	private String ipv6 = "";
	private String ipv4 = "";
	private String gateway = "";
	private String maskSubRede = "";
	/**
	 * Unlike the other fields this starts null, and nothing in ConfigIPSO sets it.
	 */
	private String macAddress; 
	
	public String getMachineName() {
		return machineName;
	}
	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}
	/**
	 * Reads maskSubRede, the field written by setMaskSubRede.
	 */
	public String getSubNetMask() {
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

	@Override
	public String toString() {
		
		// Like toArray, this leaves out macAddress.
		return "EthernetConfig: adapter = " + adapter + 
				" machineName = " + machineName + 
				" dnsConnection = " + dnsConnection +
				" ipv4 = " + ipv4 +
				" ipv6 = " + ipv6 +
				" maskSubRede = " + maskSubRede +
				" gateway = " + gateway;
	}
	/**
	 * Positional order that getIpconfigData callers index into, so reordering changes their
	 * results; macAddress is not included.
	 */
	public String[] toArray(){
		return new String[]{machineName,
							dnsConnection,
							adapter,
							ipv6,
							ipv4,
							gateway,
							maskSubRede};
	}
	public void parseLinuxArray(String[] tdsSplitAllowedIps) {
		
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

}
