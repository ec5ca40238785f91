package cn.fendedex.assistant.activity.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.SharedPrefs;

import com.tencent.tauth.Tencent;

/**
 * Applies the result of a logout request to SettingsActivity; every message first clears the
 * loading state. Code 1 wipes stored user info, ends any valid QQ session, swaps the logout button
 * for the login button, and toasts success. Code 2 only toasts failure, and other codes do nothing
 * more.
 */
class SettingsLogoutHandler extends Handler {

    final SettingsActivity activity;

    SettingsLogoutHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.destroyLoading();
        switch (msg.what) {
            case 1:
                SharedPrefs.clearUserInfo();
                // Creates a Tencent client with the app's QQ id and logs out only when its session
                // is valid, so users who never signed in through QQ skip that call.
                Tencent tencent = Tencent.createInstance(activity.getString(R.string.qq_app_id), activity);
                if (tencent.isSessionValid()) {
                    tencent.logout(activity);
                }
                activity.logoutButton.setVisibility(View.GONE);
                activity.loginButton.setVisibility(View.VISIBLE);
                AppHelper.showToast(activity.getString(R.string.logout_success));
                break;
            case 2:
                AppHelper.showToast(activity.getString(R.string.logout_failure));
                break;
        }
    }
}
