package net.taldatec.transaction;

import java.io.Serializable;

/**
 * Base of the caller's row classes: the key, and the values of the other columns in the order in
 * which the row's cache table names them.
 */
public abstract class TRow implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract Object getKey();

	/**
	 * Excludes the key; must match the cache table's columns in count and order.
	 */
	public abstract Object[] getValues();
}
