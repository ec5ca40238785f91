/*
 * Fills the registration screen's auth-code field when the app-switch service reports an SMS body.
 * It parses the code out with SmsCodeParser and writes it into authCodeEdit, but only when that
 * view exists.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.service.AppSwitchListener;
import cn.fendedex.assistant.util.SmsCodeParser;

class AccountFillCallback implements AppSwitchListener {

    final RegisterActivity activity;

    AccountFillCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopAppChanged(String pkgName, String smsBody) {
        String authCode = SmsCodeParser.extractCode(smsBody);
        if (activity.authCodeEdit != null) {
            activity.authCodeEdit.setText(authCode);
        }
    }
}
