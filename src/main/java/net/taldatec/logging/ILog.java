package net.taldatec.logging;

/**
 * Receives the failures that a transaction logs; the library's caller hands it in.
 */
public interface ILog {

	/**
	 * The message names the failed transaction; e is the exception that is then thrown.
	 */
	void log(String message, Throwable e);
}
