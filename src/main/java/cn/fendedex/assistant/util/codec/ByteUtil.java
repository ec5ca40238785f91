/*
 * Decodes a byte array as UTF-8 and appends the text to a StringBuffer.
 */
package cn.fendedex.assistant.util.codec;

import java.nio.charset.Charset;

public class ByteUtil {

    /**
     * 把未编码的返回内容按UTF-8追加到sb，null不追加
     */
    public static void appendBytes(byte[] data, StringBuffer sb) {
        if (data != null) {
            // The charset is fixed, so the output does not depend on the platform default.
            sb.append(new String(data, Charset.forName("UTF-8")));
        }
    }
}
