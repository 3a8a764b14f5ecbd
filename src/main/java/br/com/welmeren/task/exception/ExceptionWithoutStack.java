/*
 * Checked exception that keeps its message in its own field instead of passing it to the
 * superclass constructor.
 */
package br.com.welmeren.task.exception;

public class ExceptionWithoutStack extends Exception {
	private String message;

	private static final long serialVersionUID = 1L;

	public ExceptionWithoutStack(String pMessage) {
		super();
		message = pMessage;
	}

	public String getMessage() {
		if (message == null) {
			message = super.getMessage();
		}
		return message;
	}
}
