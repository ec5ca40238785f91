/*
 * Receives SMS text through the AppSwitchListener callback, pulls a code out of it with
 * SmsCodeParser, and writes the code into the owning activity's auth code field when that field
 * exists.
 */
package cn.fendedex.assistant.activity.profile.security;

import cn.fendedex.assistant.service.AppSwitchListener;
import cn.fendedex.assistant.util.SmsCodeParser;

class AuthCodeFiller implements AppSwitchListener {
    final ModifyQuestionCheckActivity activity;

    AuthCodeFiller(ModifyQuestionCheckActivity a) {
        activity = a;
    }

    @Override
    public void onTopAppChanged(String packageName, String smsContent) {
        String code = SmsCodeParser.extractCode(smsContent);

        if (activity.authCodeEdit != null) {
            activity.authCodeEdit.setText(code);
        }
    }
}
