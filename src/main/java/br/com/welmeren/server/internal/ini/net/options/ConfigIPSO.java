/*
 * Runs the system's network listing command, ipconfig on Windows and ifconfig elsewhere, reads its
 * output upper-cased and reduces it to a flat array of values that starts with the local host
 * name. The constructor picks the reader and parser from the os.name property: Windows output is
 * parsed by labelled lines, and Mac and other output by lines containing "INET". Each parser
 * builds one comma-joined string, which tdsSplitAllowIps splits. takeConfigurationsEthernet works
 * on a separate EthernetConfig list that must be supplied through setListEConfigs first.
 */
package br.com.welmeren.server.internal.ini.net.options;

import br.com.welmeren.server.Messages;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Get IPSuggested.
 */
public class ConfigIPSO {

	/**
	 * "ipconfig" or "ifconfig", from takeCommandSO.
	 */
	private String command;
	/**
	 * Never filled by this class; it is set from outside.
	 */
	private ArrayList<EthernetConfig> listEConfigs;
	private String[] listValuesIPConfig;

	/**
	 * Build command OS, get values, parse, get IPs Machine/SubRede.
	 */
	public ConfigIPSO() {
		// Only a Windows os.name gives "ipconfig"; every other system, Mac included, takes the
		// ifconfig branch, where Mac output gets its own parser.
		command = takeCommandSO();

		if (command.equals("ipconfig")) {
			String strcommand = readConfigWindows(command);
			setListValuesIPConfig(parseCmdCommandWindowsStringList(strcommand));
		} else {
			if (System.getProperty("os.name").contains("Mac")) {
				String strcommand = readConfig(command);
				setListValuesIPConfig(parseCmdCommandMac(strcommand));
			} else {
				String strcommand = readConfig(command);
				setListValuesIPConfig(parseCmdCommandLinuxStringList(strcommand));
			}
		}
	}

	private String takeCommandSO() {
		if (System.getProperty("os.name").contains("Windows")) {
			return "ipconfig";
		} else {
			return "ifconfig";
		}
	}

	/**
	 * Output lines are upper-cased and joined with "\n", which the parsers rely on when they split
	 * lines and match upper-case words. If starting or reading fails, a message is printed and
	 * whatever was read so far is returned, possibly empty.
	 */
	private String readConfigWindows(String command) {
		String line = "";
		String strParsear = "";
		try {
			ProcessBuilder cmdcomandBuilder = new ProcessBuilder(command);
			Process process = cmdcomandBuilder.start();
			BufferedReader cmdOut = new BufferedReader(new InputStreamReader(process.getInputStream()));

			while ((line = cmdOut.readLine()) != null) {
				strParsear = new StringBuilder().append(strParsear).append(line.toUpperCase()).append("\n").toString();
			}

			return strParsear;

		} catch (Exception e) {
			System.out.println(Messages.ConfigIPSO_2_2);
		}
		return strParsear;
	}

	/**
	 * Lines are tested in this order and only the first match counts, so a line containing "DNS"
	 * is never treated as an address line. The result starts with the host name, or leaves it out
	 * if the lookup fails.
	 */
	private String[] parseCmdCommandWindowsStringList(String parse) {
		String[] ipsParse = null;
		String configuracoes = "";

		ipsParse = parse.split("\n");
		String completLine = "";

		try {
			configuracoes = new StringBuilder().append(configuracoes)
					.append(InetAddress.getLocalHost().getHostName())
					.append(",")
					.toString();
		} catch (UnknownHostException e) {
			System.err.println(Messages.ConfigIPSO_3);
			e.printStackTrace();
		}

		for (int i = 0; i < ipsParse.length; i++) {
			completLine = ipsParse[i].trim().toUpperCase();

			if (completLine.contains("DNS")) {
				// A DNS value "CORP.LAN" adds "CORP.LAN,CORP,LAN,": the value, then each dotted
				// part.
				String[] arrDns = valueItemRedeWindows(completLine, 'V').split("\\.");
				configuracoes = new StringBuilder().append(configuracoes)
						.append(valueItemRedeWindows(completLine, 'V'))
						.append(",")
						.toString();
				for (int j = 0; j < arrDns.length; j++) {
					configuracoes = new StringBuilder().append(configuracoes).append(arrDns[j]).append(",").toString();
				}
			} else if (completLine.contains("IPv4".toUpperCase()) || completLine.contains("IP Address".toUpperCase())) {
				String ipMachine = valueItemRedeWindows(completLine, 'V').trim();
				configuracoes = new StringBuilder().append(configuracoes)
						.append(ipMachine)
						.append(",")
						.append(ipMachine.trim().replaceAll("[.]", ""))
						.append(",")
						.toString();

			} else if (completLine.contains("Sub-rede".toUpperCase()) || completLine.contains("Subnet".toUpperCase())) {

				configuracoes = new StringBuilder().append(configuracoes)
						.append(valueItemRedeWindows(completLine, 'V').trim().replaceAll("[.]", ""))
						.append(",")
						.toString();

			} else if (completLine.contains("Gateway".toUpperCase())) {

				configuracoes = new StringBuilder().append(configuracoes)
						.append(valueItemRedeWindows(completLine, 'V').trim().replaceAll("[.]", ""))
						.append(",")
						.toString();

			} else if (completLine.contains("IPv6".toUpperCase())) {

				configuracoes = new StringBuilder().append(configuracoes)
						.append(valueItemRedeWindows(completLine, 'V').trim().replaceAll("[.]", ""))
						.append(",")
						.toString();
			}
		}

		String[] test = tdsSplitAllowIps(configuracoes);

		return test;
	}

