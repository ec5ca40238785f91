/*
 * Slides the login screen's saved-account history panel in or out as the account field is edited,
 * reading the field and the panel state from the LoginActivity it holds.
 */
package cn.fendedex.assistant.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
    final LoginActivity activity;

    AccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The text is read from the activity's account field rather than from charSequence, so the
        // check sees the whole field as it now stands.
        String account = activity.accountEdit.getText().toString();
        if(TextUtils.isEmpty(account)){
            // The panel appears only when the field is empty, the panel is GONE and the history
            // list holds more than one entry; historyList is null until the fragment has run
            // onCreateView.
            if(activity.loginHistoryLayout.getVisibility() == View.GONE) {
                if(activity.historyFragment.historyList != null &&
                        activity.historyFragment.historyList.size() > 1) {
                    activity.loginHistoryLayout.setVisibility(View.VISIBLE);
                    activity.loginHistoryLayout.startAnimation(activity.slideInAnimation);
                }
            }
        }else{
            // Only the slide-out animation is started here; this class never changes the panel's
            // visibility on that path.
            if(activity.loginHistoryLayout.getVisibility() == View.VISIBLE) {
                activity.loginHistoryLayout.startAnimation(activity.slideOutAnimation);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
