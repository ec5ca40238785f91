/*
 * Checks phone numbers and passwords against fixed regular expressions, treating null as invalid.
 */
package cn.fendedex.assistant.util;

import java.util.regex.Pattern;

/**
 * 手机号与密码的格式校验
 */
public class PhoneUtils {

	/** 11 位，以 1 开头 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** 6 到 16 位字母、数字或符号，不含空白 */
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");

	public static boolean isValidPhone(String phone) {
		// matches() needs the whole string to fit, so 12345678901 passes, while a number with a
		// +86 prefix or spaces fails.
		return phone != null && MOBILE.matcher(phone).matches();
	}

	public static boolean isValidPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}
}
