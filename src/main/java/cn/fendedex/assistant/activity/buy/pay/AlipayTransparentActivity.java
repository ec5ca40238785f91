package cn.fendedex.assistant.activity.buy.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.api.AlipayHelper;
import cn.fendedex.assistant.http.vo.model.order.PayModel;

/**
 * 支付宝支付透明Activity: started by the floating pay dialog with the pay model under "pay_model";
 * the Alipay result goes back to that dialog and this activity finishes.
 */
public class AlipayTransparentActivity extends Activity {

    private Handler payResultHandler = new AlipayTransparentResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        PayModel payModel = (PayModel) getIntent().getSerializableExtra("pay_model");
        AlipayHelper.payByAlipay(this, payResultHandler, payModel);
    }

}
