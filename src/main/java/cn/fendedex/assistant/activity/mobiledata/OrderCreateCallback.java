/*
 * Handles the reply to creating an order. The loading indicator is dismissed in both outcomes, and
 * an error is shown as a toast of its message. A non-null result hands its order_id to the
 * activity's openPay, while a null result only dismisses loading.
 */
package cn.fendedex.assistant.activity.mobiledata;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataCreateOrderModel;

class OrderCreateCallback implements HttpCallback {
    final MobileDataRechargeActivity activity;

    OrderCreateCallback(MobileDataRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        activity.destroyLoading();
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... args) throws Exception {
        activity.destroyLoading();
        DataCreateOrderModel model = ((DataCreateOrderModel)data);
        if(model != null) {
            activity.openPay(model.order_id);
        }
    }
}
