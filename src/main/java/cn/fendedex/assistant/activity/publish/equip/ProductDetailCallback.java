/*
 * Receives the saved product for the equipment form, stores it on the activity and only then
 * starts the subtype load; each outcome closes the loading dialog.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;

class ProductDetailCallback implements HttpCallback {

    final EquipPublishActivity activity;

    ProductDetailCallback(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... args) throws Exception {
        // The product must be known before the subtypes load, so SubtypeCallback can select its
        // subtype and FilterCallback can fill its values.
        activity.destroyLoading();
        if (result == null) {
            AppHelper.showToast("没有获取到商品信息");
            // With no product the chain stops here, so subtypes and attributes never load.
            return;
        }
        activity.productDetail = (MyProductDetailModel) result;
        activity.loadSubtypes();
    }

    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        activity.destroyLoading();
        // toString, unlike getMessage, puts the exception's class name before its message.
        AppHelper.showToast(e.toString());
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {
        activity.destroyLoading();
    }
}
