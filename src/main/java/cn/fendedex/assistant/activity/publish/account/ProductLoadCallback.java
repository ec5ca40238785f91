/*
 * Handles the response that loads an existing account product and stores it in productDetail. A
 * null result shows a toast and closes the screen. Otherwise it shows the screenshot-source choice
 * when allowed and hands off to loadCoinFilter for the next loading step.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;

/**
 * 加载已有账号商品详情
 */
class ProductLoadCallback implements HttpCallback {
    final AccountPublishActivity activity;

    ProductLoadCallback(AccountPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int actionType, Object responseObj, Object ... params) throws Exception {
        activity.productDetail = (MyProductDetailModel) responseObj;
        if (activity.productDetail == null) {
            AppHelper.showToast("没有获取到商品信息");
            activity.destroyLoading();
            activity.finish();
        } else {
            // The screenshot-source radio group is made visible only when the product has
            // support_no_image set; otherwise its visibility is left unchanged.
            if (activity.productDetail.support_no_image) {
                activity.jtRadioGroup.setVisibility(View.VISIBLE);
            }
            activity.loadCoinFilter();
        }
    }

    @Override
    public void onError(int actionType, Exception request, Object ... params) {
        activity.destroyLoading();
        AppHelper.showToast(request.toString());
    }

    @Override
    public void onRequestFinished(int actionType, Object ...params) {
        activity.destroyLoading();
    }
}
