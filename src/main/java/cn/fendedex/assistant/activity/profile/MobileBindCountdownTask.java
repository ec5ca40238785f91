package cn.fendedex.assistant.activity.profile;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

/**
 * Acts on an SMS code result for MoblieBindActivity, whose two code buttons are chosen by
 * codeType. Type 11 drives getAuthCodeButton with countdown code 0 and then
 * MobileBindCodeEnableRunnable. Type 10 drives oldGetAuthCodeButton with code 3 and then
 * MobileBindPayEnableRunnable. Each countdown runs from 60 to 0, one message per second.
 */
class MobileBindCountdownTask implements Runnable {

    final MoblieBindActivity activity;
    final SendSmsCodeModel model;
    final int codeType;

    MobileBindCountdownTask(MoblieBindActivity activity, SendSmsCodeModel model, int codeType) {
        this.activity = activity;
        this.model = model;
        this.codeType = codeType;
    }

    @Override
    public void run() {
        if (model.isIs_send() == true) {
            // Type 11 first sends message 1, which MobileBindHandler uses to lock the phone field,
            // and then starts the countdown.
            if (codeType == 11) {
                activity.handler.sendEmptyMessage(1);
                try {
                    int time = 60;
                    while (time >= 0) {
                        Message msg = Message.obtain();
                        msg.arg1 = time;
                        msg.what = 0;
                        activity.handler.sendMessage(msg);
                        time--;
                        Thread.sleep(1000);
                    }
                    activity.runOnUiThread(new MobileBindCodeEnableRunnable(this));
                } catch (InterruptedException ignored) {
                }
            } else if (codeType == 10) {
                // Type 10 sends no message 1, so the phone field stays editable; what 3 routes the
                // ticks to oldGetAuthCodeButton. Any type other than 10 or 11 sends nothing on
                // success.
                try {
                    int time = 60;
                    while (time >= 0) {
                        Message msg = Message.obtain();
                        msg.arg1 = time;
                        msg.what = 3;
                        activity.handler.sendMessage(msg);
                        time--;
                        Thread.sleep(1000);
                    }
                    activity.runOnUiThread(new MobileBindPayEnableRunnable(this));
                } catch (InterruptedException ignored) {
                }
            }
        } else {
            AppHelper.showToast(model.getMsg());
            // Failure is routed by type: 11 gets code 2 for getAuthCodeButton, and every other
            // type gets code 4 for oldGetAuthCodeButton.
            if (codeType != 11)
                activity.handler.sendEmptyMessage(4);
            else
                activity.handler.sendEmptyMessage(2);
        }
    }
}
