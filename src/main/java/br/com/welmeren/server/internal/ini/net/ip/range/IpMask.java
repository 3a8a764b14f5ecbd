package br.com.welmeren.server.internal.ini.net.ip.range;

import br.com.welmeren.server.Messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class IpMask {

	/**
	 * The text passed to getInstance, as given.
	 */
	private String mascara; 

	private String prefixoSubrede; 
	private long bitsRede; 
	
	/**
	 * 'A', 'B' or 'C' from the first octet, or 'I' when the octet or the bit count fits no class.
	 */
	private char maskClass; 

	private long bitsRedePerClass; 

	private long bitsHostsSubRedes; 
	private long hostsSubRede; 
	private long totalSubRedes; 
	private long bitsHosts; 
	private long totalHosts; 

	/**
	 * The steps must stay in this order: defineIPClass reads the bitsRede field, bitsRedePerClass
	 * needs maskClass, calculateDefinedToSubRede reads the bitsRedePerClass field, and
	 * calculateTotalRedesPermitidas reads the hostsSubRede field rather than its argument.
	 */
	private IpMask(String mascara) {

		this.mascara = mascara;
		this.prefixoSubrede = getPrefixoSubrede(mascara);
		this.bitsRede = getBitsSubnet(mascara);
		this.maskClass = defineIPClass(prefixoSubrede); 
		this.bitsRedePerClass = bitsRedePerClass(maskClass);

		this.hostsSubRede = calculateDefinedToSubRede(bitsRede);
		this.totalSubRedes = calculateTotalRedesPermitidas(hostsSubRede);
		this.bitsHosts = calculateBitsDefinedToHosts(bitsRede);
		this.totalHosts = calculateHostslongoSubRedes(bitsHosts);
	}

	public static IpMask getInstance(String mascara) {
		IpMask ipMask = null;
		String regex = "^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})/(\\d{1,2})$";
		try {
			Pattern pattern = Pattern.compile(regex);
			Matcher obMatcher = pattern.matcher(mascara);
			if (obMatcher.find()) {
				ipMask = new IpMask(mascara);
			}
		} catch (PatternSyntaxException e) {
			System.err.println(Messages.IpMask_0);
			e.printStackTrace();
		}
		return ipMask;
	}

	private String getPrefixoSubrede(String mascara) {
		return mascara.split("/")[0].toString();
	}

	/**
	 * Returns 0 and prints a message if the part after "/" cannot be parsed as a number.
	 */
	private long getBitsSubnet(String mascara) {
		long bitSubRede = 0;
		try {
			bitSubRede = Long.parseLong(mascara.split("/")[1].toString());
		} catch (Exception e) {
			System.out.println(Messages.IpMask_1);
		}
		return bitSubRede;
	}

	private char defineIPClass(String prefixoSubrede) {
		try {
			long firstOcteto = Long.parseLong(prefixoSubrede.split("\\.")[0]);

			if (firstOcteto >= 1 && firstOcteto <= 126 && bitsRede >= 8)
				return 'A';
			else if (firstOcteto >= 128 && firstOcteto <= 191 && bitsRede >= 16)
				return 'B';
			else if (firstOcteto >= 192 && firstOcteto <= 254 && bitsRede >= 24)
				return 'C';

		} catch (Exception e) {
			System.out.println(Messages.IpMask_2);
			e.printStackTrace();
		}

		System.out.println(Messages.IpMask_3);
		return 'I';
	}

	/**
	 * How many bits define the net and how many are available to Sub-redes.
	 *
	 * @param maskClass
	 * @return totalBits to networks
	 */
	private long bitsRedePerClass(char maskClass) {
		long totalBits = 0;

		switch (maskClass) {
			case 'A' :
				totalBits = 8;
				break;
			case 'B' :
				totalBits = 16;
				break;
			case 'C' :
				totalBits = 24;
				break;
			// For class 'I' the result stays 0, so every mask bit then counts as borrowed for
			// sub-networks.
			default :
				System.out.println(Messages.IpMask_4);
				break;
		}
		return totalBits;
	}

	/**
	 * Number of mask bits borrowed for sub-networks beyond the class bits.
	 */
	private long calculateDefinedToSubRede(long bitsSubnet) {
		return bitsSubnet - this.bitsRedePerClass;
	}

	/**
	 * Quantidade total de redes permitidas na mascara definida
	 */
	private long calculateTotalRedesPermitidas(long hostsSubRede) {
		// Reads the field, not the parameter; 2 borrowed bits give 2^2 = 4 sub-networks.
		return Math.round(Math.pow(2, this.hostsSubRede));
	}

	/**
	 * Number of bits reserved for the hosts.
	 */
	private long calculateBitsDefinedToHosts(long bitsSubnet) {
		return 32 - bitsSubnet;
	}

	private long calculateHostslongoSubRedes(long bitsHosts) {
		// Subtracts the network and broadcast addresses: 6 host bits give 64 - 2 = 62, and a /30
		// mask gives 4 - 2 = 2.
		return Math.round(Math.pow(2, bitsHosts) - 2);
	}

	@Override
	public String toString() {

		// Labels from Messages alternate with the field values, and the text ends with three line
		// breaks.
		String ip = new StringBuilder()
				.append(Messages.IpMask_5)
				.append(mascara)
				.append(Messages.IpMask_6)
				.append(prefixoSubrede)
				.append(Messages.IpMask_7)
				.append(bitsRede)
				.append(Messages.IpMask_8)
				.append(maskClass)
				.append(Messages.IpMask_9)
				.append(Messages.IpMask_10)
				.append(hostsSubRede)
				.append(Messages.IpMask_11)
				.append(totalSubRedes)
				.append(Messages.IpMask_12)
				.append(Messages.IpMask_13)
				.append(bitsHosts)
				.append(Messages.IpMask_14)
				.append(totalHosts)
				.append("\n\n\n")
				.toString();

		return ip;
	}

	/**
	 * Prints the fixed explanatory texts from Messages, then a line of asterisks; it needs no
	 * instance.
	 */
	public static void definicoes() {
		String definicoes = new StringBuilder().append(Messages.IpMask_16)
				.append(Messages.IpMask_17)
				.append(Messages.IpMask_18)
				.append(Messages.IpMask_19)
				.append(Messages.IpMask_20)
				.append("**********************************************************************************************************\n")
				.toString();

		System.out.println(definicoes);
	}

	public String getMascara() {
		return mascara;
	}

	public String getPrefixoSubrede() {
		return prefixoSubrede;
	}

	public long getBitsRede() {
		return bitsRede;
	}

	public char getMaskClass() {
		return maskClass;
	}

	public long getBitsRedePerClass() {
		return bitsRedePerClass;
	}

	public long getBitsHostsSubRedes() {
		return bitsHostsSubRedes;
	}

	public long getHostsSubRede() {
		return hostsSubRede;
	}

	public long getTotalSubRedes() {
		return totalSubRedes;
	}

	public long getBitsHosts() {
		return bitsHosts;
	}

	public long getTotalHosts() {
		return totalHosts;
	}

	/**
	 * Like every setter here, this changes only its own field; the derived figures keep the values
	 * the constructor computed.
	 */
	public void setMascara(String mascara) {
		this.mascara = mascara;
	}

	public void setPrefixoSubrede(String prefixoSubrede) {
		this.prefixoSubrede = prefixoSubrede;
	}

	public void setBitsRede(long bitsRede) {
		this.bitsRede = bitsRede;
	}

	public void setMaskClass(char maskClass) {
		this.maskClass = maskClass;
	}

	public void setBitsRedePerClass(long bitsRedePerClass) {
		this.bitsRedePerClass = bitsRedePerClass;
	}

	public void setBitsHostsSubRedes(long bitsHostsSubRedes) {
		this.bitsHostsSubRedes = bitsHostsSubRedes;
	}

	public void setHostsSubRede(long hostsSubRede) {
		this.hostsSubRede = hostsSubRede;
	}

	public void setTotalSubRedes(long totalSubRedes) {
		this.totalSubRedes = totalSubRedes;
	}

	public void setBitsHosts(long bitsHosts) {
		this.bitsHosts = bitsHosts;
	}

	public void setTotalHosts(long totalHosts) {
		this.totalHosts = totalHosts;
	}

}
