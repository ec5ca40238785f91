/*
 * Recharge prompt dialog: OK closes it and sends RechargePlate.REFRESH_WHAT to the Handler given
 * at construction, while cancel only closes it.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;

/**
 * 充值提示窗口
 */

public class RechargeFirstAlert extends FvBaseAlert {

    /**
     * Supplied by the caller; among the shown listeners only RechargeOkListener posts to it.
     */
    Handler handler;

    public RechargeFirstAlert(Context context, Handler h) {
        super(context);
        this.handler = h;
    }

    @Override
    public void build() {
        this.inflateLayout(R.layout.fv_dialog_recharge_first);
        ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel_button);
        Button okButton = (Button) findViewById(R.id.positiveButton);
        okButton.setOnClickListener(new RechargeOkListener(this));
        cancelButton.setOnClickListener(new RechargeCancelListener(this));
    }

}
