/*
 * Shows the number of usable coupons once the count request returns. Both outcomes dismiss the
 * activity's loading indicator first, and an error is shown as a toast of the exception message.
 */
package cn.fendedex.assistant.activity.mobiledata;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataCouponCountModel;

class CouponCountCallback implements HttpCallback {
    final MobileDataRechargeActivity activity;

    CouponCountCallback(MobileDataRechargeActivity activity) {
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
        DataCouponCountModel model = ((DataCouponCountModel)data);
        // A null model leaves tvCoupon as it was. Otherwise a count of 3 reads "3个可用" in opaque
        // red (ARGB 0xFFFF0000).
        if(model != null) {
            activity.tvCoupon.setText(model.count + "个可用");
            activity.tvCoupon.setTextColor(0xFFFF0000);
        }
    }
}
