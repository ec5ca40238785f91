/*
 * Computes the lowercase hex MD5 of a string's UTF-8 bytes.
 */
package cn.fendedex.zeus.validatorsdk.codec;

import java.security.MessageDigest;

public final class Hasher {

	/**
	 * 文本的md5(32位小写)
	 */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The & 0xFF makes each byte unsigned, so %02x writes two digits (0f, not a
				// sign-extended value), giving 32 characters.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
