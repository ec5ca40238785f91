/*
 * Applies SendCodeTask's progress to the ModifyQuestionCheckActivity screen. The task sleeps off
 * the UI thread, so it sends messages here instead of touching views. The handler toggles the
 * get-code button, its label and colour, and the voice tip.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * The what codes match those sent by SendCodeTask: 1 the call is on its way (voice tip shown),
 * 0 a countdown tick in arg1, 2 the send failed.
 */
class CountdownHandler extends Handler {

    final ModifyQuestionCheckActivity activity;

    CountdownHandler(ModifyQuestionCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                int time = msg.arg1;
                // For example, arg1 45 disables the button and shows the label followed by "(45)".
                // The final tick, 0, brings back the plain label and hides the voice tip.
                if (time > 0) {
                    activity.getCodeButton.setEnabled(false);
                    activity.getCodeButton.setText(activity.getString(R.string.jieyuyindianhua) + "(" + time + ")");
                } else {
                    activity.getCodeButton.setEnabled(true);
                    activity.getCodeButton.setText(R.string.jieyuyindianhua);
                    // The blue text colour is set here and in case 2 only; the ticking branch
                    // never sets a colour.
                    activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                    activity.voiceTipsView.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                activity.voiceTipsView.setVisibility(View.VISIBLE);
                break;
            // Code 2 re-enables the button but leaves its text unchanged. Any other code is
            // ignored by the switch.
            case 2:
                activity.getCodeButton.setEnabled(true);
                activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast("获取短信验证码失败");
                break;
        }
    }
}
