/*
 * Removes one row, identified by key, from the database or from the cache's in-memory rows; both
 * paths pick the cache table by the key's runtime class name and clear the notify flag only after
 * the delete returns.
 */
package net.taldatec.transaction;

import java.io.Serializable;
import java.sql.Connection;

import net.taldatec.logging.ILog;

public class TReplicationDelete extends ReplicationTransaction {

	
	private static final long serialVersionUID = 1L;

	private TRow key;

	public void setKey(TRow key) {
		this.key = key;
	}

	public TRow getKey() {
		return key;
	}

	public Serializable executeSQL(Connection db, Cache cache) throws TransactException {
		return executeSQL(db, cache, null);
	}

	/**
	 * A failed delete is logged, or printed to standard error when log is null, then rethrown, so
	 * setNotify is not reached.
	 */
	public Serializable executeSQL(Connection db, Cache cache, ILog log) throws TransactException {
		if (key == null) {
			throw new TransactException(14, "cannot delete null key");
		}
		Serializable rc;
		try {
			rc = cache.getCacheTable(key.getClass().getName()).delete(db, key);
		} catch (TransactException e) {
			if (log != null) {
				String id = "";
				if (getKey() != null) {
					id += getKey().getClass().getName() + " (" + getKey().getKey() + ")";
				}

				log.log("TDelete[" + id + "]", e);
			} else {
				e.printStackTrace();
			}
			throw e;
		}

		setNotify(false);
		return rc;
	}

	public Serializable executeCache(Cache cache) throws TransactException {
		return executeCache(cache, null);
	}

	public Serializable executeCache(Cache cache, ILog log) throws TransactException {
		if (key == null) {
			throw new TransactException(14, "cannot delete null key");
		}

		// Same table lookup, but the cache's own row set for that class takes the place of the
		// connection.
		Serializable rc = cache.getCacheTable(key.getClass().getName()).delete(cache.getRows(key.getClass().getName()), key);
		setNotify(false);
		return rc;
	}
}
