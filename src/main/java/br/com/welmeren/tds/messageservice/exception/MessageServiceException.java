package br.com.welmeren.tds.messageservice.exception;

/**
 * Failure reported by the message service. It extends Throwable, not Exception, so a
 * catch (Exception e) does not catch it.
 */
public class MessageServiceException extends Throwable {

	private static final long serialVersionUID = 1L;

	public MessageServiceException(String message) {
		super(message);
	}

	/**
	 * The message becomes cause.toString(), or null when the cause is null.
	 */
	public MessageServiceException(Throwable cause) {
		super(cause);
	}

}
