/*
 * Computes an MD5 digest of raw bytes as lowercase hex for use as a download file name. The toHex
 * helper is shared with Md5Util, and the method returns an empty string if the digest cannot be
 * computed.
 */
package cn.fendedex.assistant.util.crypto;

import java.security.MessageDigest;

public class HashUtil {

    /**
     * 内容的md5，用作下载文件名
     */
    public static String hash(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking to 0-255 makes every byte produce exactly two hex digits, so -1 gives "ff";
            // the 16-byte digest becomes 32 characters.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
