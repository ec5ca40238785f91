package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

/**
 * 购买商品对话框返回按钮事件
 */
class ProductBuyBackListener implements View.OnClickListener {
    final ProductBuyAlert owner;

    ProductBuyBackListener(ProductBuyAlert owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Back calls close() on the alert, as the other close buttons do.
        owner.close();
    }
}
