/*
 * Applies SMS-code events to the account publish screen's widgets. Messages come from
 * SmsCodeCallback and CountdownRunnable: what 0 carries the seconds left in arg1, 1 marks the code
 * as sent, and 2 marks a failed send.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * 短信倒数信息
 */
class CountdownHandler extends Handler {
    final AccountPublishActivity activity;

    CountdownHandler(AccountPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message dismisses the loading dialog first, whatever its type.
        activity.destroyLoading();
        switch (msg.what) {
            // 验证码发送中
            case 0:
                int sec = msg.arg1;
                // Example: arg1 60 keeps the button disabled and labels it with "(60)" appended;
                // arg1 0 restores the plain label and re-enables the button.
                if (sec > 0) {
                    activity.getCodeButton.setEnabled(false);
                    activity.getCodeButton.setText(activity.getString(R.string.get_auth_code) + "(" + sec + ")");
                } else {
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setText(R.string.get_auth_code);
                }
                break;
            case 1:
                // 发送验证码后 手机号不可编辑
                activity.mobileEdit.setEnabled(false);
                break;
            // 验证码发送失败
            case 2:
                activity.getCodeButton.setEnabled(true);
                activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast("获取短信验证码失败");
                break;
            default:
                break;
        }
    }
}
