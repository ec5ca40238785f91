/*
 * Main-thread handler for the login screen's SMS code button and failed requests. SmsCountdownTask
 * posts what=0 ticks with the seconds left in arg1, and what=2 when the send failed. what=2000
 * dismisses the loading view and shows a request-failure toast; other what values fall through the
 * switch.
 */
package cn.fendedex.assistant.activity.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class LoginCodeHandler extends Handler {

    final LoginActivity activity;

    LoginCodeHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int countDown = msg.arg1;
                // Ticks above zero keep the button disabled with the count appended, e.g. arg1=42
                // shows the get-code label followed by "(42)"; tick 0 re-enables it.
                if (countDown > 0) {
                    activity.authCodeButton.setEnabled(false);
                    activity.authCodeButton.setText(activity.getString(R.string.get_auth_code) + "(" + countDown + ")");
                } else {
                    activity.authCodeButton.setEnabled(true);
                    // Voice mode switches the label to the voice-call string.
                    if (activity.codeMode == LoginActivity.MODE_VOICE) {
                        activity.authCodeButton.setText(activity.getString(R.string.jieyuyindianhua));
                    } else {
                        activity.authCodeButton.setText(activity.getString(R.string.get_auth_code));
                    }
                }
                break;
            case 2:
                // Failure path re-enables the button and restores the blue text colour so the user
                // can request a new code.
                activity.authCodeButton.setEnabled(true);
                activity.authCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast(R.string.get_sms_vcode_failure);
                break;
            case 2000:
                activity.destroyLoading();
                AppHelper.showToast(R.string.request_failure);
                break;
        }
    }
}
