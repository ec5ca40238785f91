/*
 * Builds the web login value by joining the sid, a "|" and the MD5 of the user agent, running
 * those bytes through XorCodec.encode, and Base64-encoding the result without line breaks.
 */
package cn.fendedex.assistant.util.crypto;

import android.util.Base64;

import cn.fendedex.zeus.validatorsdk.codec.XorCodec;

public class Encryptor {

    /**
     * 网页登录态 user_sid：si 与浏览器 UA 的摘要一起编码
     */
    public static String encode(String sid, String userAgent) {
        byte[] data = XorCodec.encode((sid + "|" + Md5Util.md5(userAgent)).getBytes());
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
