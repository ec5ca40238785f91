/*
 * Recomputes EquipDetailActivity's total price each time the purchase count text changes, then
 * corrects the input. The count is read through the activity, multiplied by the unit price and
 * rounded half-up to two decimals. After that, an empty field is reset to 0, and a count above
 * stock or above the price-based cap is rewritten to that limit. Nothing happens until the product
 * has loaded.
 */
package cn.fendedex.assistant.activity.buy;

import android.text.Editable;
import android.text.TextWatcher;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.StringUtils;

import java.math.BigDecimal;

/**
 * 购买数量输入框内容改变监听
 */
class PurchaseCountWatcher implements TextWatcher {

    final EquipDetailActivity activity;

    PurchaseCountWatcher(EquipDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.product != null) {
            int count = activity.readNumber();
            // The product is taken in double before BigDecimal rounds it, e.g. price 12.5 and
            // count 3 give 37.5.
            activity.productPrice = new BigDecimal(activity.product.product_price * count).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            activity.totalPriceView.setText("￥" + StringUtils.formatPrice(activity.productPrice));
            if ("".equals(activity.numberInput.getText().toString().trim())) {
                activity.numberInput.setText("0");
                CommonUtils.moveCursorToEnd(activity.numberInput);
            }
            // A stock of 0 or less skips the stock limit.
            if (activity.product.product_stock > 0 && count > activity.product.product_stock) {
                AppHelper.showToast(R.string.buy_count_cant_over_stock);
                activity.numberInput.setText(activity.product.product_stock + "");
                CommonUtils.moveCursorToEnd(activity.numberInput);
            }
            if (activity.product.product_price > 0) {
                // Keeps the total at or below 999999; the cast truncates, e.g. price 250 gives
                // 3999.996 and so a max of 3999.
                int max = (int) (999999 / activity.product.product_price);
                // A max of 0, which happens when the price is above 999999, turns this cap off.
                if (max > 0 && count > max) {
                    activity.numberInput.setText(max + "");
                    CommonUtils.moveCursorToEnd(activity.numberInput);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
