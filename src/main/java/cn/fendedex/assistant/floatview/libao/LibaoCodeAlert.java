/*
 * Alert that shows a received gift code in a disabled field, with a close button that notifies the
 * handler and a copy button.
 */
package cn.fendedex.assistant.floatview.libao;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;

public class LibaoCodeAlert extends FvBaseAlert {

    /**
     * Message code that CloseClickListener sends to handler just before closing this alert.
     */
    static final int MSG_CLOSE = 18;
    /**
     * Supplied by the opener; must be non-null before the close button is used.
     */
    Handler handler;
    String code;

    public LibaoCodeAlert(Context context, String code, Handler handler) {
        super(context);
        this.code = code;
        this.handler = handler;
    }

    @Override
    public void build() {
        // Reuses fv_alert_libao_get_success and hides fv_need_pay_num; openAlert runs build before
        // open, so the inflated views exist when the alert is shown.
        inflateLayout(R.layout.fv_alert_libao_get_success);
        TextView titleText = ((TextView) findViewById(R.id.title));
        titleText.setText("领取成功！");
        TextView infoText = ((TextView) findViewById(R.id.libao_code));
        infoText.setText("礼包兑换码");

        findViewById(R.id.fv_need_pay_num).setVisibility(View.GONE);

        EditText codeEditText = (EditText) findViewById(R.id.fv_pay_pwd);
        // Disabled, so the code is shown but cannot be edited; copying goes through the confirm
        // button.
        codeEditText.setEnabled(false);
        codeEditText.setText(code);
        findViewById(R.id.fv_dialog_cancel).setOnClickListener(new CloseClickListener(this));
        Button confirmButton = (Button) findViewById(R.id.fv_btn_pay);
        confirmButton.setText("一键复制");
        confirmButton.setOnClickListener(new CopyClickListener(this));

    }


}
