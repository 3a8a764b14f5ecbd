/*
 * Fixes the parent message's data type to MER_SX3 through the superclass constructor.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetSchemaTablesInfo extends MSMerDataMsgInfo {
	public MSGetSchemaTablesInfo() {
		super(MerDataType.MER_SX3);
	}
}
