package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.service.AppSwitchListener;
import cn.fendedex.assistant.util.SmsCodeParser;

/**
 * Fills FindPasswordActivity's code field with whatever SmsCodeParser.extractCode pulls from the
 * text handed to onTopAppChanged; the package name is not consulted, and the null check skips the
 * fill when the field is absent.
 */
class FindPasswordTextListener implements AppSwitchListener {

    final FindPasswordActivity activity;

    FindPasswordTextListener(FindPasswordActivity activity) {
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
