// Stand-in for the maker's dev.* utility library (not served by any registry):
// written from its callers in com.jp.protection.
package dev.util;

public class StringUtils {

	// true when the string is null or holds only white space
	public static boolean noValue(String s) {
		return s == null || s.trim().length() == 0;
	}

	// null-safe equality
	public static boolean equals(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}
}
