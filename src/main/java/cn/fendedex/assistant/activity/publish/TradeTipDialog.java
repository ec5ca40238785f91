/*
 * Two-button trade tip dialog with a fixed title and the server message as content. "取消发布" only
 * dismisses. "继续发布" dismisses and then calls the OnContinueListener, which both tip callbacks use
 * to resume the publish chain.
 */
package cn.fendedex.assistant.activity.publish;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;

public class TradeTipDialog extends Dialog implements View.OnClickListener{
    private TextView titleText;//标题
    private TextView contentText;//内容
    private Button positiveButton;//取消发布按钮
    private Button negativeButton;//继续发布按钮

    private String message;//消息内容
    private OnContinueListener continueListener;

    public TradeTipDialog(Context context,String message,OnContinueListener continueListener) {
        super(context, R.style.MyAlertDialog);
        this.message=message;
        this.continueListener=continueListener;
    }

    /**
     * Leaves message and listener null; only the three-argument constructor supplies them.
     */
    public TradeTipDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default_style);

        //初始化界面控件
        titleText = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.content_text);
        positiveButton = (Button) findViewById(R.id.positiveButton);
        negativeButton = (Button) findViewById(R.id.negativeButton);

        //初始化控件属性
        titleText.setText("交易提示");
        // The message is set as plain text.
        contentText.setText(message);
        positiveButton.setText("取消发布");
        positiveButton.setOnClickListener(this);
        negativeButton.setText("继续发布");
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.positiveButton:
                TradeTipDialog.this.dismiss();
              break;
            case R.id.negativeButton:
                TradeTipDialog.this.dismiss();
                // Runs after dismiss, so whatever the next step shows is not covered by this
                // dialog.
                continueListener.onContinue();
                break;
        }
    }

    /**
     * Invoked only by the continue button.
     */
    public interface OnContinueListener{
        void onContinue();
    }
}
