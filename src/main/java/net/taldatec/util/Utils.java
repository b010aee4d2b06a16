/*
 * Static null-tolerant helpers: coalesce picks the first non-null argument, the equals overloads
 * compare possibly-null values, isEmptyOrNull tests for absence, max picks the later date, and the
 * parse methods read one JDBC column into a boxed value that is null for SQL NULL or a null
 * ResultSet.
 */
package net.taldatec.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class Utils {

	public static String coalesce(String a, String b) {
		return a == null ? b : a;
	}
	
	public static Integer coalesce(Integer a, Integer b) {
		return a == null ? b : a;
	}
		
	public static Long coalesce(Long a, Long b) {
		return a == null ? b : a;
	}

	public static Double coalesce(Double a, Double b) {
		return a == null ? b : a;
	}
	
	public static Boolean coalesce(Boolean a, Boolean b) {
		return a == null ? b : a;
	}

	public static Date coalesce(Date a, Date b) {
		return a == null ? b : a;
	}
	
	/**
	 * Two nulls are equal, one null is unequal to anything, otherwise the value's own equals
	 * decides; the other equals overloads follow the same pattern.
	 */
	public static boolean equals(Integer a, Integer b) {
		if (a == null) {
			if (b == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (b == null) {
				return false;
			} else {
				return a.equals(b);
			}
		}
	}

	public static boolean equals(Boolean a, Boolean b) {
		if (a == null) {
			if (b == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (b == null) {
				return false;
			} else {
				return a.equals(b);
			}
		}
	}

	public static boolean equals(String a, String b) {
		if (a == null) {
			if (b == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (b == null) {
				return false;
			} else {
				return a.equals(b);
			}
		}
	}

	public static boolean isTrue(Boolean a) {
		return a == null ? false : a;
	}

	public static boolean equals(Long a, Long b) {
		if (a == null) {
			if (b == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (b == null) {
				return false;
			} else {
				return a.equals(b);
			}
		}
	}
	
	public static boolean equals(Date a, Date b) {
		if (a == null) {
			if (b == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (b == null) {
				return false;
			} else {
				return a.equals(b);
			}
		}
	}
	
	/**
	 * Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
	 */
	public static boolean equals(Double a, Double b) {
		if (a == null) {
			if (b == null) {
				return true;
			} else {
				return false;
			}
		} else {
			if (b == null) {
				return false;
			} else {
				return a.equals(b);
			}
		}
	}
	
	public static boolean isEmptyOrNull(Integer a) {
		if (a == null) {
			return true;
		}
		return false;
	}

	public static boolean isEmptyOrNull(Double a) {
		if (a == null) {
			return true;
		}
		return false;
	}

	/**
	 * Trimming makes a blank string such as three spaces count as empty, unlike the numeric
	 * overloads, which only test for null.
	 */
	public static boolean isEmptyOrNull(String a) {
		if (a == null) {
			return true;
		}
		if (a.trim().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Each coalesce fills a null side with the other, so d1 and d2 are null only when both inputs
	 * are; for (null, t) both become t and t is returned. Equal dates return date2.
	 */
	public static Date max(Date date1, Date date2) {
		Date d1 = coalesce(date1, date2);
		Date d2 = coalesce(date2, date1);
		if (d1 == null) {
			return d2;
		} else if (d2 == null) {
			return d1;
		} else if (d1.after(d2)) {
			return d1;
		} else {
			return d2;
		}
	}
	
	/**
	 * No wasNull check is needed because getString already returns null for SQL NULL; i is a JDBC
	 * column index starting at 1.
	 */
	public static String parseString(ResultSet rs, int i) throws SQLException {
		if (rs != null) {
			return rs.getString(i);
		}
		return null;
	}

	public static Date parseDate(ResultSet rs, int i) throws SQLException {
		if (rs != null) {
			java.sql.Timestamp x = rs.getTimestamp(i);
			// getTimestamp gives null for SQL NULL, so this check keeps getTime from being called
			// on null.
			if (!rs.wasNull()) {
				return new Date(x.getTime());
			}
		}
		return null;
	}

	public static Integer parseInteger(ResultSet rs, int i) throws SQLException {
		if (rs != null) {
			// getInt returns 0 for SQL NULL, so wasNull is what separates a stored 0, returned as
			// 0, from NULL, returned as null; the Long, Float and Double readers do the same.
			int x = rs.getInt(i);
			if (!rs.wasNull()) {
				return x;
			}
		}
		return null;
	}

	public static Long parseLong(ResultSet rs, int i) throws SQLException {
		if (rs != null) {
			long x = rs.getLong(i);
			if (!rs.wasNull()) {
				return x;
			}
		}
		return null;
	}

	public static Float parseFloat(ResultSet rs, int i) throws SQLException {
		if (rs != null) {
			float x = rs.getFloat(i);
			if (!rs.wasNull()) {
				return x;
			}
		}
		return null;
	}

	public static Double parseDouble(ResultSet rs, int i) throws SQLException {
		if (rs != null) {
			double x = rs.getDouble(i);
			if (!rs.wasNull()) {
				return x;
			}
		}
		return null;
	}
	
}
