/*
 * Sends a form-encoded POST and reads the whole reply into a string, decoded with the same charset
 * enc used for the body. A non-200 status, an I/O error or an unknown charset name all yield null
 * instead of an exception. The connection is disconnected in every case.
 */
package cn.fendedex.assistant.http.base.connection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以表单方式提交数据（日志、应用列表上传），返回应答内容，失败返回null
 */
public class HttpPoster {

    public static String post(String url, Map<String, String> params, String enc) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // For example, {a=1, b=x y} with UTF-8 gives a=1&b=x+y. Map iteration order sets the
            // field order, and a null value makes encode throw, so the method returns null.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), enc)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), enc));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The 15-second connect and read limits keep a stalled server from holding the calling
            // thread indefinitely.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + enc);
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(enc));
            out.close();
            // Any other status, including other 2xx codes, returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bos.write(buffer, 0, n);
            }
            in.close();
            return new String(bos.toByteArray(), enc);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
