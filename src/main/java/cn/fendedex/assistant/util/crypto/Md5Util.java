/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes using HashUtil.toHex. It returns an
 * empty string on any exception, including the NullPointerException thrown when the text is null.
 */
package cn.fendedex.assistant.util.crypto;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * 32位小写的md5
     */
    public static String md5(String text) {
        try {
            return HashUtil.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }
}
