package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.service.AppSwitchListener;
import cn.fendedex.assistant.util.SmsCodeParser;

/**
 * Fills SetPayPwdActivity's code field with whatever SmsCodeParser.extractCode finds in the text
 * given to onTopAppChanged, regardless of package name, and skips the fill while the field is
 * null.
 */
class SetPayPwdTextListener implements AppSwitchListener {

    final SetPayPwdActivity activity;

    SetPayPwdTextListener(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopAppChanged(String packageName, String text) {
        String authCode = SmsCodeParser.extractCode(text);
        if (activity.authCodeEdit != null) {
            activity.authCodeEdit.setText(authCode);
        }
    }
}
