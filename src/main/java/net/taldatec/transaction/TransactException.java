package net.taldatec.transaction;

/**
 * A transaction that could not be applied, with a code that tells why.
 */
public class TransactException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int code;

	public TransactException(int code, String message) {
		super(message);
		this.code = code;
	}

	public TransactException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	/**
	 * SQL_ERROR marks database failures; other codes mark refused input.
	 */
	public int getCode() {
		return code;
	}
}
