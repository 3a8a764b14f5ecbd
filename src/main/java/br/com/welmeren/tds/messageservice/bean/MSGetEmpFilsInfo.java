/*
 * Fixes the parent message's data type to MER_SM0 and reports it as that constant's ordinal.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetEmpFilsInfo extends MSMerDataMsgInfo {

	public MSGetEmpFilsInfo() {
		super(MerDataType.MER_SM0);
	}

	/**
	 * The ordinal follows the enum's declaration order, so reordering the MerDataType constants
	 * changes the value returned here.
	 */
	@Override
	public int getMerDataTypeCode() {
		return this.getMerDataType().ordinal();
	}
}
