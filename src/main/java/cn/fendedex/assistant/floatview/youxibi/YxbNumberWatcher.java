package cn.fendedex.assistant.floatview.youxibi;

import android.text.Editable;
import android.text.TextWatcher;

import cn.fendedex.assistant.AppHelper;

import java.math.BigDecimal;

/**
 * Keeps the order quantity and the total price in step with the number input, clamped to the
 * stock when the stock is positive.
 */
class YxbNumberWatcher implements TextWatcher {
    final YxbProductDetailAlert owner;

    YxbNumberWatcher(YxbProductDetailAlert owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Calls setText on the same field when clamping, which re-enters this method with the new
     * text. Before the product has loaded only the quantity is kept.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int number = owner.getInputNumber();
        owner.quantity = number;
        if (owner.productInfo == null) {
            return;
        }
        BigDecimal totalPrice = new BigDecimal(owner.productInfo.product_price * number);
        double totalPriceDouble = totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        owner.totalPriceView.setText("￥" + totalPriceDouble);
        if (owner.productInfo.product_stock > 0 && number > owner.productInfo.product_stock) {
            AppHelper.showToast("购买数量不能超过库存");
            owner.numberInput.setText("" + owner.productInfo.product_stock);
        }
    }
}
