/*
 * Shows a non-cancellable trade safety warning whose confirm button works only after a five-tick
 * countdown. The countdown state is shared: CountdownRunnable decrements it and updates the
 * button, while SafeNoticeConfirmListener reads it and the checkbox to decide whether to dismiss
 * and remember the choice.
 */
package cn.fendedex.assistant.activity.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fendedex.assistant.R;

/**
 * 交易安全性警告
 */
public class SafeNoticeDialog extends AlertDialog {
    /**
     * Ticks remaining, where 0 or below means confirming is allowed.
     */
    int countdown=5;
    Handler handler = new Handler();
    CheckBox checkBox;
    Button btn;
    public SafeNoticeDialog(Context context) {
        super(context,R.style.MyAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish_safe_notice);
        // With back and outside taps both blocked, the button is the only way to close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        TextView content = (TextView) findViewById(R.id.content);
        String txt = "<font color='black'>以任意方式向你索要账号密码、钱财的人都是骗子</font>" +
                "<font color='red'>（平台客服不会向你索取账号密码和任何费用）</font>";
        content.setText(Html.fromHtml(txt));
        checkBox=(CheckBox)findViewById(R.id.check);

        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new SafeNoticeConfirmListener(this));
        //开始倒数
        handler.postDelayed(runnable, 1000); //每个1秒执行一次runnable.
    }
    /**
     * This field is initialized at construction, so it is set before onCreate posts it.
     */
    Runnable runnable = new CountdownRunnable(this);
}
