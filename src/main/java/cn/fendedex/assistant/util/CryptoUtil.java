/*
 * Groups static helpers around the zeus codec library. decode turns XorCodec data into UTF-8 bytes
 * and throws on failure. ByteUtil passes calls straight to XorCodec and checks a message header.
 * ZipUtil reads a whole stream and zlib-decompresses it, and Md5Util re-exposes the crypto
 * package's Md5Util under this class.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.zeus.validatorsdk.codec.XorCodec;
import cn.fendedex.zeus.validatorsdk.codec.ZlibUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 与服务端通讯的编解码：报文用 zeus 的 XorCodec 编码，压缩数据用 ZlibUtils 解压
 */
public class CryptoUtil {

    /**
     * 解码 XorCodec 编码的内容（SDK 写下的 prepared.json）
     */
    public static byte[] decode(byte[] data) throws IOException {
        StringBuffer sb = new StringBuffer();
        // XorCodec reports success with 0, and the decoded text is collected in sb.
        if (XorCodec.decode(data, sb) != 0) {
            throw new IOException("invalid data");
        }
        // The decoded text is re-encoded as UTF-8 bytes for the caller.
        return sb.toString().getBytes("UTF-8");
    }

    public static class ByteUtil {

        public static byte[] encode(byte[] data) {
            return XorCodec.encode(data);
        }

        public static int decode(byte[] data, StringBuffer sb) {
            return XorCodec.decode(data, sb);
        }

        /**
         * 报文至少有16字节的头和2字节的校验，以"jhw"开头
         */
        public static boolean isValid(byte[] data) {
            // Null and anything shorter than 18 bytes are rejected before the first three bytes
            // are read.
            return data != null && data.length >= 18 && data[0] == 'j' && data[1] == 'h' && data[2] == 'w';
        }
    }

    public static class ZipUtil {

        public static byte[] unzip(InputStream in) throws IOException {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // The whole stream is buffered before decompressing; the input stream is not closed
            // here.
            while ((n = in.read(buffer)) > 0) {
                bos.write(buffer, 0, n);
            }
            return ZlibUtils.decompress(bos.toByteArray());
        }
    }

    public static class Md5Util extends cn.fendedex.assistant.util.crypto.Md5Util {
    }
}
