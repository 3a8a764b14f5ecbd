package com.welmeren.jsenhap.exception;

/**
 * Falha na validação de chave ou DID, com o código do erro.
 */
public class JSenhaPWrapperException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * JSenhaPWrapper uses 1 for unexpected failures and 10, 11 or 99 for failed checks.
	 */
	private final int code;

	public JSenhaPWrapperException(int code, String message) {
		super(message);
		this.code = code;
	}

	public JSenhaPWrapperException(int code, Throwable cause) {
		// With only a cause, the message becomes cause.toString().
		super(cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
