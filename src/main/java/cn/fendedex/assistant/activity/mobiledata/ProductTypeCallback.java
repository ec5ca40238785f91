/*
 * Processes the product type reply for an entered number. It shows the number's attribution, fills
 * the category list and selects the first type. Errors dismiss loading and show the message as a
 * toast.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataProductTypeModel;

class ProductTypeCallback implements HttpCallback {
    final MobileDataRechargeActivity activity;

    ProductTypeCallback(MobileDataRechargeActivity activity) {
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
        DataProductTypeModel model = ((DataProductTypeModel)data);
        if(model != null) {
            if(model.attribution != null) {
                // The attribution is wrapped in full-width parentheses, so "X" displays as "（X）".
                activity.tvMobileZone.setText("（" + (model.attribution) + "）");
                activity.tvMobileZone.setVisibility(View.VISIBLE);
            }

            // Loading stays up on this path while onCategorySelected handles the first type_id.
            // Only an empty or null type list dismisses it here, with a not-found toast.
            if((model.type_list != null) && (model.type_list.size() > 0)) {
                activity.llCategory.setVisibility(View.VISIBLE);
                activity.categoryAdapter.updateData(model.type_list, 0);
                activity.onCategorySelected(model.type_list.get(0).type_id);
                return;
            }

            activity.destroyLoading();
            AppHelper.showToast("抱歉，没有找到对应商品");
        }
    }
}
