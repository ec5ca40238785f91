/*
 * Submits JSON requests through the inherited dispatcher and turns the responses into objects of a
 * given class, with optional caching. The submit methods store each task in tasks under its
 * message code, or 1000 when none is given. dispatch expects its arguments as action, param, class
 * and an optional cache time in seconds or other units set by AppSettings.
 */
package cn.fendedex.assistant.http;

import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.util.AppSettings;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class FendedexHttpService extends BaseService {

	public FendedexHttpService(HttpCallback httpCallback) {
		super(httpCallback);
	}

	public void submit(String action, BaseParam param, Class<?> clazz) {
		tasks.put(1000, dispatcher.submit(1000, action, param, clazz));
	}

	public void submit(int msg, String action, BaseParam param, Class<?> clazz) {
		tasks.put(msg, dispatcher.submit(msg, action, param, clazz));
	}

	public void submitCached(int msg, String action, BaseParam param, Class<?> clazz, int maxCacheTime) {
		tasks.put(msg, dispatcher.submit(msg, action, param, clazz, maxCacheTime));
	}

	public void submitCached(String action, BaseParam param, Class<?> clazz, int maxCacheTime) {
		tasks.put(1000, dispatcher.submit(1000, action, param, clazz, maxCacheTime));
	}

	@Override
	public Object dispatch(int msg, Object... arguments) throws Exception {
		Object data = null;

		Gson gson = new GsonBuilder().serializeNulls().create();
		String action = (String) arguments[0];
		BaseParam param = (BaseParam) arguments[1];
		Class clazz = (Class) arguments[2];
		Integer maxCacheTime;

		// The cache time is present only when a fourth argument is passed, and null means the
		// response is not cached.
		if (arguments.length > 3) {
			maxCacheTime = (Integer) arguments[3];
		} else {
			maxCacheTime = null;
		}

		String requestJson = gson.toJson(new RequestParam(action, param));
		AppSettings settings = AppSettings.getInstance(AppContext.context);
		// The cache key is the whole request JSON, so only an identical action and param reach the
		// same entry.
		String responseJson = settings.getCache(requestJson);
		if (responseJson == null) {
			responseJson = HttpPoster2.doPost(requestJson);

			// A response that fails validation is neither parsed nor cached, and null is returned.
			if (validateMessage(responseJson)) {
				JSONObject jsonObj = new JSONObject(responseJson);
				// getString returns the "data" field as text, which Gson then maps onto clazz.
				data = jsonObj.getString("data");
				data = gson.fromJson((String) data, clazz);
				if (maxCacheTime != null) {
					settings.saveCache(requestJson, responseJson, maxCacheTime);
				}
			}
		} else {
			// A cache hit is parsed the same way, without validateMessage.
			Logger.error("FendedexHttpService", "onConnection", "cache:" + action);
			JSONObject jsonObj = new JSONObject(responseJson);
			data = jsonObj.getString("data");
			data = gson.fromJson((String) data, (Class) arguments[2]);
		}

		return data;
	}
}
