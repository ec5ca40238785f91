/*
 * Builds a fixed alert from the fv_alert_alipay_result layout and wires its cancel view and
 * go-to-orders button to listeners, each given this alert.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.widget.Button;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;

public class FvAlertAlipaySucc extends FvBaseAlert {
    public FvAlertAlipaySucc(Context context) {
        super(context);
    }

    @Override
    public void build() {
        // Inflate first, since the lookups below search this layout.
        this.inflateLayout(R.layout.fv_alert_alipay_result);
        this.findViewById(R.id.fv_dialog_cancel).setOnClickListener(new DismissClickListener2(this));
        Button okButton = (Button) this.findViewById(R.id.fv_btn_goto_my_orders);
        okButton.setOnClickListener(new OrderClickListener(this));
    }
}
