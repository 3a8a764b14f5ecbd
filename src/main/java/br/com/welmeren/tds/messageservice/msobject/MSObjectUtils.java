package br.com.welmeren.tds.messageservice.msobject;

import br.com.welmeren.tds.messageservice.exception.MessageServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class MSObjectUtils {

	/**
	 * Constructor
	 */
	private MSObjectUtils() {

	}

	/**
	 * Create an instance of TBinaryBuffer from file.
	 *
	 * @param file
	 *            file to read
	 * @return an instance of TBinaryBuffer
	 * @throws MessageServiceException
	 *             if the file cannot be read
	 */
	public static TBinaryBuffer createTBinaryBufferFromFile(File file) throws MessageServiceException {
		// Returns a new buffer on every call; the null initial value is never returned, since any
		// read failure ends in the exception instead.
		TBinaryBuffer binaryBuffer = null;
		byte[] readBytes;
		try {
			readBytes = Files.readAllBytes(file.toPath());
			binaryBuffer = new TBinaryBuffer();
			binaryBuffer.setBuffer(readBytes);
			// Size comes from the file length as it is now, not from the bytes read, so the two
			// can differ if the file changes between the read and this call; files over 2 GiB
			// overflow the int cast.
			binaryBuffer.setSize((int) file.length());
			return binaryBuffer;
		} catch (IOException e) {
			throw new MessageServiceException(e);
		}
	}
}
