/*
 * When the password field gains focus while the account field is empty, toggles the history panel:
 * it slides out if visible, or else is shown when more than one saved account exists. Losing
 * focus, or gaining it with an account typed, does nothing.
 */
package cn.fendedex.assistant.activity.login;

import android.text.TextUtils;
import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    PasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if(focused){
            String account = activity.accountEdit.getText().toString();
            if(TextUtils.isEmpty(account)) {
                if(activity.loginHistoryLayout.getVisibility() == View.VISIBLE) {
                    activity.loginHistoryLayout.startAnimation(activity.slideOutAnimation);
                } else {
                    if(activity.historyFragment.historyList != null &&
                            activity.historyFragment.historyList.size() > 1) {
                        activity.loginHistoryLayout.setVisibility(View.VISIBLE);
                        activity.loginHistoryLayout.startAnimation(activity.slideInAnimation);
                    }
                }
            }
        }
    }
}
