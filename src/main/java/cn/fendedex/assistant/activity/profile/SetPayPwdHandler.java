package cn.fendedex.assistant.activity.profile;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * Applies status messages to SetPayPwdActivity's views on the thread whose looper the handler
 * uses. Every message first clears the loading state. Code 0 renders the countdown, 2 reports a
 * failed SMS code request, 3 a successful pay password setup, and 4 a failed setup with the reason
 * in obj; other codes, including 1, do nothing further.
 */
class SetPayPwdHandler extends Handler {

    final SetPayPwdActivity activity;

    SetPayPwdHandler(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.destroyLoading();
        switch (msg.what) {
            case 0:
                int time = msg.arg1;
                // Example: arg1 30 disables the button and shows the jieyuyindianhua label with
                // (30); arg1 0 re-enables it with the plain label.
                if (time > 0) {
                    activity.getAuthCodeButton.setEnabled(false);
                    activity.getAuthCodeButton.setText(activity.getString(R.string.jieyuyindianhua) + "(" + time + ")");
                } else {
                    activity.getAuthCodeButton.setEnabled(true);
                    activity.getAuthCodeButton.setText(R.string.jieyuyindianhua);
                }
                break;
            case 2:
                activity.getAuthCodeButton.setEnabled(true);
                activity.getAuthCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast("获取短信验证码失败");
                break;
            case 3:
                // Stores the pay-password-set flag before finishing, so the success is recorded
                // even though the activity closes right after.
                SharedPrefs.setPayPasswordSet(true);
                AppHelper.showToast("设置支付密码成功");
                activity.finish();
                break;
            case 4:
                AppHelper.showToast("设置支付密码失败: " + msg.obj);
                break;
        }
    }
}
