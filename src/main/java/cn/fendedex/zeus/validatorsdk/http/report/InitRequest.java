package cn.fendedex.zeus.validatorsdk.http.report;

import cn.fendedex.zeus.validatorsdk.storage.SdkConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 向SDK服务端登记本应用
 */
public final class InitRequest {
	public static String url;

	public static boolean init() {
		try {
			JSONObject json = new JSONObject();
			json.put("pkg", SdkConfig.context.getPackageName());
			return post(url, json.toString());
		} catch (Exception e) {
			return false;
		}
	}

	static boolean post(String url, String body) throws Exception {
		if (url == null) {
			return false;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		boolean ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		conn.disconnect();
		return ok;
	}
}
