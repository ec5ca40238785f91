package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

/**
 * 商品详情界面关闭按钮事件
 */
class ProductDetailCloseListener implements View.OnClickListener {

    final FvAlertProductDeatil alert;

    ProductDetailCloseListener(FvAlertProductDeatil alert ) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        // Closing calls close() on the alert, as the other close buttons do.
        alert.close();
    }
}
