/*
 * Fetches one ad for a splash screen or for one of two banners from an external ad service. Each
 * request method submits an XianguoAdvParam under its own id. dispatch routes all three ids to
 * fetchAd, which encodes the parameter, posts it and returns the ad info only on a successful
 * reply.
 */
package cn.fendedex.assistant.http.api;

import android.util.Base64;

import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.connection.HttpConnection;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel;
import cn.fendedex.assistant.http.vo.param.other.XianguoAdvParam;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;

public class XianguoAdApi extends BaseService {

	public static final int AD_SPLASH = 8000304;
	public static final int AD_BANNER_80 = 8010801;
	public static final int AD_BANNER_160 = 8020703;
	

	public XianguoAdApi(HttpCallback callback) {
		super(callback);
	}

	public void requestSplashAd() {
		// The three request methods differ only in the values given to XianguoAdvParam and in the
		// id used to submit the task and later route it.
		XianguoAdvParam param = new XianguoAdvParam("2532013",480,640);
		tasks.put(AD_SPLASH,
				dispatcher.submit(AD_SPLASH, param));
	}

	public void requestSmallBannerAd() {
		XianguoAdvParam param = new XianguoAdvParam("2532021",480,80);
		tasks.put(AD_BANNER_80,
				dispatcher.submit(AD_BANNER_80, param));
	}
	
	public void requestMediumBannerAd() {
		XianguoAdvParam param = new XianguoAdvParam("2532028",480,160);
		tasks.put(AD_BANNER_160,
				dispatcher.submit(AD_BANNER_160, param));
	}

	@Override
	public Object dispatch(int threadId, Object... args) throws Exception {
		Object result = null;
		switch (threadId) {
			case AD_SPLASH :
				// The id is passed on as well, because fetchAd uses it to choose the request
				// timeout.
				result = fetchAd((XianguoAdvParam) args[0], AD_SPLASH);
				break;

			case AD_BANNER_80 :
				result = fetchAd((XianguoAdvParam) args[0], AD_BANNER_80);
				break;
				
			case AD_BANNER_160 :
				result = fetchAd((XianguoAdvParam) args[0], AD_BANNER_160);
				break;
			
		}
		return result;
	}

	private XianguoAdvModel.AdInfo fetchAd(XianguoAdvParam param, int threadId)
			throws Exception {
		HttpConnection conn = new HttpConnection();
		Gson gson = new GsonBuilder().serializeNulls().create();
		String json = gson.toJson(param);
		Logger.debug("XianguoAdvService", "requestData", "\n" + json);
		// The JSON is Base64 encoded and then URL encoded, because Base64 output can contain '+',
		// '/' and '=' and, with the DEFAULT flag, line breaks, all of which must be escaped inside
		// the json= form value.
		byte[] base64Data = Base64.encode(json.getBytes(), Base64.DEFAULT);
		String data = new String(base64Data);
		data = URLEncoder.encode(data, "utf-8");

		// 开屏广告超时较短
		StringBuilder sb = new StringBuilder();
		sb.append("json=").append(data);
		// The id picks the timeout: 2000 for the splash ad and 10000 for both banners.
		byte[] resBytes =
				conn.postWithTimeout(
						"http://openapi.91shoufu.com/get/api", sb
								.toString().getBytes(), threadId == XianguoAdApi.AD_SPLASH
										? 2000
										: 10000);
		// A null response returns null without any parsing.
		if (resBytes == null) {
			return null;
		}
		String resData = new String(resBytes);
		Logger.debug("XianguoAdvService", "resultData", "\n" + resData);
		XianguoAdvModel result = gson.fromJson(resData,
				XianguoAdvModel.class);
		XianguoAdvModel.AdInfo adInfo = null;
		// Only a reply with code 200 and a non-null ad_list yields an ad; any other code, a
		// missing ad_list or a null parse result returns null.
		if (result != null && result.code == 200 && result.ad_list != null) {
			adInfo = result.ad_list;
			Logger.debug("XianguoAdvService", "result",
					"\n" + adInfo.interaction_type + "\n" + adInfo.image_url
							+ "\n" + adInfo.click_url);
		}
		return adInfo;
	}

}
