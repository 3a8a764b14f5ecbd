package br.com.welmeren.tds.messageservice.msobject;

/**
 * Byte buffer sent to the server together with its size.
 */
public final class TBinaryBuffer {
	private byte[] buffer;
	/**
	 * Can differ from buffer.length once setSize is called. The default constructor leaves buffer
	 * null and size 0.
	 */
	private int size;

	public TBinaryBuffer() {
	}

	/**
	 * Keeps the given array itself and takes its length as the size.
	 */
	public TBinaryBuffer(final byte[] buffer) {
		this.buffer = buffer;
		// A null array throws NullPointerException here.
		this.size = buffer.length;
	}

	public byte[] getBuffer() {
		return this.buffer;
	}

	/**
	 * Keeps the given array itself and takes its length as the size; a later setSize overrides it.
	 */
	public void setBuffer(final byte[] buffer) {
		this.buffer = buffer;
		this.size = buffer.length;
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(final int size) {
		this.size = size;
	}

}
