package net.taldatec.transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Writes the rows of one class to its database table, or to its cached rows. Each write returns
 * the number of rows that it changed.
 */
public class CacheTable {

	/** The code of a TransactException that the database caused. */
	public static final int SQL_ERROR = 15;

	private final String name;
	private final String keyColumn;
	private final String[] columns;

	public CacheTable(String name, String keyColumn, String... columns) {
		this.name = name;
		this.keyColumn = keyColumn;
		this.columns = columns;
	}

	/**
	 * With identityInsert, the row's own key goes into a key column that is generated always.
	 */
	public Integer insert(Connection db, TRow row, boolean identityInsert) throws TransactException {
		// The key goes first because the column list starts with keyColumn. For example, Item(1,
		// "apple") binds [1, "apple"].
		List<Object> values = new ArrayList<>(Arrays.asList(row.getValues()));
		values.add(0, row.getKey());
		// There is one placeholder per bound value, so getValues must give exactly one value per
		// column, in order.
		return execute(db, "INSERT INTO " + name + " (" + keyColumn + ", " + String.join(", ", columns) + ")"
				+ (identityInsert ? " OVERRIDING SYSTEM VALUE" : "") + " VALUES (" + String.join(", ", Collections.nCopies(values.size(), "?")) + ")", values);
	}

	public Integer update(Connection db, TRow row, TRow oldRow) throws TransactException {
		List<Object> values = new ArrayList<>(Arrays.asList(row.getValues()));
		// The old key binds last, to the WHERE placeholder. SET lists only the columns, never
		// keyColumn. For example, "UPDATE item SET name = ? WHERE id = ?" binds ["pear", 1].
		values.add(oldRow.getKey());
		return execute(db, "UPDATE " + name + " SET " + String.join(" = ?, ", columns) + " = ? WHERE " + keyColumn + " = ?", values);
	}

	public Integer delete(Connection db, TRow key) throws TransactException {
		return execute(db, "DELETE FROM " + name + " WHERE " + keyColumn + " = ?", Collections.singletonList(key.getKey()));
	}

	/**
	 * Always counts one, even when a row with the same key is replaced.
	 */
	public Integer insert(Map<Object, TRow> rows, TRow row) {
		rows.put(row.getKey(), row);
		return 1;
	}

	public Integer update(Map<Object, TRow> rows, TRow row, TRow oldRow) {
		// Only a row found under the old key is replaced. It is then stored under the new row's
		// key.
		if (rows.remove(oldRow.getKey()) == null) {
			return 0;
		}
		rows.put(row.getKey(), row);
		return 1;
	}

	public Integer delete(Map<Object, TRow> rows, TRow key) {
		return rows.remove(key.getKey()) == null ? 0 : 1;
	}

	private Integer execute(Connection db, String sql, List<Object> values) throws TransactException {
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			// JDBC numbers parameters from 1.
			for (int i = 0; i < values.size(); i++) {
				ps.setObject(i + 1, values.get(i));
			}
			return ps.executeUpdate();
		} catch (SQLException e) {
			// Every SQLException becomes SQL_ERROR and is kept as the cause.
			throw new TransactException(SQL_ERROR, e.getMessage(), e);
		}
	}
}