	/**
	 * 'I' returns the text before the first colon and 'V' the text after it, trimmed. A line with
	 * no colon, or any other letter, gives "". Splitting at the first colon keeps an IPv6 value
	 * whole.
	 */
	private String valueItemRedeWindows(String completLine, char typeRetorno) {
		String strValue = "";

		int index = 0;
		// encontrou o ":" na linha
		if ((index = completLine.indexOf(":")) != -1) {
			switch (typeRetorno) {
				case 'I' :
					// retorna indice da linha
					strValue = completLine.substring(0, completLine.indexOf(":"));
					break;
				case 'V' :
					// retorna o valor
					strValue = completLine.substring(index + 1, completLine.length());
					break;
				default :
					System.out.println(Messages.ConfigIPSO_4);
					break;
			}
		}
		return strValue.trim();
	}

	/**
	 * Runs the process named by the command field set in the constructor, with the same
	 * upper-casing and failure handling as readConfigWindows.
	 */
	private String readConfig(String commandName) {
		String line = "";
		String strParsear = "";

		try {
			ProcessBuilder cmdcomandBuilder = new ProcessBuilder(command);
			Process process = cmdcomandBuilder.start();
			BufferedReader cmdOut = new BufferedReader(new InputStreamReader(process.getInputStream()));

			while ((line = cmdOut.readLine()) != null) {
				strParsear = new StringBuilder().append(strParsear).append(line.toUpperCase()).append("\n").toString();
			}

			return strParsear;

		} catch (Exception e) {
			System.out.println(Messages.ConfigIPSO_5);
		}
		return strParsear;
	}

	private String[] parseCmdCommandLinuxStringList(String parse) {
		String[] ipsParse = null;

		ipsParse = parse.split("\n");
		String completLine = "";

		String configuracoes = "";

		try {
			configuracoes = new StringBuilder().append(configuracoes)
					.append(InetAddress.getLocalHost().getHostName())
					.append(",")
					.toString();
		} catch (UnknownHostException e) {
			System.err.println(Messages.ConfigIPSO_6);
			e.printStackTrace();
		}

		for (int i = 0; i < ipsParse.length; i++) {
			completLine = ipsParse[i].trim().toUpperCase();

			if (!completLine.equals("")) {

				// Matches any line containing "INET", so "INET6" lines are passed on as well.
				if (completLine.contains("inet".toUpperCase())) {
					configuracoes = new StringBuilder().append(configuracoes).append(valueItemRedeLinuxString(completLine)).toString();
				}

			}
		}
		return tdsSplitAllowIps(configuracoes);
	}

	private String[] parseCmdCommandMac(String strcommand) {
		String[] ipsParse = null;

		String lineSeparator = System.getProperty("line.separator");

		ipsParse = strcommand.split(lineSeparator);
		String completLine = "";

		String configuracoes = "";

		try {
			configuracoes = new StringBuilder().append(configuracoes)
					.append(InetAddress.getLocalHost().getHostName())
					.append(",")
					.toString();
		} catch (UnknownHostException e) {
			System.err.println(Messages.ConfigIPSO_8);
			e.printStackTrace();
		}

		for (int i = 0; i < ipsParse.length; i++) {
			completLine = ipsParse[i].trim().toUpperCase();

			if (!completLine.equals("")) {

				if (completLine.contains("inet ".toUpperCase())) {
					configuracoes = new StringBuilder().append(configuracoes).append(clearLineMac(completLine)).toString();
				}
			}
		}
		return tdsSplitAllowIps(configuracoes);

	}

	/**
	 * A line with no colon adds nothing.
	 */
	private String valueItemRedeLinuxString(String completLine) {
		String strValue = "";
		String configuracoes = "";

		int index = 0;
		// encontrou o ":" na linha
		if ((index = completLine.indexOf(":")) != -1) {
			// retorna o valor pegando tudo depois do ":"
			strValue = completLine.substring(index + 1, completLine.length());
			configuracoes = clearLineLinuxString(strValue);
		}
		return configuracoes;
	}

