package cn.fendedex.assistant.activity.profile;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * Reports the outcome of a pay password change on ModifyPayPwdActivity. Every message clears the
 * loading state, code 2 toasts failure with the reason from obj, and other codes do nothing more.
 */
class ModifyPayPwdHandler extends Handler {

    final ModifyPayPwdActivity activity;

    ModifyPayPwdHandler(ModifyPayPwdActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.destroyLoading();
        switch (msg.what) {
            case 1:
                // Records in SharedPrefs that a pay password exists before the activity finishes,
                // so later screens read the flag as true.
                SharedPrefs.setPayPasswordSet(true);
                AppHelper.showToast("修改支付密码成功");
                activity.finish();
                break;
            case 2:
                AppHelper.showToast("修改支付密码失败: " + msg.obj);
                break;
        }
    }
}
