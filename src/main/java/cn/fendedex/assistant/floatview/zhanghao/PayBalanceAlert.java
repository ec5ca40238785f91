/*
 * Balance-payment alert: build shows the amount due and a password field, and wires the close and
 * pay buttons to PayBalanceCancelListener and PayButtonClickListener. An OK payment reply in
 * PayCallback calls startCountdown. startCountdown runs a CountdownThread, which posts five ticks
 * and then a finish message to countdownHandler. CountdownHandler shows the tick toasts and
 * finally opens the order chat using orderId and productName.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.util.SharedPrefs;

public class PayBalanceAlert extends FvBaseAlert {
    /**
     * Message codes CountdownThread sends to CountdownHandler.
     */
    static final int MSG_TICK = 1;
    static final int MSG_FINISH = 2;

    String orderId, productName;
    double payAmount;
    EditText pwdInput;
    /**
     * Read once when the alert is constructed; PayButtonClickListener takes the uid from it.
     */
    MemberInfo member = SharedPrefs.getMemberInfo();

    /**
     * Bound to the looper of the thread that constructs the alert, which is where the ticks are
     * handled.
     */
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new CountdownHandler(this);

    public PayBalanceAlert(Context ctx, String orderId, String productName, double payAmount) {
        super(ctx);
        this.orderId = orderId;
        this.productName = productName;
        this.payAmount = payAmount;
    }

    @Override
    public void build() {
        inflateLayout(R.layout.fv_alert_pay_balance);

        TextView txDueAmount = (TextView) findViewById(R.id.fv_need_pay_num);
        // payAmount is concatenated as a double, so 12.5 shows ￥12.5 and 10 shows ￥10.0.
        txDueAmount.setText("￥"+payAmount);
        pwdInput = (EditText) findViewById(R.id.fv_pay_pwd);

        ImageButton closeBtn = (ImageButton) findViewById(R.id.fv_dialog_cancel);
        closeBtn.setOnClickListener(new PayBalanceCancelListener(this));

        Button payBtn = (Button) findViewById(R.id.fv_btn_pay);
        payBtn.setOnClickListener(new PayButtonClickListener(this));
    }


    /**
     * 倒计时
     */
    protected void startCountdown() {
        // Each call starts a separate thread.
        new CountdownThread(this).start();
    }

}
