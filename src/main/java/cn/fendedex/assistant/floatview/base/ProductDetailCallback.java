package cn.fendedex.assistant.floatview.base;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

/**
 * 商品详情回调: stores the product on the order alert, lets the server row open the server
 * picker, and hands REQUEST_PRODUCT_DETAIL to detailHandler, which fills the views.
 */
class ProductDetailCallback implements HttpCallback {
    final ProductOrderAlert orderAlert;

    ProductDetailCallback(ProductOrderAlert orderAlert) {
        this.orderAlert = orderAlert;
    }

    @Override
    public void onSuccess(int requestCode, Object o, Object... objects) throws Exception {
        orderAlert.hideLoading();
        orderAlert.productInfo = (ProductInfoModel) o;
        // Only the layouts with a server row have this view.
        View serverView = orderAlert.findViewById(R.id.game_server_view);
        if (serverView != null) {
            serverView.setOnClickListener(new RechargeClickListener(this));
        }
        orderAlert.detailHandler.sendEmptyMessage(requestCode);
    }

    @Override
    public void onError(int requestCode, Exception e, Object... objects) {
        // Without the product there is nothing to order, so the alert closes.
        orderAlert.hideLoading();
        AppHelper.showToast(e.getMessage());
        orderAlert.close();
    }

    @Override
    public void onRequestFinished(int requestCode, Object... objects) {

    }
}
