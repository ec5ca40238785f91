/*
 * Sends order actions and fetches order data as numbered commands through the BaseService
 * dispatcher. The public request methods submit a parameter under a command constant and keep the
 * returned task in tasks under the same key. dispatch maps each command to a private method that
 * posts a RequestParam as JSON through HttpPoster2. That method reads the data field only after
 * validateMessage accepts the response. Cancel and reminder return a boolean taken from data.ok,
 * and the three fetch methods each return a list read from a named array inside data.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.vo.model.order.ComplainOrdersModel;
import cn.fendedex.assistant.http.vo.model.order.GetUserSdScGameInfoModel;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;
import cn.fendedex.assistant.http.vo.param.order.CancelOrderParam;
import cn.fendedex.assistant.http.vo.param.order.ComplainOrdersParam;
import cn.fendedex.assistant.http.vo.param.order.GetOrderGameProTypeParam;
import cn.fendedex.assistant.http.vo.param.order.GetUserSdScGameInfoParam;
import cn.fendedex.assistant.util.JsonUtil;
import cn.fendedex.assistant.util.SharedPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONObject;

public class OrderApi extends BaseService {
	public static final int GET_ORDER_FILTERS = 2636532;
	public static final int GET_USER_SC_GAME_INFO = 65446584;
	public static final int COMPLAIN_ORDERS = 1245546;
	public static final int CANCEL_ORDER = 354645445;		//取消订单
	public static final int ORDER_REMINDER = 575235734;		//发货提醒
	
	public OrderApi(HttpCallback callback) {
		super(callback);
	}
	
	public void requestCancelOrder(CancelOrderParam param){
		tasks.put(CANCEL_ORDER, dispatcher.submit(CANCEL_ORDER, param));
	}
	
	/**
	 * The reminder reuses CancelOrderParam, so it sends the same parameter shape as a cancel. Only
	 * the remote method name, order.reminder, tells the two apart.
	 */
	public void requestOrderReminder(CancelOrderParam param){
		tasks.put(ORDER_REMINDER, dispatcher.submit(ORDER_REMINDER, param));
	}
	
	public void requestComplainOrders(ComplainOrdersParam param){
		tasks.put(COMPLAIN_ORDERS, dispatcher.submit(COMPLAIN_ORDERS, param));
	}
	
	public void requestOrderFilters(GetOrderGameProTypeParam param){
		tasks.put(GET_ORDER_FILTERS, dispatcher.submit(GET_ORDER_FILTERS, param));
	}
	
	public void requestUserScGameInfo(String gameId, String packageCode){
		// The uid comes from SharedPrefs at request time, and the game id and package code come
		// from the caller.
		GetUserSdScGameInfoParam param = new GetUserSdScGameInfoParam();
		param.setUid(SharedPrefs.getUid());
		param.setGame_id(gameId);
		param.setPackage_code(packageCode);
		tasks.put(GET_USER_SC_GAME_INFO, dispatcher.submit(GET_USER_SC_GAME_INFO, param));
	}
	
	@Override
	public Object dispatch(int command, Object... params) throws Exception {
		Object ret = null;
		// A command with no case here returns null. Each cast on params[0] must match the
		// parameter type its request method submitted.
		switch (command) {
		case GET_USER_SC_GAME_INFO:
			ret = fetchUserScGameInfo((GetUserSdScGameInfoParam) params[0]);
			break;
		case GET_ORDER_FILTERS:
			ret = fetchOrderFilters((GetOrderGameProTypeParam) params[0]);
			break;
		case COMPLAIN_ORDERS:
			ret = fetchComplainOrders((ComplainOrdersParam) params[0]);
			break;
		case CANCEL_ORDER:
			// The boolean result is boxed to Boolean because dispatch returns Object.
			ret = sendCancelOrder((CancelOrderParam) params[0]);
			break;
		case ORDER_REMINDER:
			ret = sendOrderReminder((CancelOrderParam) params[0]);
			break;
		}
		return ret;
	}

	private boolean sendOrderReminder(CancelOrderParam param) throws Exception{
		boolean ret = false;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("order.reminder", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		// If validateMessage fails this returns false. If it passes but data.ok is missing, a
		// JSONException propagates out of dispatch instead.
		if (validateMessage(json)) {
			JSONObject json2 = new JSONObject(json);
			ret = new JSONObject(json2.getString("data")).getBoolean("ok");
		}
		return ret;
	}
	
	private boolean sendCancelOrder(CancelOrderParam param) throws Exception{
		boolean ret = false;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("order.cancel", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			JSONObject json2 = new JSONObject(json);
			// Success is read from data.ok. A rejected response leaves ret at false, and a missing
			// ok key throws a JSONException out of dispatch.
			ret = new JSONObject(json2.getString("data")).getBoolean("ok");
		}
		return ret;
	}
	
	/**
	 * Returns null, not an empty list, when validateMessage fails.
	 */
	private List<ComplainOrdersModel> fetchComplainOrders(ComplainOrdersParam param) throws Exception{
		List<ComplainOrdersModel> ret = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("order.get_complain_orders", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			JSONObject json2 = new JSONObject(json);
			json2 = new JSONObject(json2.getString("data"));
			// The complaint orders are read from the data.order_list array.
			ret = JsonUtil.parseList(json2.getJSONArray("order_list"), ComplainOrdersModel.class);
		}
		return ret;
	}
	
	private List<GetUserSdScGameInfoModel> fetchUserScGameInfo(GetUserSdScGameInfoParam param) throws Exception{
		List<GetUserSdScGameInfoModel> ret = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("order.get_user_scsd_game_info", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			JSONObject json2 = new JSONObject(json);
			json2 = new JSONObject(json2.getString("data"));
			// Games come from the data.game_list array. The uid, game id and package code set in
			// requestUserScGameInfo determine what the server returns.
			ret = JsonUtil.parseList(json2.getJSONArray("game_list"), GetUserSdScGameInfoModel.class);
		}
		return ret;
	}
	
	private List<OrderGameProTypeModel> fetchOrderFilters(GetOrderGameProTypeParam param) throws Exception{
		List<OrderGameProTypeModel> ret = null;
		Gson gson = new GsonBuilder().serializeNulls().create();
		RequestParam reqParam = new RequestParam("order.get_order_filters", param);
		String json = HttpPoster2.doPost(gson.toJson(reqParam));
		if (validateMessage(json)) {
			JSONObject json2 = new JSONObject(json);
			json2 = new JSONObject(json2.getString("data"));
			// The filter types are read from data.order_filters, and a rejected response returns
			// null.
			ret = JsonUtil.parseList(json2.getJSONArray("order_filters"), OrderGameProTypeModel.class);
		}
		return ret;
	}
	
}
