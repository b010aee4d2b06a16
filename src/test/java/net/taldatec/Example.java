/*
 * Runs each replication transaction against an in-memory H2 table and the Cache side by side,
 * printing after each step the transaction's result, its notify flag, the table rows and the
 * cached rows. Two items are inserted with their own keys, the first is updated by its old row and
 * the second is deleted. It then shows a delete refused for having no key, and a delete that fails
 * on a dropped table while a log callback receives the failure. Last, it fills a TseResponse and
 * prints it together with a few Utils helpers.
 */
package net.taldatec;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.taldatec.transaction.Cache;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TReplicationDelete;
import net.taldatec.transaction.TReplicationInsert;
import net.taldatec.transaction.TReplicationUpdate;
import net.taldatec.transaction.TransactException;
import net.taldatec.transaction.Transaction;
import net.taldatec.transaction.TseResponse;
import net.taldatec.util.Utils;

/**
 * Does each job of the library on an H2 database in memory, as a caller would.
 */
public class Example {

	/** The caller's row: an item with its key and a name. */
	public static class Item extends TRow {
		private static final long serialVersionUID = 1L;

		/**
		 * The key that CacheTable binds to the key column and that the cache uses as its map key.
		 */
		private final Integer id;
		private final String name;

		public Item(Integer id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public Object getKey() {
			return id;
		}

		@Override
		public Object[] getValues() {
			// One value, because main gives the cache table the single column "name"; these values
			// must follow that column list in order.
			return new Object[] { name };
		}

		@Override
		public String toString() {
			// The same "id=name" form that print builds for table rows, so the table and cache
			// lists read alike.
			return id + "=" + name;
		}
	}

	public static void main(String[] args) throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:example")) {
			// The key is generated always, so writing an item's own id needs identity insert,
			// which CacheTable turns into OVERRIDING SYSTEM VALUE.
			db.createStatement().execute("CREATE TABLE item (id INT GENERATED ALWAYS AS IDENTITY PRIMARY KEY, name VARCHAR(40))");
			Cache cache = new Cache();
			// Registering by Item's class name also creates the empty map of cached rows that
			// print reads.
			cache.addCacheTable(Item.class, new CacheTable("item", "id", "name"));

			Item apple = new Item(1, "apple");
			for (Item item : new Item[] { apple, new Item(2, "plum") }) {
				TReplicationInsert insert = new TReplicationInsert();
				// Without it, the generated-always id column refuses the explicit id and
				// executeSQL throws with code SQL_ERROR.
				insert.setIdentityInsert(true);
				insert.setRow(item);
				run("insert " + item, insert, db, cache);
			}
			TReplicationUpdate update = new TReplicationUpdate();
			// The WHERE uses the old row's key 1, and on the cache side key 1 is removed before
			// the new row is put.
			update.setOldRow(apple);
			update.setRow(new Item(1, "pear"));
			run("update 1", update, db, cache);
			TReplicationDelete delete = new TReplicationDelete();
			// Only the key is read for a delete, so the name can be null.
			delete.setKey(new Item(2, null));
			run("delete 2", delete, db, cache);

			try {
				// No key is set, so executeSQL throws before it reaches the database.
				new TReplicationDelete().executeSQL(db, cache);
			} catch (TransactException e) {
				System.out.println("delete without key: code=" + e.getCode() + ", message=" + e.getMessage());
			}

			// Dropping the table makes the next delete fail in the database, which shows the
			// failure path.
			db.createStatement().execute("DROP TABLE item");
			delete = new TReplicationDelete();
			delete.setKey(new Item(1, null));
			try {
				// This overload also takes an ILog; the test expects the log to get the message
				// and the very exception that is then rethrown, with notify left true.
				delete.executeSQL(db, cache, (message, e) -> System.out.println("log: " + message + ": " + e.getMessage()));
			} catch (TransactException e) {
				System.out.println("delete without table: code=" + e.getCode() + ", notify=" + delete.isNotify());
			}
		}

		TseResponse response = new TseResponse();
		response.setCode(0);
		response.setTseTransaction("42");
		response.setTseStart(new Date());
		response.setPosId("pos-1");
		System.out.println(response);
		// Utils.max passes over the null and gives back the start date.
		System.out.println("coalesce(null, \"none\")=" + Utils.coalesce(null, "none") + ", isEmptyOrNull(\"  \")=" + Utils.isEmptyOrNull("  ")
				+ ", max(null, now)=" + Utils.max(null, response.getTseStart()));
	}

	private static void run(String step, Transaction transaction, Connection db, Cache cache) throws Exception {
		// executeSQL runs first and executeCache second, and each is printed after it runs, so the
		// notify shown after executeSQL already reflects its outcome.
		print(step + " executeSQL", transaction.executeSQL(db, cache), transaction, db, cache);
		print(step + " executeCache", transaction.executeCache(cache), transaction, db, cache);
	}

	private static void print(String step, Serializable rc, Transaction transaction, Connection db, Cache cache) throws SQLException {
		List<String> table = new ArrayList<>();
		// Sorted by id so the table list prints in key order.
		try (ResultSet rs = db.createStatement().executeQuery("SELECT id, name FROM item ORDER BY id")) {
			while (rs.next()) {
				table.add(Utils.parseInteger(rs, 1) + "=" + Utils.parseString(rs, 2));
			}
		}
		System.out.println(step + ": rc=" + rc + ", notify=" + transaction.isNotify() + ", table=" + table + ", cache="
				+ cache.getRows(Item.class.getName()).values());
	}
}