	private String clearLineLinuxString(String strValue) {
		String[] splitStrValue = strValue.split(" ");
		String onlyIP = "";
		String configuracoes = "";

		int index = 0;
		for (int i = 0; i < splitStrValue.length; i++) {
			if (!splitStrValue[i].trim().equals("")) {
				if ((index = splitStrValue[i].trim().indexOf(":")) != -1) {
					onlyIP = splitStrValue[i].substring(index + 1, splitStrValue[i].length()).trim();

					if (splitStrValue[i].contains("cast".toUpperCase()) || splitStrValue[i].contains("Bcast".toUpperCase())) {
						configuracoes = new StringBuilder().append(configuracoes).append(onlyIP.trim().replaceAll("[.]", "")).append(",").toString();
					} else if (splitStrValue[i].contains("Masc".toUpperCase()) || splitStrValue[i].contains("Mask".toUpperCase())) {
						configuracoes = new StringBuilder().append(configuracoes).append(onlyIP.trim().replaceAll("[.]", "")).append(",").toString();
					}

				} else {
					// Here index is -1 from the failed indexOf, so the substring is the whole
					// token.
					onlyIP = splitStrValue[i].substring(index + 1, splitStrValue[i].length()).trim();

					configuracoes = new StringBuilder().append(configuracoes).append(onlyIP.trim()).append(",").toString();
					configuracoes = new StringBuilder().append(configuracoes).append(onlyIP.trim().replaceAll("[.]", "")).append(",").toString();
				}

			}
		}

		return configuracoes;
	}

	private String clearLineMac(String completLine) {
		String[] splitValue = completLine.split(" ");
		String config = "";
		for (String value : splitValue) {
			if ((value.contains("0")) || (value.contains("."))) {
				config = new StringBuilder().append(config).append(",").append(value).toString();
			}
		}
		return config;

	}

	/**
	 * Splits a comma separated list of values into an array.
	 * 
	 * @param ipsProperties
	 * @return the values
	 */
	public String[] tdsSplitAllowIps(String ipsProperties) {
		// String.split drops trailing empty strings, so a final comma adds no element, while an
		// empty input gives one empty element.
		String[] listaIps = ipsProperties.split(",");

		return listaIps;
	}

	public ArrayList<EthernetConfig> getListEConfigs() {
		return listEConfigs;
	}

	public void setListEConfigs(ArrayList<EthernetConfig> listEConfigs) {
		this.listEConfigs = listEConfigs;
	}

	public String[] getListValuesIPConfig() {
		return listValuesIPConfig;
	}

	public void setListValuesIPConfig(String[] listValuesIPConfig) {
		this.listValuesIPConfig = listValuesIPConfig;
	}

	/**
	 * Takes the configurations of the local adapter, or of all other adapters,
	 * as a list of values.
	 */
	public String[] takeConfigurationsEthernet(String typeConfiguration) {
		// With "LOCAL" in any case, this returns the machine name, DNS and IPv4 of the first
		// adapter whose name contains upper-case "LOCAL", after refreshing that adapter's machine
		// name; if no adapter matches, the result is one empty element. With any other value, it
		// collects each other adapter's DNS, when not blank, and its IPv4, printing a running
		// count for every adapter. If setListEConfigs was never called, the list is null and the
		// loop throws NullPointerException.
		String configurations = "";
		ArrayList<EthernetConfig> listEthernet = getListEConfigs();

		if (typeConfiguration.equalsIgnoreCase("LOCAL")) {

			for (EthernetConfig ethernetConfig : listEthernet) {
				// NOME da máquina local e IP DNS da rede
				if (ethernetConfig.getAdapter().contains("LOCAL")) {
					try {
						ethernetConfig.setMachineName(InetAddress.getLocalHost().getHostName());
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
					configurations = new StringBuilder().append(ethernetConfig.getMachineName())
							.append(",")
							.append(ethernetConfig.getDnsConnection())
							.append(",")
							.append(ethernetConfig.getIpv4())
							.toString();
					break;
				}
			}
		} else {
			int i = 0;

			for (EthernetConfig ethernetConfig : listEthernet) {

				System.out.println(++i);
				if (!ethernetConfig.getAdapter().contains("LOCAL")) {

					if (!ethernetConfig.getDnsConnection().trim().equals("")) {
						configurations = new StringBuilder().append(configurations).append(ethernetConfig.getDnsConnection()).append(",").toString();
					}
					configurations = new StringBuilder().append(configurations).append(ethernetConfig.getIpv4()).append(",").toString();
				}
			}
		}

		String[] testConfig = tdsSplitAllowIps(configurations);

		return testConfig;

	}
}
