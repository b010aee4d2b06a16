/*
 * Replaces a stored row with a new one, in the database or in the cache's in-memory rows, through
 * the cache table chosen by the new row's runtime class name; both the new and the previous row
 * are required.
 */
package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

public class TReplicationUpdate extends Transaction {
	private static final long serialVersionUID = 1L;

	private TRow row;
	/**
	 * The row as it was before the change; it is handed to the table's update next to row, and
	 * both paths refuse to run without it.
	 */
	private TRow oldRow;

	public void setRow(TRow row) {
		this.row = row;
	}

	public TRow getRow() {
		return this.row;
	}

	public void setOldRow(TRow oldRow) {
		this.oldRow = oldRow;
	}

	public TRow getOldRow() {
		return oldRow;
	}

	@Override
	public Serializable executeSQL(Connection db, Cache cache) throws TransactException {
		if (row == null) {
			throw new TransactException(14, "cannot update null row");
		}

		if (oldRow == null) {
			throw new TransactException(14, "cannot update null row");
		}

		Serializable rc = cache.getCacheTable(row.getClass().getName()).update(db, row, oldRow);
		setNotify(false);
		return rc;
	}

	@Override
	public Serializable executeCache(Cache cache) throws TransactException {
		if (row == null) {
			throw new TransactException(14, "cannot update null row");
		}

		if (oldRow == null) {
			throw new TransactException(14, "cannot update null row");
		}

		Serializable rc = cache.getCacheTable(row.getClass().getName()).update(cache.getRows(row.getClass().getName()), row, oldRow);
		setNotify(false);
		return rc;
	}
}
