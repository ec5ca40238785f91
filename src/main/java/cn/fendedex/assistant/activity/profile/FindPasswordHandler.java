package cn.fendedex.assistant.activity.profile;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * Applies status messages to FindPasswordActivity's views on the thread whose looper the handler
 * uses. Code 0 carries the countdown in arg1, 2 reports a failed SMS code request, 3 a successful
 * password reset that closes the activity, and 4 a failed reset whose reason is in obj. Other
 * codes, including 1, fall through with no effect.
 */
class FindPasswordHandler extends Handler {

    final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int time = msg.arg1;
                // Example: arg1 5 disables the button and appends (5) to its jieyuyindianhua
                // label; arg1 0, the final countdown value, re-enables it with the plain label and
                // hides the voice tips view.
                if (time > 0) {
                    activity.authCodeButton.setEnabled(false);
                    activity.authCodeButton.setText(activity.getString(R.string.jieyuyindianhua) + "(" + time + ")");
                } else {
                    activity.authCodeButton.setEnabled(true);
                    activity.authCodeButton.setText(R.string.jieyuyindianhua);
                    // 关闭提示
                    activity.voiceTipsView.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                // Re-enables the button and restores its blue text so another request can be made.
                activity.authCodeButton.setEnabled(true);
                activity.authCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast("获取短信验证码失败");
                break;
            case 3:
                AppHelper.showToast("设置新密码成功");
                activity.finish();
                break;
            case 4:
                AppHelper.showToast("设置新密码失败: " + msg.obj);
                break;
        }
    }
}
