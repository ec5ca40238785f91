/*
 * Sends mobile-data order requests: payment, coupon list, order list and order detail. Callers
 * pass ready parameter objects, except for order detail, where an order id is paired with the
 * stored uid. Each request is submitted under its id, and dispatch casts param[0] to the type that
 * id expects before calling the matching method. Each method posts a RequestParam with a
 * "mobile_data." method name through HttpPoster2, checks the reply with validateMessage and maps
 * its data with Gson or JsonUtil, returning null when the reply is rejected.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataCouponModel;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataOrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataCouponParam;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataOrderDetailParam;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataOrderParam;
import cn.fendedex.assistant.http.vo.param.mobiledata.DataPayParam;
import cn.fendedex.assistant.util.JsonUtil;
import cn.fendedex.assistant.util.SharedPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 流量卡数据服务
 */
public class MobileDataApi extends BaseService {
    /**
     * These ids only need to be distinct within this class, because dispatch switches on them.
     */
    public static final int COUPON_LIST = 89544654;

    public static final int ORDER_LIST = 58654156;

    public static final int ORDER_DETAIL = 86764554;

    public static final int PAY = 485645681;

    public MobileDataApi(HttpCallback callback) {
        super(callback);
    }

    /**
     * The payment parameter is built by the caller and sent as given; no uid is added here.
     */
    public void pay(DataPayParam param) {
        tasks.put(PAY, dispatcher.submit(PAY, param));
    }

    public void getCoupons(DataCouponParam param) {
        tasks.put(COUPON_LIST, dispatcher.submit(COUPON_LIST, param));
    }

    public void getOrders(DataOrderParam param) {
        tasks.put(ORDER_LIST, dispatcher.submit(ORDER_LIST, param));
    }

    /**
     * The uid is read when the request is queued and goes out with the order id.
     */
    public void getOrderDetail(String orderId) {
        DataOrderDetailParam param = new DataOrderDetailParam();
        param.setUid(SharedPrefs.getUid());
        param.setOrder_id(orderId);
        tasks.put(ORDER_DETAIL, dispatcher.submit(ORDER_DETAIL, param));
    }

    /**
     * An unknown id returns null. A parameter of the wrong type throws ClassCastException at the
     * cast, which passes out of dispatch.
     */
    @Override
    public Object dispatch(int taskId, Object... param) throws Exception {
        Object result = null;
        switch (taskId) {
            case PAY:
                result = doPay((DataPayParam) param[0]);
                break;
            case COUPON_LIST:
                result = fetchCoupons((DataCouponParam) param[0]);
                break;
            case ORDER_LIST:
                result = fetchOrders((DataOrderParam) param[0]);
                break;
            case ORDER_DETAIL:
                result = fetchOrderDetail((DataOrderDetailParam) param[0]);
                break;
        }
        return result;
    }

    private PayModel doPay(DataPayParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        RequestParam<DataPayParam> request = new RequestParam<>("mobile_data.pay", param);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        if (validateMessage(msg)) {
            JSONObject jsonObject = new JSONObject(msg);
            // The data value is read as text and mapped to a PayModel by the same serializeNulls
            // Gson. A reply that passes validation but has no "data" throws here.
            String payJson = jsonObject.getString("data");

            PayModel payModel = gson.fromJson(payJson, PayModel.class);
            return payModel;
        }
        return null;
    }

    /**
     * Returns null for a rejected reply; otherwise the whole data value becomes one
     * DataOrderModel.
     */
    private DataOrderModel fetchOrderDetail(DataOrderDetailParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        RequestParam<DataOrderDetailParam> request = new RequestParam<>("mobile_data.get_order_detail", param);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        if (validateMessage(msg)) {
            JSONObject jsonObject = new JSONObject(msg);
            String orderJson = jsonObject.getString("data");
            return gson.fromJson(orderJson, DataOrderModel.class);
        }
        return null;
    }

    private List<DataOrderModel> fetchOrders(DataOrderParam param) throws Exception {
        List<DataOrderModel> orders = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        RequestParam<DataOrderParam> requestParam = new RequestParam<>("mobile_data.get_order_list", param);
        String msg = HttpPoster2.doPost(gson.toJson(requestParam));
        if (validateMessage(msg)) {
            JSONObject jsonObject = new JSONObject(msg);
            // data is read as text and parsed again into a JSONObject before "orders" is taken
            // from it. A missing "orders" array throws JSONException out of dispatch rather than
            // giving an empty list.
            String dataStr = jsonObject.getString("data");
            JSONObject dataJson = new JSONObject(dataStr);
            JSONArray ordersArr = dataJson.getJSONArray("orders");
            orders = JsonUtil.parseArray(ordersArr, DataOrderModel.class);
        }
        return orders;
    }

    /**
     * Same two-step parsing as fetchOrders, reading the "coupons" array and mapping each element
     * to DataCouponModel.
     */
    private List<DataCouponModel> fetchCoupons(DataCouponParam param) throws Exception {
        List<DataCouponModel> coupons = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        RequestParam<DataCouponParam> requestParam = new RequestParam<>("mobile_data.get_coupon", param);
        String msg = HttpPoster2.doPost(gson.toJson(requestParam));
        if (validateMessage(msg)) {
            JSONObject jsonObject = new JSONObject(msg);
            String dataStr = jsonObject.getString("data");
            JSONObject dataJson = new JSONObject(dataStr);
            JSONArray couponsArr = dataJson.getJSONArray("coupons");
            coupons = JsonUtil.parseArray(couponsArr, DataCouponModel.class);
        }
        return coupons;
    }
}
