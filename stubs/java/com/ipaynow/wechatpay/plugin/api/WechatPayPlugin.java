/* Stand-in for the ipaynow WeChat pay plugin (not served by any registry): WechatPayPlugin, which
 * hands a signed order to WeChat and later delivers the outcome to the receiver on the main
 * thread. WeChat is not installed here, so the outcome is "02" (cancelled by the user). Only a
 * test may change the answer, through the package-private fields below, from code placed in this
 * package under src/test/java; main code never sets them. */
package com.ipaynow.wechatpay.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

public class WechatPayPlugin {

    /** Test hook: the respCode every payment answers; "02" is cancelled, "00" paid. */
    static String answerRespCode = "02";
    /** Test hook: the errorCode that goes with it. */
    static String answerErrorCode = null;
    /** Test hook: the respMsg that goes with it. */
    static String answerRespMsg = "用户取消支付";

    private static WechatPayPlugin instance;

    private Activity activity;
    private ReceivePayResult receiver;

    private WechatPayPlugin() {
    }

    public static synchronized WechatPayPlugin getInstance() {
        if (instance == null) {
            instance = new WechatPayPlugin();
        }
        return instance;
    }

    public WechatPayPlugin init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public WechatPayPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /** @param reqData the pre-sign message with mhtSignature and mhtSignType appended */
    public void pay(String reqData) {
        final ReceivePayResult target = receiver;
        final ResponseParams params = new ResponseParams();
        params.respCode = answerRespCode;
        params.errorCode = answerErrorCode;
        params.respMsg = answerRespMsg;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onIpaynowTransResult(params);
                }
            }
        });
    }
}
