/*
 * Holds a resource upload: its name, a timestamp, a checksum and the bytes in a TBinaryBuffer,
 * which carries its own size.
 */
package br.com.welmeren.tds.messageservice.bean;

import br.com.welmeren.tds.messageservice.msobject.TBinaryBuffer;

import java.util.Date;

/**
 * Request bean for sendResource; the native side reads the values set here.
 */
public final class MSSendResourceInfo {
	private String resourceName = "";
	/**
	 * The date defaults to the moment the bean is built and the buffer to an empty TBinaryBuffer
	 * whose array is null and size 0; checksum starts at 0.
	 */
	private Date datetime = new Date();
	private long checksum;
	private TBinaryBuffer buffer = new TBinaryBuffer();

	public String getResourceName() {
		return this.resourceName;
	}

	public void setResourceName(final String resourceName) {
		this.resourceName = resourceName;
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
