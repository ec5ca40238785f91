/*
 * Keeps the coin purchase form consistent while the quantity field is edited: after each change it
 * recomputes the total price on CoinDetailActivity, then rewrites the field when it is empty,
 * above stock or above the price cap. Each setText here fires this watcher again, so every rewrite
 * is followed by a second pass over the corrected text, which finds nothing left to fix.
 */
package cn.fendedex.assistant.activity.buy;

import android.text.Editable;
import android.text.TextWatcher;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.StringUtils;

import java.math.BigDecimal;

class CoinCountWatcher implements TextWatcher{
    final CoinDetailActivity activity ;
    CoinCountWatcher(CoinDetailActivity activity){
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
            int currentNtumber = activity.getNumber();
            // Uses the count from activity.getNumber() as it stood before any correction below;
            // when the field is rewritten, the re-entered pass recomputes the total from the new
            // value.
            activity.productPrice = new BigDecimal(activity.product.product_price * currentNtumber)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            activity.totalPrice.setText("￥" + StringUtils.format(activity.productPrice));
            String str = activity.numberInput.getText().toString().trim();
            if ("".equals(str)) {
                activity.numberInput.setText("0");
                CommonUtils.moveCursorToEnd(activity.numberInput);
            }
            // A stock of zero or less switches this cap off, so the count is then limited only by
            // the price cap.
            if (activity.product.product_stock > 0 && currentNtumber > activity.product.product_stock) {
                AppHelper.showToast(R.string.buy_count_cant_over_stock);
                activity.numberInput.setText(activity.product.product_stock + "");
                CommonUtils.moveCursorToEnd(activity.numberInput);
            }
            // 判断购买总价不能超过999999
            if (activity.product.product_price > 0) {
                int maxnum = (int) (999999 / activity.product.product_price);
                // Example: price 300 gives maxnum 999999 / 300 = 3333 after truncation, so a typed
                // count of 4000 is replaced by 3333.
                if (maxnum > 0 && currentNtumber > maxnum) {
                    activity.numberInput.setText(maxnum + "");
                    CommonUtils.moveCursorToEnd(activity.numberInput);
                }
            }
        }
    }
}
