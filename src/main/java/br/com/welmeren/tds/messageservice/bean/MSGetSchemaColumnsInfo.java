/*
 * Fixes the parent message's data type to MER_SX2 through the superclass constructor.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetSchemaColumnsInfo extends MSMerDataMsgInfo {
	public MSGetSchemaColumnsInfo() {
		super(MerDataType.MER_SX2);
	}
}
