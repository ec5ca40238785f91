/*
 * Alert that shows a code in a disabled field below a warning text, with a close button that only
 * closes it and a copy button.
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

public class TaobaoResultAlert extends FvBaseAlert {


    Handler handler;
    /**
     * Shown in the field and copied, trimmed, by TaobaoCopyListener.
     */
    String code;

    public TaobaoResultAlert(Context context, String code, Handler handler) {
        super(context);
        this.code = code;
        this.handler = handler;
    }

    @Override
    public void build() {
        // Same layout as LibaoCodeAlert but with a different title and info text; fv_need_pay_num
        // is hidden here too.
        inflateLayout(R.layout.fv_alert_libao_get_success);
        TextView titleText = ((TextView) findViewById(R.id.title));
        titleText.setText("淘号成功！");
        TextView infoText = ((TextView) findViewById(R.id.libao_code));
        infoText.setText("淘出来的礼包可能已被兑换，请您尽早进游戏查验使用");

        findViewById(R.id.fv_need_pay_num).setVisibility(View.GONE);

        EditText codeEditText = (EditText) findViewById(R.id.fv_pay_pwd);
        // Disabled, so the code cannot be edited.
        codeEditText.setEnabled(false);
        codeEditText.setText(code);
        // Closing here sends nothing to handler, unlike the close button of LibaoCodeAlert.
        findViewById(R.id.fv_dialog_cancel).setOnClickListener(new TaobaoCloseListener(this));
        Button confirmButton = (Button) findViewById(R.id.fv_btn_pay);
        confirmButton.setText("一键复制");
        confirmButton.setOnClickListener(new TaobaoCopyListener(this));

    }


}
