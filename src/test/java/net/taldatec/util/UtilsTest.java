package net.taldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Tests the null-tolerant Utils helpers: coalesce, equals, isTrue, isEmptyOrNull, max over dates,
 * and the ResultSet readers, which are expected to give null for SQL NULL and for a null ResultSet
 * instead of throwing.
 */
class UtilsTest {

	@Test
	void helpersTakeNullAsAValue() {
		assertEquals("b", Utils.coalesce(null, "b"));
		assertEquals("a", Utils.coalesce("a", "b"));
		// The cast settles which equals overload two bare nulls call.
		assertTrue(Utils.equals((Integer) null, null));
		assertFalse(Utils.equals(1, null));
		assertFalse(Utils.equals(null, "a"));
		assertTrue(Utils.equals("a", "a"));
		assertFalse(Utils.isTrue(null));
		assertTrue(Utils.isTrue(true));
		assertTrue(Utils.isEmptyOrNull((Integer) null));
		// A string of only whitespace counts as empty, not just the empty string.
		assertTrue(Utils.isEmptyOrNull("  "));
		assertFalse(Utils.isEmptyOrNull("a"));
	}

	@Test
	void maxTakesTheLaterDateAndPassesOverNull() {
		Date early = new Date(1000);
		Date late = new Date(2000);
		assertEquals(late, Utils.max(early, late));
		assertEquals(late, Utils.max(late, early));
		assertEquals(early, Utils.max(null, early));
		assertEquals(early, Utils.max(early, null));
		// Two nulls give null rather than throwing.
		assertNull(Utils.max(null, null));
	}

	@Test
	void readersGiveNullForSqlNullAndForNoResultSet() throws SQLException {
		try (Connection db = DriverManager.getConnection("jdbc:h2:mem:");
				ResultSet rs = db.createStatement().executeQuery("SELECT 'a', TIMESTAMP '2026-01-02 03:04:05', 0, 5000000000, 1.5, 2.5, NULL")) {
			rs.next();
			assertEquals("a", Utils.parseString(rs, 1));
			// Compared as milliseconds, so the check does not depend on which Date subclass comes
			// back.
			assertEquals(Timestamp.valueOf("2026-01-02 03:04:05").getTime(), Utils.parseDate(rs, 2).getTime());
			// A stored 0 must come back as 0 and not as null, so the reader has to tell zero from
			// SQL NULL.
			assertEquals(0, Utils.parseInteger(rs, 3));
			assertEquals(5000000000L, Utils.parseLong(rs, 4));
			assertEquals(1.5f, Utils.parseFloat(rs, 5));
			assertEquals(2.5, Utils.parseDouble(rs, 6));
			assertNull(Utils.parseString(rs, 7));
			assertNull(Utils.parseDate(rs, 7));
			assertNull(Utils.parseInteger(rs, 7));
			assertNull(Utils.parseLong(rs, 7));
			assertNull(Utils.parseFloat(rs, 7));
			assertNull(Utils.parseDouble(rs, 7));
		}
		// A null ResultSet gives null instead of a NullPointerException.
		assertNull(Utils.parseString(null, 1));
		assertNull(Utils.parseDate(null, 1));
		assertNull(Utils.parseInteger(null, 1));
		assertNull(Utils.parseLong(null, 1));
		assertNull(Utils.parseFloat(null, 1));
		assertNull(Utils.parseDouble(null, 1));
	}
}
