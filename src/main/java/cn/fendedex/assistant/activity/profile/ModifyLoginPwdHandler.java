package cn.fendedex.assistant.activity.profile;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;

/**
 * Reports the outcome of a login password change on ModifyLoginPwdActivity. Every message clears
 * the loading state; code 1 toasts success and finishes the activity, code 2 toasts failure with
 * the reason from obj, and other codes do nothing more.
 */
class ModifyLoginPwdHandler extends Handler {

    final ModifyLoginPwdActivity activity;

    ModifyLoginPwdHandler(ModifyLoginPwdActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.destroyLoading();
        switch (msg.what) {
            case 1:
                AppHelper.showToast("修改密码成功");
                activity.finish();
                break;
            case 2:
                AppHelper.showToast("修改密码失败: " + msg.obj);
                break;
        }
    }
}
