/*
 * Sends a user with no stored token to the login screen, and shows a logged-in user a toast
 * instead.
 */
package cn.fendedex.assistant.activity.homepage;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.SharedPrefs;

// 登录检查
class LoginCheckClickListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;

    LoginCheckClickListener(NewUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and "" as no token; only the token's presence is
        // checked here, not whether it is still valid.
        if (TextUtils.isEmpty(SharedPrefs.getToken())) {
            CommonUtils.startActivityClearTop(fragment.activity, LoginActivity.class);
        } else {
            AppHelper.showToast(R.string.already_login);
        }
    }
}
