package net.taldatec.transaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds, for each row class name, the cache table that writes that class and its cached rows by
 * key.
 */
public class Cache {

	private final Map<String, CacheTable> tables = new HashMap<>();
	private final Map<String, Map<Object, TRow>> rows = new HashMap<>();

	/**
	 * Adding a class again replaces its table and starts its cached rows empty.
	 */
	public void addCacheTable(Class<? extends TRow> rowClass, CacheTable table) {
		tables.put(rowClass.getName(), table);
		rows.put(rowClass.getName(), new HashMap<>());
	}

	public CacheTable getCacheTable(String rowClassName) {
		return tables.get(rowClassName);
	}

	/**
	 * Null for a class name that was never added.
	 */
	public Map<Object, TRow> getRows(String rowClassName) {
		return rows.get(rowClassName);
	}
}
