/*
 * Blank checks and trimming for strings, with null treated as empty.
 */
package cn.fendedex.zeus.validatorsdk.storage;

public final class StringUtil {

	public static boolean isEmpty(String s) {
		// Because of the trim, a string of only spaces counts as empty.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 去掉首尾空白，null变为空串
	 */
	public static String normalize(String s) {
		return s == null ? "" : s.trim();
	}
}
