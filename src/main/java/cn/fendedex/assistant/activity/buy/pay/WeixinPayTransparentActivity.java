/*
 * Starts a WeChat payment as soon as the activity is created, using the PayModel from the
 * "pay_model" extra, and sends the result to WeixinPayResultListener, which is built with this
 * activity. The "running_package" extra is kept in the package-visible packageName field.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Activity;
import android.os.Bundle;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.api.WechatPayHelper;
import cn.fendedex.assistant.http.vo.model.order.PayModel;

import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

/**
 * 微信支付透明Activity
 */
public class WeixinPayTransparentActivity extends Activity {

    /**
     * Created when the activity is constructed, before onCreate, so the listener exists by the
     * time startPay is called.
     */
    private ReceivePayResult payResultListener = new WeixinPayResultListener(this);
    String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        PayModel payModel = (PayModel) getIntent().getSerializableExtra("pay_model");
        packageName = getIntent().getStringExtra("running_package");
        WechatPayHelper.startPay(WeixinPayTransparentActivity.this, payResultListener, payModel);
    }

}
