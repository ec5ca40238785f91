/*
 * Populates the product list view from a product list reply. The loading indicator is dismissed on
 * success and on error, and errors show the exception message as a toast.
 */
package cn.fendedex.assistant.activity.mobiledata;

import android.view.View;
import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.mobiledata.DataProductListModel;

class ProductListCallback implements HttpCallback {
    final MobileDataRechargeActivity activity;

    ProductListCallback(MobileDataRechargeActivity activity) {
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
        DataProductListModel model = ((DataProductListModel)data);
        // With at least one product, the list goes to the adapter together with 0, and the first
        // product is displayed. The list and bottom bar then appear, and the view scrolls to the
        // content.
        if((model != null) && (model.goods_list != null) && (model.goods_list.size() > 0)) {
            activity.productAdapter.updateData(model.goods_list, 0);
            activity.showProduct(model.goods_list.get(0));
            activity.elvPruduct.setVisibility(View.VISIBLE);
            activity.llBottom.setVisibility(View.VISIBLE);
            activity.scrollToContent();
            return;
        }

        // A null model, a null list or an empty list hides both sections and shows a not-found
        // toast.
        activity.elvPruduct.setVisibility(View.GONE);
        activity.llBottom.setVisibility(View.GONE);
        AppHelper.showToast("抱歉，没有找到对应商品");
    }
}
