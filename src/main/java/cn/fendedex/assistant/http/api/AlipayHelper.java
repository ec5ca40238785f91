/*
 * Starts a payment from a PayModel and reports the payment result back to the server. payByAlipay
 * passes the model's pay request string, the activity and the handler to a PayThread and starts
 * it. checkPayResult splits a result string of key="value" pairs with parseResult and forwards its
 * result, resultStatus and memo fields to notifyEasyAlipayFrontCallback. That method posts them as
 * pay.pay_by_easy_alipay_front_cb and returns the server's ok flag. All members are static.
 */
package cn.fendedex.assistant.http.api;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.param.alipay.AlipayFrontCallbackParam;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 阿里支付api
 */
public class AlipayHelper {
    /** 支付宝支付业务结果码 */
    public static final int CODE_ONE = 1;
    /** 支付宝支付业务非结果码 */
    public static final int CODE_OTHER = 999;
    /** 支付宝支付业务结果 */
    public static final int STATUS_SUCCESS = 9000;
    public static final int STATUS_PROCESSING = 8000;
    public static final int STATUS_FAILED = 4000;
    public static final int STATUS_CANCELLED = 6001;
    public static final int STATUS_NETWORK_ERROR = 6002;

    /**
     * Tag passed to Logger in notifyEasyAlipayFrontCallback.
     */
    static final String TAG = AlipayHelper.class.getSimpleName();

    /**
     * 阿里支付
     */
    public static void payByAlipay(Activity activity, Handler handler, PayModel model) {
        String pay_request = model.getAlipay_pay_request();
        // An empty or null request shows a toast and starts no thread.
        if (TextUtils.isEmpty(pay_request)) {
            AppHelper.showToast("没有获取到支付信息");
            return;
        }
        PayThread payThread = new PayThread(activity, pay_request, handler);
        payThread.start();
    }

    /**
     * Splits a result such as a="x";b="y" into {a=x, b=y}. Pairs are split on ';' and each pair is
     * split at its first '='. A key that repeats keeps its last value.
     */
    static Map<String, String> parseResult(String result) {
        Map<String, String> map = new HashMap<>();
        if (StringUtils.isEmpty(result)) {
            // The empty case returns Collections.emptyMap, which cannot be modified.
            map = Collections.emptyMap();
        } else {
            String[] pairs = StringUtils.split(result, ";");
            for (String pair : pairs) {
                // Each pair must contain '='; without one, indexOf gives -1 and substring(0, -1)
                // throws.
                int eq = pair.indexOf('=');
                String key, value;
                key = pair.substring(0, eq);
                value = pair.substring(eq + 1);
                value = StringUtils.substring(value, 1, value.length() - 1); // 去掉字符串自带的引号
                map.put(key, value);
            }
        }
        return map;
    }

    static boolean checkPayResult(String payResult) {
        Map<String, String> map = parseResult(payResult);
        // An empty or missing result string returns false without contacting the server.
        if (map.isEmpty()) {
            return false;
        } else {
            String result = map.get("result"); // 返回的支付结果
            String resultStatus = map.get("resultStatus"); // 支付结果状态码
            String memo = map.get("memo"); // 支付结果描述
            return notifyEasyAlipayFrontCallback(result, resultStatus, memo);
        }
    }

    public static boolean notifyEasyAlipayFrontCallback(String result, String resultStatus, String memo) {
        Gson g = new GsonBuilder().serializeNulls().create();
        try {
            AlipayFrontCallbackParam param = new AlipayFrontCallbackParam();
            param.setResult(result);
            param.setResultStatus(resultStatus);
            param.setMemo(memo);
            String json = HttpPoster2.doPost(g.toJson(new RequestParam("pay.pay_by_easy_alipay_front_cb", param)));
            JSONObject jo = new JSONObject(json);
            // A code other than 0 logs msg (optString gives "" when absent) and returns false; any
            // exception from the post or JSON reading is caught, logged and also reported as
            // false.
            if (jo.getInt("code") == 0) {
                JSONObject data = jo.getJSONObject("data");
                return data.getBoolean("ok");
            } else {
                String msg = jo.optString("msg");
                Logger.error(TAG, "payByEasyAlipayFrontCallback", msg);
                return false;
            }
        } catch (Exception e) {
            Logger.error(TAG, "payByEasyAlipayFrontCallback", "支付宝极简支付同步回调通知出现异常", e);
            return false;
        }
    }
}
