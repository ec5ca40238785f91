/*
 * Posted to the main handler when a web page asks to open a product: the type code picks which
 * detail alert is built for the product id, and WebAlert.openAlert shows it.
 */
package cn.fendedex.assistant.floatview;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.recharge.ProductDetailAlert;
import cn.fendedex.assistant.floatview.recharge.ProductDetailAlert2;
import cn.fendedex.assistant.floatview.youxibi.YxbProductDetailAlert;
import cn.fendedex.assistant.floatview.zhanghao.FvAlertProductDeatil;

class ProductOpenRunnable implements Runnable {
    final WebAlert owner;
    final String productType;
    final String productId;

    ProductOpenRunnable(WebAlert webAlert, String productType, String productId) {
        this.owner = webAlert;
        this.productType = productType;
        this.productId = productId;
    }

    @Override
    public void run() {
        // The literal comes first in each comparison, so a null type reaches the error toast
        // instead of throwing.
        if ("SC".equals(productType)) {
            ProductDetailAlert productDetailAlert = new ProductDetailAlert(owner.getContext(), productId);
            owner.openAlert(productDetailAlert);

        } else if ("DC".equals(productType)) {
            ProductDetailAlert2 productDetailAlert2 = new ProductDetailAlert2(owner.getContext(), productId);
            owner.openAlert(productDetailAlert2);

        } else if ("YXB".equals(productType)) {
            YxbProductDetailAlert yxbAlert = new YxbProductDetailAlert(owner.getContext(), productId);
            owner.openAlert(yxbAlert);

        } else if ("ZH".equals(productType)) {
            FvAlertProductDeatil fvAlertProductDeatil = new FvAlertProductDeatil(owner.getContext(), productId);
            owner.openAlert(fvAlertProductDeatil);

        } else {
            // Any unmatched code, null included, only shows this toast.
            AppHelper.showToast("商品类型有误");
        }
    }
}
