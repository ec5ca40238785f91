/*
 * Turns a result code carried in msg.what into the pay screen's next step. Code 9000 calls
 * gotoOrderList without a toast. Codes 8000, 4000, 6001 and 999 each show a toast and then call
 * backToOrderList. Any other code is ignored. The handler runs on the Looper of the thread that
 * created it.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class PayResultHandler extends Handler {
    private final MobileDataPayActivity activity;

    PayResultHandler(MobileDataPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9000:
                this.activity.gotoOrderList();
                break;
            case 8000:
                AppHelper.showToast(this.activity.getString(R.string.alipay_notice_handing));
                this.activity.backToOrderList();
                break;
            case 4000:
                AppHelper.showToast(this.activity.getString(R.string.alipay_notice_failure));
                this.activity.backToOrderList();
                break;
            case 6001:
                AppHelper.showToast(this.activity.getString(R.string.alipay_notice_user_cancel));
                // Only this cancel branch records a tracking event.
                AppHelper.trackEvent("pay_cancel_alipay");
                this.activity.backToOrderList();
                break;
            case 999:
                // msg.obj must be a String or null; null is shown as the text "null", and any
                // other type throws ClassCastException.
                AppHelper.showToast("" + (String) msg.obj);
                this.activity.backToOrderList();
                break;
            default:
                break;
        }
    }
}
