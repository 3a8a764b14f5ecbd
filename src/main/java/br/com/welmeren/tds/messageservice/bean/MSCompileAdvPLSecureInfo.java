/*
 * Groups a file name, a timestamp, a checksum, a binary buffer and a byte array for a compile
 * request. Each is exposed through a plain getter and setter.
 */
package br.com.welmeren.tds.messageservice.bean;

import br.com.welmeren.tds.messageservice.msobject.TBinaryBuffer;

import java.util.Date;

public final class MSCompileAdvPLSecureInfo {
	private String filename = "";
	/**
	 * Defaults to the moment this object is built, unless setDatetime replaces it.
	 */
	private Date datetime = new Date();
	private long checksum;
	private TBinaryBuffer buffer = new TBinaryBuffer();
	/**
	 * Stays null until setSymmEncrypt is called, while the other reference fields start non-null.
	 */
	private byte[] symmEncrypt;

	public String getFilename() {
		return this.filename;
	}

	public void setFilename(final String filename) {
		this.filename = filename;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this object's
	 * value.
	 */
	public Date getDatetime() {
		return this.datetime;
	}

	public void setDatetime(final Date datetime) {
		this.datetime = datetime;
	}

	public long getChecksum() {
		return this.checksum;
	}

	public void setChecksum(final long checksum) {
		this.checksum = checksum;
	}

	public TBinaryBuffer getBuffer() {
		return this.buffer;
	}

	public void setBuffer(final TBinaryBuffer buffer) {
		this.buffer = buffer;
	}

	public byte[] getSymmEncrypt() {
		return this.symmEncrypt;
	}

	public void setSymmEncrypt(final byte[] symmEncrypt) {
		this.symmEncrypt = symmEncrypt;
	}

}
