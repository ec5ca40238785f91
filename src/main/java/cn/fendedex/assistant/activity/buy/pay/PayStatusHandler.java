/*
 * Drives a timed wait after payment on NewPayActivity: message.what picks the step and arg1
 * carries a seconds count for the on-screen text. Codes 1 and 3 update a loading message that
 * cannot be cancelled. Code 2 opens the order chat and finishes the activity. Code 4 swaps in a
 * plain loading view and requests the order detail, whose reply is handled in
 * OrderPayPresenter.onSuccess.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UrlLauncher;

class PayStatusHandler extends Handler {
    final NewPayActivity activity;

    PayStatusHandler(NewPayActivity newpayactivity) {
        activity = newpayactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                // For example, an arg1 of 5 yields the pay_success text, then 5, then the
                // seconds_over_auto_goto_kefu text.
                String info1 = (new StringBuilder()).append(activity.getString(R.string.pay_success)).append(message.arg1).append(activity.getString(R.string.seconds_over_auto_goto_kefu)).toString();
                activity.showLoadingNotCancel(info1);
                break;

            case 2:
                activity.destroyLoading();
                // activity.order must already be set, because its product name is read here.
                UrlLauncher.openOrderChat(activity, activity.orderId, activity.order.getProduct_name(), true);
                activity.finish();
                break;

            case 3:
                String info2 = (new StringBuilder()).append(activity.getString(R.string.goods_sending_please_wait_time_out)).append(":").append(message.arg1).append(activity.getString(R.string.second)).toString();
                activity.showLoadingNotCancel(info2);
                break;

            case 4:
                activity.destroyLoading();
                activity.showLoading();
                OrderInfoRequestParam param = new OrderInfoRequestParam();
                param.setUid(SharedPrefs.getMemberInfo().getUid());
                param.setOrder_id(activity.orderId);
                activity.orderPresenter.requestOrderDetail(param);
                break;
        }
    }
}
