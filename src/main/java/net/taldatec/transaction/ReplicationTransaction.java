package net.taldatec.transaction;

/**
 * Base of the transactions that replicate a change of one row.
 */
public abstract class ReplicationTransaction extends Transaction {
	/**
	 * Fixed so that the serialized form does not depend on a computed version id.
	 */
	private static final long serialVersionUID = 1L;
}
