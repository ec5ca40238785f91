/*
 * Handles the next button of the password step in IdentityCheckActivity. The typed password must
 * be non-empty and pass PhoneUtils.isValidPassword before verifyPassword sends it; each failed
 * check shows its own toast and stops.
 */
package cn.fendedex.assistant.activity.profile.findpwd;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.PhoneUtils;

class PasswordNextListener implements View.OnClickListener {

    final IdentityCheckActivity activity;

    PasswordNextListener(IdentityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = activity.passwordEdit.getText().toString();
        if(TextUtils.isEmpty(password)){
            AppHelper.showToast(R.string.tip_input_password);
        }else if(!PhoneUtils.isValidPassword(password)){
            AppHelper.showToast(R.string.tip_error_password_format);
        }else{
            activity.verifyPassword(password);
        }

    }

}
