/*
 * Compares dotted version strings numerically, one segment at a time.
 */
package com.nordenex.mc.yule.util;

/**
 * 版本比较
 */
public class VersionUtil {

	/**
	 * 逐段比较版本号，如 "1.2" 与 "1.10"
	 * @return newest 比 current 新时为 true
	 */
	public static boolean isUpdate(String current, String newest) {
		String[] cur = current.split("\\.");
		String[] nev = newest.split("\\.");
		for (int i = 0; i < Math.max(cur.length, nev.length); i++) {
			// A missing segment counts as 0, so "1.2" and "1.2.0" are equal and the result is
			// false.
			int c = i < cur.length ? parse(cur[i]) : 0;
			int n = i < nev.length ? parse(nev[i]) : 0;
			if (c != n) {
				return n > c;
			}
		}
		return false;
	}

	private static int parse(String part) {
		// Keeps only the leading digits: "10-beta" gives 10, and "rc1" gives "", which becomes 0.
		String digits = part.replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
