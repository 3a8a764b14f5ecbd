/*
 * Checked exception that carries only a message.
 */
package br.com.welmeren.debug.exception;

public class InvalidInformationException extends Exception{

	private static final long serialVersionUID = 1L;

	public InvalidInformationException(String message) {
		super(message);
	}

}
