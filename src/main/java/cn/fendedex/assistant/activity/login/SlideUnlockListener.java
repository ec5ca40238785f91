/*
 * On unlock, starts phone quick login when that tab is checked, and password login in every other
 * case, including when no tab is checked.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.SlideToUnlockBar;

class SlideUnlockListener implements SlideToUnlockBar.UnlockListener {
    final LoginActivity activity;

    SlideUnlockListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnlock() {
        if(activity.tabGroup.getCheckedRadioButtonId() == R.id.rd_fast_login) {
            // 手机号快捷登录
            activity.loginWithPhone();
        } else {
            // 密码登录
            activity.login();
        }
    }
}
