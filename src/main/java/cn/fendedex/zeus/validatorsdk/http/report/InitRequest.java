package cn.fendedex.zeus.validatorsdk.http.report;

import cn.fendedex.zeus.validatorsdk.storage.IdStore;
import cn.fendedex.zeus.validatorsdk.storage.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 向SDK服务端登记本应用
 */
public final class InitRequest {
	public static String url;

	/**
	 * Sends the package and the device id; the server answers is_new (it has not seen the id
	 * before), kept in SdkConfig.enabled.
	 */
	public static boolean init() {
		try {
			JSONObject json = new JSONObject();
			json.put("pkg", SdkConfig.context.getPackageName());
			json.put("zaid", IdStore.loadOrCreateId());
			String answer = post(url, json.toString());
			if (answer == null) {
				return false;
			}
			SdkConfig.enabled = new JSONObject(answer).getBoolean("is_new");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return the answer's body, or null when the status is not 200
	 */
	static String post(String url, String body) throws Exception {
		if (url == null) {
			return null;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		try {
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			String answer = null;
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0; ) {
					bos.write(buffer, 0, n);
				}
				in.close();
				answer = new String(bos.toByteArray(), "UTF-8");
			}
			return answer;
		} finally {
			// disconnect also releases the streams when a write or read fails
			conn.disconnect();
		}
	}
}
