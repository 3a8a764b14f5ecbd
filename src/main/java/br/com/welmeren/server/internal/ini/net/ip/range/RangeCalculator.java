/*
 * Converts dotted IPv4 addresses to numbers and back, and works out the usable host range of an
 * IpMask. calculateHostsIpRange stores the first and last host in the shared ipRange array.
 * isIpIntoRange and takeStringNumberIPMask read that array, so calculateHostsIpRange must run
 * first; until it does, both ends are 0.
 */
package br.com.welmeren.server.internal.ini.net.ip.range;

import br.com.welmeren.server.Messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RangeCalculator {

	long[] ipRange = new long[2];

	public long[] calculateHostsIpRange(IpMask ipMask) {
		// The network address: the prefix with its host bits cleared.
		long ipNumber = calculateIPNumber(ipMask.getPrefixoSubrede()) & (0xFFFFFFFFL << ipMask.getBitsHosts());
		long firstIP = ipNumber + 1;
		long lastIP = firstIP + (ipMask.getTotalHosts() - 1);
		ipRange[0] = firstIP;
		ipRange[1] = lastIP;
		takeStringNumberIPMask();
		return ipRange;
	}

	/**
	 * Both ends of the range are inclusive.
	 */
	public boolean isIpIntoRange(String ipMachine) {
		boolean isOk = false;
		long ipMachineNumber = calculateIPNumber(ipMachine);

		long ipBegin = ipRange[0];
		long ipEnd = ipRange[1];

		if ((ipMachineNumber >= ipBegin) && (ipMachineNumber <= ipEnd)) {
			isOk = true;
		} else {
			isOk = false;
		}
		return isOk;
	}

	public long calculateIPNumber(String ip) {
		long ipNumber = 0;
		long[] octetos = splitIPNumber(ip);
		ipNumber = octetos[0] * 16777216 + octetos[1] * 65536 + octetos[2] * 256 + octetos[3];
		return ipNumber;
	}

	/**
	 * A string that does not split into exactly four parts yields all zeros, and a non-numeric
	 * part throws NumberFormatException.
	 */
	public long[] splitIPNumber(String ip) {

		long[] octetos = new long[4];

		if (ip.split("\\.").length == 4) {
			octetos[0] = Long.parseLong(ip.split("\\.")[0]);
			octetos[1] = Long.parseLong(ip.split("\\.")[1]);
			octetos[2] = Long.parseLong(ip.split("\\.")[2]);
			octetos[3] = Long.parseLong(ip.split("\\.")[3]);
		}

		return octetos;
	}

	public String[] takeStringNumberIPMask() {
		long firstIP = ipRange[0];
		long lastIP = ipRange[1];

		String[] dottedNotation = {
			changeIPNumberToNotation(firstIP),
			changeIPNumberToNotation(lastIP)
		};
		return dottedNotation;
	}

	public String changeIPNumberToNotation(long ipNumber) {
		String dottedNotation = "";
		dottedNotation = new StringBuilder().append(Math.round(ipNumber / 16777216)).append(".").toString();
		dottedNotation = new StringBuilder().append(dottedNotation)
				.append(Math.round(((ipNumber % 16777216) / 65536)))
				.append(".")
				.toString();
		dottedNotation = new StringBuilder().append(dottedNotation)
				.append(Math.round((ipNumber % 65536) / 256))
				.append(".")
				.toString();
		dottedNotation = new StringBuilder().append(dottedNotation).append(Math.round(ipNumber % 256)).toString();
		return dottedNotation;
	}

	/**
	 * The range starts at the prefix as written, without masking, and ends at ipFinal; both ends
	 * are inclusive.
	 */
	public boolean ipsSameSubRede(IpMask ipMask, String ipFinal, String strIpMachine) {
		boolean isOk = false;

		calculateIPNumber(ipMask.getPrefixoSubrede());

		long firstIPRange = calculateIPNumber(ipMask.getPrefixoSubrede());
		long lastIPComparation = calculateIPNumber(ipFinal);

		long ipMachineNumber = calculateIPNumber(strIpMachine);

		if ((ipMachineNumber >= firstIPRange) && (ipMachineNumber <= lastIPComparation)) {
			isOk = true;
		} else {
			isOk = false;
		}
		return isOk;
	}

	public static boolean isIPPattern(String ip) {
		String regex = "^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$";
		try {
			Pattern pattern = Pattern.compile(regex);
			Matcher obMatcher = pattern.matcher(ip);
			if (obMatcher.find())
				return true;
			else
				return false;
		} catch (PatternSyntaxException e) {
			System.err.println(Messages.RangeCalculator_0);
			e.printStackTrace();
		}
		return false;
	}
}
