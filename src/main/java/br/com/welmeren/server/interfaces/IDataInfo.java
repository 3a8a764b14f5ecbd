/*
 * An item whose value can be set from an int, a String or a boolean and read back as an Object.
 */
package br.com.welmeren.server.interfaces;

public interface IDataInfo extends IItemInfo {

	public void setValue(int value);

	public void setValue(String data);

	public void setValue(boolean data);

	public Object getValue();

}
