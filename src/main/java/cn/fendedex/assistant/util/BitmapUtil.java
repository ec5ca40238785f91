/*
 * Downloads one image over HTTP on the calling thread and decodes it, returning null instead of
 * throwing.
 */
package cn.fendedex.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片
 */
public class BitmapUtil {

	/**
	 * 同步下载并解码图片，失败返回 null
	 * @param timeoutSeconds 连接与读取超时（秒）
	 */
	public static Bitmap loadFromUrl(String url, int timeoutSeconds) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The same limit, converted to milliseconds, applies to connecting and to each read.
			conn.setConnectTimeout(timeoutSeconds * 1000);
			conn.setReadTimeout(timeoutSeconds * 1000);
			// Any status other than 200 counts as failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			// Runs on every exit, including the early null return, and closes the stream before
			// dropping the connection.
			IoUtils.closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
