/*
 * Starts a payment through the payment plugin using order data supplied by the server. startPay
 * copies each field of the order's request data into PreSignMessageUtil and builds the message
 * from those fields. It then appends the signature and sign type exactly as the server sent them.
 * Finally it hands the full string to the plugin, together with the activity and the receiver for
 * the pay result.
 */
package cn.fendedex.assistant.http.api;

import android.app.Activity;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.NowPayRequestData;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.util.log.Logger;

import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.wechatpay.plugin.utils.PreSignMessageUtil;

public class WechatPayHelper {

    private static final String TAG = WechatPayHelper.class.getSimpleName();

    public static void startPay(Activity activity, ReceivePayResult receivePayResult,
                                PayModel payModel) {

        // A missing model or missing request data shows an error toast and returns, so the plugin
        // is never started.
        if (payModel == null || payModel.getNowpay_pay_request() == null) {
            AppHelper.showToast(R.string.fuwuqishujuyichang);
            return;
        }

        PreSignMessageUtil preSignMessageUtil = new PreSignMessageUtil();
        NowPayRequestData data = payModel.getNowpay_pay_request();

        preSignMessageUtil.appId = data.app_id; // 应用ID
        preSignMessageUtil.notifyUrl = data.notify_url; // 回调通知地址
        preSignMessageUtil.mhtOrderNo = data.mht_order_no; // 订单号
        preSignMessageUtil.mhtOrderName = data.mht_order_name; // 订单名称
        preSignMessageUtil.mhtOrderDetail = data.mht_order_detail; // 商品描述
        preSignMessageUtil.mhtOrderAmt = data.mht_order_amt; // 订单金额

        preSignMessageUtil.mhtOrderType = data.mht_order_type;
        preSignMessageUtil.mhtCurrencyType = data.mht_currency_type;
        preSignMessageUtil.mhtOrderTimeOut = data.mht_order_time_out;
        preSignMessageUtil.mhtOrderStartTime = data.mht_order_start_time;
        preSignMessageUtil.mhtCharset = data.mht_charset;
        preSignMessageUtil.mhtReserved = data.mht_reserved;
        preSignMessageUtil.payChannelType = data.pay_channel_type;
        preSignMessageUtil.consumerId = data.consumer_id;
        preSignMessageUtil.consumerName = data.consumer_name;

        // The signature is not computed on the device: it is taken from the server data and
        // appended after the generated message.
        String reqData = preSignMessageUtil.generatePreSignMessage() + "&mhtSignature="
                + data.mht_signature + "&mhtSignType=" + data.mht_sign_type;
        Logger.debug(TAG, "result", reqData);

        WechatPayPlugin plugin = WechatPayPlugin.getInstance();
        // The result receiver is set before pay is called, so the plugin has a receiver to deliver
        // the outcome to.
        plugin.init(activity).setCallResultReceiver(receivePayResult).pay(reqData);
    }
}
