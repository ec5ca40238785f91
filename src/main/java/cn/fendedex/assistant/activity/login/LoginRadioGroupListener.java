/*
 * Switches the login form between phone quick login and password login when the tab radio group
 * changes, by setting the visibility of the activity's layouts directly.
 */
package cn.fendedex.assistant.activity.login;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;

class LoginRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginRadioGroupListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        switch (radioButtonId) {
            case R.id.rd_fast_login:
                // The history panel hangs off the account field, which quick login hides, so it is
                // slid out first if it is showing.
                if(activity.loginHistoryLayout.getVisibility() == View.VISIBLE)
                    activity.loginHistoryLayout.startAnimation(activity.slideOutAnimation);

                // 手机快捷登录
                activity.accountLayout.setVisibility(View.GONE);
                activity.fastLoginLayout.setVisibility(View.VISIBLE);
                activity.pwdLayout.setVisibility(View.GONE);
                activity.lineView.setVisibility(View.GONE);
                activity.findPwdButton.setVisibility(View.GONE);
                activity.voiceOrSmsLayout.setVisibility(View.VISIBLE);
                activity.protocolLayout.setVisibility(View.VISIBLE);
                // Reapplies the activity's current code mode through switchCodeMode: MODE_SMS maps
                // to the txt_change_sms id, and any other codeType maps to txt_change_voice.
                int checkId;
                if (activity.codeMode == LoginActivity.MODE_SMS) {
                    checkId = R.id.txt_change_sms;
                } else {
                    checkId = R.id.txt_change_voice;
                }
                activity.switchCodeMode(checkId);
                break;
            case R.id.rd_password_login:
                // 密码登录
                activity.accountLayout.setVisibility(View.VISIBLE);
                activity.fastLoginLayout.setVisibility(View.GONE);
                activity.pwdLayout.setVisibility(View.VISIBLE);
                activity.lineView.setVisibility(View.VISIBLE);
                // voiceTipsView is hidden explicitly here; the quick-login branch does not set it
                // directly and leaves it to switchCodeMode.
                activity.voiceTipsView.setVisibility(View.GONE);
                activity.findPwdButton.setVisibility(View.VISIBLE);
                activity.voiceOrSmsLayout.setVisibility(View.GONE);
                activity.protocolLayout.setVisibility(View.GONE);

                break;
        }
    }
}
