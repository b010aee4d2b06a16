/*
 * Adds one row, either into the database or into the cache's in-memory rows, through the cache
 * table chosen by the row's runtime class name; a null row is rejected first and the notify flag
 * is cleared after success.
 */
package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

public class TReplicationInsert extends Transaction {
	private static final long serialVersionUID = 1L;

	private TRow row;
	/**
	 * Passed only to the database insert; the cache path does not use it. Defaults to false.
	 */
	private boolean identityInsert = false;

	public void setRow(TRow row) {
		this.row = row;
	}

	public TRow getRow() {
		return this.row;
	}

	@Override
	public Serializable executeSQL(Connection db, Cache cache) throws TransactException {
		if (row == null) {
			throw new TransactException(14, "cannot insert null row");
		}

		Serializable rc = cache.getCacheTable(row.getClass().getName()).insert(db, row, identityInsert);
		setNotify(false);
		return rc;
	}

	@Override
	public Serializable executeCache(Cache cache) throws TransactException {
		if (row == null) {
			throw new TransactException(14, "cannot insert null row");
		}

		Serializable rc = cache.getCacheTable(row.getClass().getName()).insert(cache.getRows(row.getClass().getName()), row);
		setNotify(false);
		return rc;
	}

	public void setIdentityInsert(boolean identityInsert) {
		this.identityInsert = identityInsert;
	}

	public boolean isIdentityInsert() {
		return identityInsert;
	}

}
