package br.com.welmeren.tds.messageservice.msobject;

import java.util.Date;

/**
 * One program of an RPO listing: its name and the date it was compiled.
 */
public final class MSRpoObject {
	private String name;
	private Date date;

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this object.
	 */
	public Date getDate() {
		return this.date;
	}

	public void setDate(final Date date) {
		this.date = date;
	}

}
