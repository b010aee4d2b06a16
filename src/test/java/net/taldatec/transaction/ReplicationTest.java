package net.taldatec.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import net.taldatec.Example.Item;

/**
 * Tests the three replication transactions on a new in-memory H2 table and a new Cache for each
 * test. The tests check the returned counts and the notify flag, and check that the table and the
 * cache end with the same rows. They cover inserting an own key with and without identity insert,
 * refusing a missing row or key, updating by the old key including a key that is not found,
 * deleting, and a database failure that is logged and then rethrown.
 */
class ReplicationTest {

	private Connection db;
	private Cache cache;

	@BeforeEach
	void setUp() throws SQLException {
		// A plain "jdbc:h2:mem:" gives each connection its own private database, so a test never
		// sees another test's rows; tearDown closes it.
		db = DriverManager.getConnection("jdbc:h2:mem:");
		db.createStatement().execute("CREATE TABLE item (id INT GENERATED ALWAYS AS IDENTITY PRIMARY KEY, name VARCHAR(40))");
		cache = new Cache();
		cache.addCacheTable(Item.class, new CacheTable("item", "id", "name"));
	}

	@AfterEach
	void tearDown() throws SQLException {
		db.close();
	}

	@Test
	void insertPutsTheRowWithItsOwnKey() throws Exception {
		TReplicationInsert insert = new TReplicationInsert();
		insert.setIdentityInsert(true);
		insert.setRow(new Item(7, "apple"));
		// The count comes from executeUpdate, and a successful executeSQL clears notify.
		assertEquals(1, insert.executeSQL(db, cache));
		assertFalse(insert.isNotify());
		assertEquals(1, insert.executeCache(cache));
		assertRows("[7=apple]");
	}

	@Test
	void insertWithoutIdentityInsertIsRefusedByAGeneratedKey() {
		TReplicationInsert insert = new TReplicationInsert();
		insert.setRow(new Item(7, "apple"));
		// The generated-always id column refuses the explicit id 7; the SQLException comes back
		// wrapped with code SQL_ERROR, and notify stays true because nothing was applied.
		TransactException e = assertThrows(TransactException.class, () -> insert.executeSQL(db, cache));
		assertEquals(CacheTable.SQL_ERROR, e.getCode());
		assertInstanceOf(SQLException.class, e.getCause());
		assertTrue(insert.isNotify());
	}

	@Test
	void nullRowsAreRefused() {
		TReplicationUpdate update = new TReplicationUpdate();
		// This update has a new row but no old row, and is still refused, so both rows are needed.
		update.setRow(new Item(1, "pear"));
		// Each case expects code 14 and the exact message, from executeSQL and from executeCache
		// alike.
		assertRefused("cannot insert null row", () -> new TReplicationInsert().executeSQL(db, cache));
		assertRefused("cannot insert null row", () -> new TReplicationInsert().executeCache(cache));
		assertRefused("cannot update null row", () -> new TReplicationUpdate().executeSQL(db, cache));
		assertRefused("cannot update null row", () -> new TReplicationUpdate().executeCache(cache));
		assertRefused("cannot update null row", () -> update.executeSQL(db, cache));
		assertRefused("cannot update null row", () -> update.executeCache(cache));
		assertRefused("cannot delete null key", () -> new TReplicationDelete().executeSQL(db, cache));
		assertRefused("cannot delete null key", () -> new TReplicationDelete().executeCache(cache));
	}

	@Test
	void updateChangesOnlyTheRowFoundByTheOldKey() throws Exception {
		Item apple = new Item(1, "apple");
		insert(apple);
		insert(new Item(2, "plum"));
		TReplicationUpdate update = new TReplicationUpdate();
		update.setOldRow(apple);
		update.setRow(new Item(1, "pear"));
		assertEquals(1, update.executeSQL(db, cache));
		assertEquals(1, update.executeCache(cache));
		assertFalse(update.isNotify());
		assertRows("[1=pear, 2=plum]");

		// Old key 3 matches nothing: the SQL update changes 0 rows, and the cache removal finds
		// nothing, so it returns 0 without putting the new row.
		update.setOldRow(new Item(3, "fig"));
		assertEquals(0, update.executeSQL(db, cache));
		assertEquals(0, update.executeCache(cache));
		assertRows("[1=pear, 2=plum]");
	}

	@Test
	void deleteRemovesTheRow() throws Exception {
		insert(new Item(1, "apple"));
		insert(new Item(2, "plum"));
		TReplicationDelete delete = new TReplicationDelete();
		delete.setKey(new Item(1, null));
		assertEquals(1, delete.executeSQL(db, cache));
		assertEquals(1, delete.executeCache(cache));
		assertFalse(delete.isNotify());
		assertRows("[2=plum]");
	}

	@Test
	void deleteLogsAndRethrowsADatabaseFailure() throws Exception {
		db.createStatement().execute("DROP TABLE item");
		TReplicationDelete delete = new TReplicationDelete();
		delete.setKey(new Item(1, null));
		Object[] logged = new Object[2];
		// The log receives a message of the form TDelete[class name (key)] and the same exception
		// object that the call throws.
		TransactException e = assertThrows(TransactException.class, () -> delete.executeSQL(db, cache, (message, t) -> {
			logged[0] = message;
			logged[1] = t;
		}));
		assertEquals("TDelete[" + Item.class.getName() + " (1)]", logged[0]);
		assertSame(e, logged[1]);
		assertEquals(CacheTable.SQL_ERROR, e.getCode());
		assertInstanceOf(SQLException.class, e.getCause());
		assertTrue(delete.isNotify());
	}

	/**
	 * Setup helper that writes a row with its own key to both the table and the cache; its results
	 * are not checked.
	 */
	private void insert(Item item) throws TransactException {
		TReplicationInsert insert = new TReplicationInsert();
		insert.setIdentityInsert(true);
		insert.setRow(item);
		insert.executeSQL(db, cache);
		insert.executeCache(cache);
	}

	private void assertRows(String expected) throws SQLException {
		List<String> table = new ArrayList<>();
		try (ResultSet rs = db.createStatement().executeQuery("SELECT id, name FROM item ORDER BY id")) {
			while (rs.next()) {
				table.add(rs.getInt(1) + "=" + rs.getString(2));
			}
		}
		assertEquals(expected, table.toString());
		// Item.toString gives the same "id=name" form, so one expected string covers both the
		// table and the cache.
		assertEquals(expected, cache.getRows(Item.class.getName()).values().toString());
	}

	private static void assertRefused(String message, Executable call) {
		TransactException e = assertThrows(TransactException.class, call);
		// The refusals expect code 14, which is distinct from SQL_ERROR's 15.
		assertEquals(14, e.getCode());
		assertEquals(message, e.getMessage());
	}
}
