/*
 * Runs a blocking Alipay PayTask on its own thread and reports the outcome to the given Handler as
 * exactly one Message. what holds the SDK's resultStatus parsed as an integer. It holds 999 when
 * the parsed result map is empty or when any step throws. obj carries the raw result string, or an
 * error text that includes the exception message.
 */
package cn.fendedex.assistant.http.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import cn.fendedex.assistant.util.log.Logger;

import java.util.Map;

/**
 * 支付宝支付异步线程
 * 
 */
final class PayThread extends Thread {
    final Activity mActivity;
    final String mAlipayInfo;
    final Handler mHandler;

    PayThread(Activity activity, String alipayInfo, Handler handler) {
        mActivity = activity;
        mAlipayInfo = alipayInfo;
        mHandler = handler;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        try {
            String pay_result = new PayTask(mActivity).pay(mAlipayInfo);
            Logger.debug(AlipayHelper.TAG, "pay", pay_result);
            AlipayHelper.checkPayResult(pay_result);
            Map<String, String> resultMap = AlipayHelper.parseResult(pay_result);

            if (!resultMap.isEmpty()) {
                String resultStatus = resultMap.get("resultStatus");
                // Integer.valueOf throws on a missing or non-numeric status; the catch then sets
                // what to 999.
                msg.what = Integer.valueOf(resultStatus);
            } else {
                msg.what = 999;
                Logger.error(AlipayHelper.TAG, "pay", "获取支付宝SDK结果为空");
            }
            msg.obj = pay_result;
        } catch (Exception e) {
            Logger.error(AlipayHelper.TAG, "pay", "支付宝极简支付出现异常", e);
            msg.what = 999;
            msg.obj = "支付宝极简支付出现异常: " + e.getMessage();
        }
        mHandler.sendMessage(msg);
    }
};
