/*
 * Maps the 32 ASCII control codes, 0 to 31, to their short names and back. The constructor fills a
 * 32-slot table indexed by code. Lookups by decimal, hex or octal text parse the text to an index
 * and read that slot, while lookups by name scan the table for the upper-cased name. The two
 * formatting methods add a prefix and zero padding to a code's hex or octal text.
 */
package br.com.welmeren.debug.internal;

public class AsciiUtils {

	/**
	 * The index is the code and the value is its name. It is filled once by the constructor and
	 * read by every lookup.
	 */
	String asciiUntil32Table[] = new String[32];

	public final String NULL = "NUL";
	public final String START_OF_HEADING = "SOH";
	public final String START_OF_TEXT = "STX";
	public final String END_OF_TEXT = "ETX";
	public final String END_OF_TRANSMISSION = "EOT";
	public final String ENQUIRY = "ENQ";
	public final String ACKNOWLEDGE = "ACK";
	public final String BELL = "BEL";
	public final String BACKSPACE = "BS";
	public final String HORIZONTAL_TAB = "TAB";
	public final String NEW_LINE = "LF";
	public final String VERTICAL_TAB = "VT";
	public final String NEW_PAGE = "FF";
	public final String CARRIAGE_RETURN = "CR";
	public final String SHIFT_OUT = "SO";
	public final String SHIFT_IN = "SI";
	public final String DATA_LINK_ESCAPE = "DLE";
	public final String DEVICE_CONTROL_1 = "DC1";
	public final String DEVICE_CONTROL_2 = "DC2";
	public final String DEVICE_CONTROL_3 = "DC3";
	public final String DEVICE_CONTROL_4 = "DC4";
	public final String NEGATIVE_ACKNOWLEDGE = "NAK";
	public final String SYNCHRONOUS_IDLE = "SYN";
	public final String END_OF_TRANSACTION_BLOCK = "ETB";
	public final String CANCEL = "CAN";
	public final String END_OF_MEDIUM = "EM";
	public final String SUBSTITUTE = "SUB";
	public final String ESCAPE = "ESC";
	public final String FILE_SEPARATOR = "FS";
	public final String GROUP_SEPARATOR = "GS";
	public final String RECORD_SEPARATOR = "RS";
	public final String UNIT_SEPARATOR = "US";

	public AsciiUtils() {
		fillArray();
	}

	private void fillArray() {
		asciiUntil32Table[0] = NULL;
		asciiUntil32Table[1] = START_OF_HEADING;
		asciiUntil32Table[2] = START_OF_TEXT;
		asciiUntil32Table[3] = END_OF_TEXT;
		asciiUntil32Table[4] = END_OF_TRANSMISSION;
		asciiUntil32Table[5] = ENQUIRY;
		asciiUntil32Table[6] = ACKNOWLEDGE;
		asciiUntil32Table[7] = BELL;
		asciiUntil32Table[8] = BACKSPACE;
		asciiUntil32Table[9] = HORIZONTAL_TAB;
		asciiUntil32Table[10] = NEW_LINE;
		asciiUntil32Table[11] = VERTICAL_TAB;
		asciiUntil32Table[12] = NEW_PAGE;
		asciiUntil32Table[13] = CARRIAGE_RETURN;
		asciiUntil32Table[14] = SHIFT_OUT;
		asciiUntil32Table[15] = SHIFT_IN;

		asciiUntil32Table[16] = DATA_LINK_ESCAPE;
		asciiUntil32Table[17] = DEVICE_CONTROL_1;
		asciiUntil32Table[18] = DEVICE_CONTROL_2;
		asciiUntil32Table[19] = DEVICE_CONTROL_3;
		asciiUntil32Table[20] = DEVICE_CONTROL_4;
		asciiUntil32Table[21] = NEGATIVE_ACKNOWLEDGE;
		asciiUntil32Table[22] = SYNCHRONOUS_IDLE;
		asciiUntil32Table[23] = END_OF_TRANSACTION_BLOCK;
		asciiUntil32Table[24] = CANCEL;
		asciiUntil32Table[25] = END_OF_MEDIUM;
		asciiUntil32Table[26] = SUBSTITUTE;
		asciiUntil32Table[27] = ESCAPE;
		asciiUntil32Table[28] = FILE_SEPARATOR;
		asciiUntil32Table[29] = GROUP_SEPARATOR;
		asciiUntil32Table[30] = RECORD_SEPARATOR;
		asciiUntil32Table[31] = UNIT_SEPARATOR;
	}

	/**
	 * Works only for codes 0 to 31; any other code throws ArrayIndexOutOfBoundsException.
	 */
	public String getCharByDecimalCode(int decimalCode) {
		return asciiUntil32Table[decimalCode];
	}

	public String getCharByHexaCode(String hexaCode) {
		// For example, "1b" parses to 27, which gives "ESC". Text that is not valid hex throws
		// NumberFormatException.
		int decimalCode = Integer.parseInt(hexaCode, 16);
		return getCharByDecimalCode(decimalCode);
	}

	public String getCharByOctalCode(String octCode) {
		// For example, "12" parses as octal to 10, which gives "LF".
		int decimalCode = Integer.parseInt(octCode, 8);
		return getCharByDecimalCode(decimalCode);
	}

	public int getDecimalCodeByName(String charName) {
		int decimalCode = -1;

		for (int index = 0; index < 32; index++) {
			String nameFromTable = asciiUntil32Table[index];
			// The input is upper-cased, so "esc" matches "ESC". An unknown name leaves -1, and a
			// null name throws NullPointerException.
			if (nameFromTable.equals(charName.toUpperCase())) {
				decimalCode = index;
				break;
			}
		}

		return decimalCode;
	}

	public String getHexaCodeByName(String charName) {
		int decimalCode = getDecimalCodeByName(charName);
		// For an unknown name, the -1 from getDecimalCodeByName becomes "ffffffff".
		return Integer.toHexString(decimalCode);
	}

	public String getOctalCodeByName(String charName) {
		int decimalCode = getDecimalCodeByName(charName);
		return Integer.toOctalString(decimalCode);
	}

	public String toHexString(int decimalCode) {
		String hexString = Integer.toHexString(decimalCode);

		// Pads to two digits below 16: 10 becomes "0x0a" and 31 becomes "0x1f".
		String initialString = decimalCode < 16 ? "0x0" : "0x";
		return initialString + hexString;
	}

	public String toOctalString(int decimalCode) {
		String octalString = Integer.toOctalString(decimalCode);

		// Adds a leading zero below 64: 8 becomes "010" and 0 becomes "00", while 64 stays "100".
		String initialString = decimalCode < 64 ? "0" : "";
		return initialString + octalString;
	}

}
