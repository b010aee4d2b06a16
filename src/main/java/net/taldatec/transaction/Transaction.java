package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * A change that is applied on the database and on the cache. Notify starts true and is cleared
 * once the transaction is applied.
 */
public abstract class Transaction implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays true when executeSQL throws; the tests see it false after a success.
	 */
	private boolean notify = true;

	/**
	 * Returns the number of rows changed. Throws when the input is refused or the database fails.
	 */
	public abstract Serializable executeSQL(Connection db, Cache cache) throws TransactException;

	public abstract Serializable executeCache(Cache cache) throws TransactException;

	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	public boolean isNotify() {
		return notify;
	}
}
