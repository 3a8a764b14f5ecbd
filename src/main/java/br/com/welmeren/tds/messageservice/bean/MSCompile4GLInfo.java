/*
 * Holds the inputs of a compile request: file name, timestamp, checksum and a binary buffer.
 */
package br.com.welmeren.tds.messageservice.bean;

import br.com.welmeren.tds.messageservice.msobject.TBinaryBuffer;

import java.util.Date;

/**
 * Request bean for compile4GL; the native side reads the values set here.
 */
public final class MSCompile4GLInfo {
	private String filename = "";
	/**
	 * Defaults to the object's creation time until setDatetime replaces it.
	 */
	private Date datetime = new Date();
	private long checksum;
	/**
	 * A fresh buffer per instance, so getBuffer is not null until setBuffer stores null, and
	 * checksum starts at zero.
	 */
	private TBinaryBuffer buffer = new TBinaryBuffer();

	public String getFilename() {
		return this.filename;
	}

	public void setFilename(final String filename) {
		this.filename = filename;
	}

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

}
