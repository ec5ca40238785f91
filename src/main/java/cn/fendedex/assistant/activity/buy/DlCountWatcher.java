/*
 * Recomputes DLDetailActivity's total price after each edit of the quantity field and rewrites the
 * field when it is empty or above a positive stock. Because setText re-enters this watcher, each
 * rewrite triggers one more pass over the corrected text.
 */
package cn.fendedex.assistant.activity.buy;

import android.text.Editable;
import android.text.TextWatcher;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;

import java.math.BigDecimal;

class DlCountWatcher implements TextWatcher{

    final DLDetailActivity activity ;
    DlCountWatcher(DLDetailActivity activity){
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
            // The total is computed from the count before any correction; when the field is
            // rewritten, the re-entered pass recomputes it from the new text.
            int currentNumber = activity.getNumber();
            activity.productPrice = new BigDecimal(activity.product.product_price * currentNumber)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            activity.totalPrice.setText("￥" + StringUtils.format(activity.productPrice));
            String str = activity.numberInput.getText().toString().trim();
            if ("".equals(str)) {
                activity.numberInput.setText("0");
            }
            // Example: stock 5 and count 8 show the toast and set the text to 5; the re-entered
            // pass sees 5, which passes both checks.
            if (currentNumber > activity.product.product_stock) {
                AppHelper.showToast(R.string.buy_count_cant_over_stock);
            }
            if (activity.product.product_stock > 0 && currentNumber > activity.product.product_stock) {
                activity.numberInput.setText(activity.product.product_stock + "");
            }
        }
    }
}
