/*
 * Recomputes quantity2 and the total price after each edit of the quantity field, using
 * readQuantity and the same rounding as refresh.
 */
package cn.fendedex.assistant.floatview.recharge;

import android.text.Editable;
import android.text.TextWatcher;

import cn.fendedex.assistant.AppHelper;

import java.math.BigDecimal;

class QuantityTextWatcher implements TextWatcher {
    final ProductDetailAlert2 owner;

    QuantityTextWatcher(ProductDetailAlert2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int quantity = owner.readQuantity();
        owner.quantity2 = quantity;
        BigDecimal totalPrice = new BigDecimal(owner.productInfo.product_price * quantity);
        double totalPriceDouble = totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        owner.totalPriceView.setText("￥" + totalPriceDouble);
        // Setting "0" runs this watcher again; readQuantity turns that 0 into 1 for the total,
        // while the field keeps showing 0.
        if ("".equals(owner.quantityInput.getText().toString().trim())) {
            owner.quantityInput.setText("0");
        }
        // The toast shows whenever quantity exceeds product_stock, but the field is capped only
        // when stock is positive. With stock 5, typing 8 shows the toast and rewrites the field to
        // 5, which reruns this watcher within stock.
        if (quantity > owner.productInfo.product_stock) {
            AppHelper.showToast("购买数量不能超过库存");
        }
        if (owner.productInfo.product_stock > 0 && quantity > owner.productInfo.product_stock) {
            owner.quantityInput.setText("" + owner.productInfo.product_stock);
        }
    }
}
