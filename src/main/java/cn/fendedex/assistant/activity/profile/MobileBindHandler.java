package cn.fendedex.assistant.activity.profile;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * Updates MoblieBindActivity's views from the messages MobileBindCountdownTask sends, on the
 * thread whose looper the handler uses. Every message first calls destroyLoading, so even a
 * countdown tick clears the loading state. Codes 0 and 2 drive getAuthCodeButton, 3 and 4 drive
 * oldGetAuthCodeButton, and 1 locks the phone field.
 */
class MobileBindHandler extends Handler {

    final MoblieBindActivity activity;

    MobileBindHandler(MoblieBindActivity activity) {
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
                // Example: arg1 12 disables the button and shows the get_auth_code label followed
                // by (12); arg1 0 re-enables it with the plain label.
                if (time > 0) {
                    activity.getAuthCodeButton.setEnabled(false);
                    activity.getAuthCodeButton.setText(activity.getString(R.string.get_auth_code) + "(" + time + ")");
                } else {
                    activity.getAuthCodeButton.setEnabled(true);
                    activity.getAuthCodeButton.setText(R.string.get_auth_code);
                }
                break;
            case 1:
                // Keeps the phone number from being edited once a code has been sent for it.
                activity.phoneEdit.setEnabled(false);
                break;
            case 2:
                activity.getAuthCodeButton.setEnabled(true);
                activity.getAuthCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast("获取短信验证码失败");
                break;
            case 3:
                // Renders the countdown the same way as code 0, but on oldGetAuthCodeButton; it
                // reuses the time variable declared in case 0, which the shared switch scope
                // allows.
                time = msg.arg1;
                if (time > 0) {
                    activity.oldGetAuthCodeButton.setEnabled(false);
                    activity.oldGetAuthCodeButton.setText(activity.getString(R.string.get_auth_code) + "(" + time + ")");
                } else {
                    activity.oldGetAuthCodeButton.setEnabled(true);
                    activity.oldGetAuthCodeButton.setText(R.string.get_auth_code);
                }
                break;
            case 4:
                activity.oldGetAuthCodeButton.setEnabled(true);
                activity.oldGetAuthCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast("获取短信验证码失败");
                break;
        }
    }
}
