/*
 * Handles the next button of the account step: reads the account field of the owning
 * IdentityCheckActivity, shows a prompt toast when it is empty, and otherwise starts the account
 * check.
 */
package cn.fendedex.assistant.activity.profile.findpwd;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class AccountNextListener implements View.OnClickListener {
    final IdentityCheckActivity activity;

    AccountNextListener(IdentityCheckActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        String account = activity.accountEdit.getText().toString();
        if(TextUtils.isEmpty(account)){
            AppHelper.showToast(R.string.tip_input_account);
        }else{
            activity.checkAccount(account);
        }
    }
}
