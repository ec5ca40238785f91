/*
 * Recomputes DcBuyActivity's total price after each edit of the quantity field and rewrites the
 * field when it is empty or above stock. Each setText re-enters this watcher, and that second pass
 * sees the corrected text.
 */
package cn.fendedex.assistant.activity.buy;

import android.text.Editable;
import android.text.TextWatcher;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

import java.math.BigDecimal;

class DcCountWatcher implements TextWatcher{
    final DcBuyActivity activity;
    DcCountWatcher (DcBuyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.product != null) {
            int currentNumber = activity.getNumber();
            activity.productPrice = new BigDecimal((double)activity.product.product_price * currentNumber)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            activity.totalPrice.setText("￥" + activity.productPrice);
            String str = activity.numberInput.getText().toString().trim();
            if ("".equals(str)) {
                activity.numberInput.setText("0");
            }
            // The toast and the clamp use different tests: with stock 0 and a count of 3 the toast
            // shows but the text stays 3, since the clamp below needs a positive stock.
            if (currentNumber > activity.product.product_stock) {
                AppHelper.showToast(R.string.buy_count_cant_over_stock);
            }
            if (activity.product.product_stock > 0 && currentNumber > activity.product.product_stock) {
                activity.numberInput.setText(activity.product.product_stock + "");
            }
        }
    }
}
