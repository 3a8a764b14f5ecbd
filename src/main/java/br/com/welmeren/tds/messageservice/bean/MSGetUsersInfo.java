/*
 * Holds one column count for a users request. It is 14 unless setColumnNumbers replaces it, and no
 * range is checked.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSGetUsersInfo {
	private int columnNumbers = 14;

	public int getColumnNumbers() {
		return columnNumbers;
	}

	public void setColumnNumbers(int columnNumbers) {
		this.columnNumbers = columnNumbers;
	}
}
