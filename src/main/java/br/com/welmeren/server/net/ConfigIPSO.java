/*
 * Collects the local machine's network settings into an EthernetConfig by running the platform's
 * network command and parsing its text output. getEthernetData picks ipconfig on Windows or
 * ifconfig elsewhere, reads the command's standard output as one uppercased, newline-joined
 * string, and hands it to the matching parser. Both parsers first record the host name from
 * InetAddress, then scan line by line, so most fields end up holding the last matching line.
 * Parsed network values carry a trailing comma, and getIpconfigData flattens the result through
 * EthernetConfig.toArray.
 */
package br.com.welmeren.server.net;

import br.com.welmeren.server.Messages;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class ConfigIPSO {
	
	private ConfigIPSO(){
		
	}
	
	/**
	 * Nothing is kept between calls: each call runs the command again and builds a fresh
	 * EthernetConfig, so this initial instance is always replaced.
	 */
	public static EthernetConfig getEthernetData(){
		EthernetConfig config = new EthernetConfig();
		
		String command = takeCommandSO();
		if(command.equals("ipconfig")){
			String strcommand = readConfigWindows(command);
			config = parseIpconfigWindows(strcommand);
		}
		else {
		    String strcommand = readConfigLinux(command);
		    config = parseIfconfigLinux(strcommand);
		}
		
		return config;
	}
	
	/**
	 * Fields come back in toArray order: machine name, DNS, adapter, IPv6, IPv4, gateway, subnet
	 * mask.
	 */
	public static String[] getIpconfigData(){
		EthernetConfig config = getEthernetData();
		return config.toArray();
	}
	
	private static String takeCommandSO(){
		// Any os.name containing Windows selects ipconfig; every other value gets ifconfig.
		if(System.getProperty("os.name").contains("Windows")){
			return "ipconfig";
		}
		return "ifconfig";
	}
	
	private static String readConfigWindows(String command){
		String strParsear = "";
		
		try {
			// The command runs with no arguments and only standard output is read; each line is
			// uppercased so the parsers can match labels in capitals.
			ProcessBuilder cmdcomandBuilder = new ProcessBuilder(command);
			Process process = cmdcomandBuilder.start();
			BufferedReader cmdOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
        
			String line = "";
			while((line = cmdOut.readLine()) != null) {
				strParsear += line.toUpperCase() +"\n";
			}
			
        }
        catch(Exception e) {
        		// Any failure to start or read the process prints a message and returns whatever
        		// was read so far, possibly empty, which parses to a config holding only the host
        		// name.
        		System.out.println(Messages.ConfigIPSO_0);
        }	
		
		return strParsear;
	}
	
	private static EthernetConfig parseIpconfigWindows(String parse){
		String[] ipsParse = null;
		
		// Each line is handled on its own as label, colon, value; lines are never joined.
		ipsParse = parse.split("\n");
		
		String completeLine = "";
		EthernetConfig config = new EthernetConfig();
		
		try {
			String hostName = InetAddress.getLocalHost().getHostName();
			config.setMachineName(hostName);
		} catch (UnknownHostException e) {
			System.err.println(Messages.ConfigIPSO_1);
			e.printStackTrace();
		}
		
		for(int i = 0; i < ipsParse.length;i++){
			completeLine = ipsParse[i].trim().toUpperCase();
			if(!completeLine.isEmpty()){
				// Only the first line containing ADAPTER is kept, and the whole line rather than
				// its value is stored, e.g. ETHERNET ADAPTER LAN: becomes ETHERNET ADAPTER LAN:,.
				if((config.getAdapter() == null || config.getAdapter().isEmpty())){
					String adapter = getValue(completeLine, completeLine, "ADAPTER");
					if(adapter != null){
						config.setAdapter(adapter);
					}
				}
				
				// Text after the first colon, trimmed; a line with no colon gives an empty value
				// and is skipped by the check below.
				String lineValue = getIpConfigItemValueWindows(completeLine, 'V');
				
				if(!lineValue.trim().isEmpty()){
					String dns = getDNS(completeLine, lineValue);
					String gateway = getValue(completeLine, lineValue, "GATEWAY");
					String ipv4 = getIpv4(completeLine, lineValue);				
					String ipv6 = getValue(completeLine, lineValue, "IPV6");
					String subNetMask = getSubNetMask(completeLine, lineValue);
					  
					if(dns != null){
						config.setDnsConnection(dns);
					}
					if(gateway != null){
						config.setGateway(gateway);
					}
					if(ipv4 != null){
						config.setIpv4(ipv4);
					}
					if(ipv6 != null){
						config.setIpv6(ipv6);
					}
					if(subNetMask != null){
						config.setMaskSubRede(subNetMask);
					}
					
				}
				
			}
		}
		
		return config;
	}

	/**
	 * Either label yields the same value-plus-comma string from getValue.
	 */
	private static String getSubNetMask(String completeLine, String value) {
		String subNetMask = getValue(completeLine, value, "SUBNET");
		
		if(subNetMask == null){ // If not Subnet ... Sub-rede "Portuguese" or "Brazilian"
			subNetMask = getValue(completeLine, value, "SUB-REDE");
		}
		
		return subNetMask;
	}

	private static String getIpv4(String completeLine, String value) {
		String ipv4 = getValue(completeLine, value, "IPV4");
		
		if(ipv4 == null){ // If not IPV4 ... falls back to the "IP ADDRESS" label
			ipv4 = getValue(completeLine, value, "IP ADDRESS");
		}
		
		return ipv4;
	}

	private static String getDNS(String completeLine, String value) {
		String dns = null;
		
		if(completeLine.contains("DNS")){
			dns = "";
			String[] arrDns = value.split("\\."); 
			for (int j = 0; j< arrDns.length; j++){
				dns+=arrDns[j]+",";
				}
		}
		return dns;
	}
	
	private static String getValue(String completeLine, String value, String testString){
		String returnValue = null;
		// Plain substring test on the uppercased line, so testString must be uppercase to ever
		// match.
		if(completeLine.contains(testString)){
			returnValue = value.trim() + ","; // Comma appended
		}
		return returnValue;
	}
	
	
	/**
	 * tipoRetorno: "I" => Retorna o item;
	 *              "V" => Retorna o valor;
	 */
	private static String getIpConfigItemValueWindows(String completLine, char typeRetorno){
		String strValue = "";
		int index = 0;
		index = completLine.indexOf(":");
		// Without a colon there is no label/value split, so an empty string is returned in either
		// mode.
		if (index != -1) {
			// Only 'V' is passed by the parser; 'I' yields the label text before the colon.
			switch(typeRetorno){
			case 'I': 
				strValue = completLine.substring(0, completLine.indexOf(":"));
				break;
			case 'V': 
				strValue = completLine.substring(index+1, completLine.length());
				break;
			default: 
				// An unknown mode prints a message and returns an empty string.
				System.out.println(Messages.ConfigIPSO_2);	
				break;
			}
		}
		return strValue.trim();
	}

	private static String readConfigLinux(String command2) {
		// Same reading loop as readConfigWindows with its own error message; output is uppercased
		// line by line and joined with newlines.
		String line = "";
		String strParsear = "";
		try {
			
			ProcessBuilder cmdcomandBuilder = new ProcessBuilder(command2);
	        Process process = cmdcomandBuilder.start();
	        BufferedReader cmdOut = new BufferedReader(new InputStreamReader(process.getInputStream()));
	        
	        while((line = cmdOut.readLine()) != null) {
	        	strParsear += line.toUpperCase() +"\n";
			}
		} 
		 catch (Exception e) {
			System.out.println(Messages.ConfigIPSO_12);
		}
		return strParsear;
	}
	
	private static EthernetConfig parseIfconfigLinux(String parse){
		String[] ipsParse = null;	
		
		EthernetConfig config = new EthernetConfig();
		
		ipsParse = parse.split("\n");
		String completeLine = "";
		
		try {
			String hostName = InetAddress.getLocalHost().getHostName();
			config.setMachineName(hostName);
		} catch (UnknownHostException e) {
			System.err.println(Messages.ConfigIPSO_13);
			e.printStackTrace();
		}
		
		for(int i = 0; i < ipsParse.length;i++){
			// Only lines containing INET are used, which includes INET6 lines, and each match can
			// overwrite values set by an earlier one.
			completeLine = ipsParse[i].trim().toUpperCase();
			if( ! (completeLine.equals("")) ){
				 // The label is uppercased to match the already uppercased line.
				 if(completeLine.contains("inet".toUpperCase())){
					 // The returned string is discarded; config is filled in by this call.
					 valueItemRedeLinuxString(completeLine, config);
				 }
			}
		}
		return config;
	}
	
	private static String valueItemRedeLinuxString(String completeLine, EthernetConfig config){
		String strValue = "";
		String configuracoes = "";
		int index = 0;
		index = completeLine.indexOf(":");
		if (index != -1) {
			strValue = completeLine.substring(index + 1,completeLine.length());
			configuracoes = processLineLinux(strValue, config);
		}
		return configuracoes;
	}
	
	private static String processLineLinux(String strValue, EthernetConfig config) {
		// Splitting on single spaces leaves empty tokens between runs of spaces; those are skipped
		// below.
		String[] splitStrValue = strValue.split(" ");
		
		String onlyIP = "";
		String configuracoes = "";
		int index = 0;
		
		for(int i = 0; i<splitStrValue.length; i++){
			
			if( ! (splitStrValue[i].trim().equals("")) ){
			
				// Tokens with a colon are read as LABEL:VALUE pairs; tokens without one are taken
				// as a bare address.
				index = splitStrValue[i].trim().indexOf(":");
				if (index != -1) {
					onlyIP = splitStrValue[i].substring(index + 1,splitStrValue[i].length()).trim();
					
					if (splitStrValue[i].contains("cast".toUpperCase())) {
						configuracoes += onlyIP.trim().replaceAll("[.]","")+ ","; // Broadcast
					}
					else if (splitStrValue[i].contains("Bcast".toUpperCase())) {
						configuracoes += onlyIP.trim().replaceAll("[.]","")+ ",";// Bcast 
					}
					else if (splitStrValue[i].contains("Masc".toUpperCase())|| splitStrValue[i].contains("Mask".toUpperCase())) { // Portuguese / English
						configuracoes += onlyIP.trim().replaceAll("[.]","") + ","; // Subnet
						config.setMaskSubRede(onlyIP.trim() + ",");
					}
				} 
				else {
					onlyIP = splitStrValue[i].substring(index + 1,splitStrValue[i].length()).trim();
					configuracoes += onlyIP.trim()+ ","; // IP Address
					configuracoes += onlyIP.trim().replaceAll("[.]","")+ ",";
					config.setIpv4(onlyIP.trim() + ",");
				}
			}
		}
		
		return configuracoes;
	}
	

}
