package br.com.welmeren.tds.messageservice.bean;

/**
 * Base request bean for data queries; each subclass fixes the query type in its constructor.
 */
public abstract class MSMerDataMsgInfo {

	/**
	 * Query types; the code sent to the native side is the ordinal, so the order matters.
	 */
	public enum MerDataType {
		MER_SM0, MER_SX2, MER_SX3
	}

	/**
	 * Fixed at construction. If it is null, getMerDataTypeCode throws a NullPointerException.
	 */
	private final MerDataType merDataType;
	private String environment = "";

	public MSMerDataMsgInfo(final MerDataType merDataType) {
		this.merDataType = merDataType;
	}

	public MerDataType getMerDataType() {
		return this.merDataType;
	}

	/**
	 * For example, MER_SM0 gives 0 and MER_SX3 gives 2.
	 */
	public int getMerDataTypeCode() {
		return this.merDataType.ordinal();
	}

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

}
