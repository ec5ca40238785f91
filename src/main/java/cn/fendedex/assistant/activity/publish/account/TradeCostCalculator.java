/*
 * Computes the platform service fee and the net income for a price from a TradeCostModel and
 * writes both into the given views. showFee chooses the fee table. calcFee finds the tier that
 * holds the price and applies its rate and cap. getInstance shares one lazily created instance.
 */
package cn.fendedex.assistant.activity.publish.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.http.vo.model.product.TradeCostModel;
import cn.fendedex.assistant.util.ArithmeticUtil;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.log.Logger;

/**
 * 根据价格和交易费率模型计算交易费用
 */
public class TradeCostCalculator {
    private static TradeCostCalculator instance;

    public static TradeCostCalculator getInstance() {
        if (instance == null) instance = new TradeCostCalculator();
        return instance;
    }

    public void showFee(
            RelativeLayout fee_price_layout, TextView fee_view, TextView discount_view, TextView income, TradeCostModel ret, String price) {
        try {
            // An empty price or a null model hides the fee row. A price that Double.parseDouble
            // rejects throws into the catch below, which also hides the row.
            if (!"".equals(price) && ret != null) {
                double price_value = Double.parseDouble(price);
                double fee_price = 0, discount = 0, fee_price_whole = 0;
                if (ret.normal_fee != null && ret.normal_fee.fee_config != null && ret.normal_fee.fee_config.size() > 0) {
                    fee_price = calcFee(ret.normal_fee, price_value);
                    if (ret.whole_fee != null && ret.whole_fee.fee_config != null && ret.whole_fee.fee_config.size() > 0) {
                        fee_price_whole = calcFee(ret.whole_fee, price_value);
                        // When both tables exist, the discount is the normal fee in tenths of the
                        // whole fee. For example, a normal fee of 8 and a whole fee of 10 give
                        // 8.0.
                        discount = ArithmeticUtil.divide2(fee_price * 10, fee_price_whole, 2);
                    }
                } else if (ret.whole_fee != null && ret.whole_fee.fee_config != null && ret.whole_fee.fee_config.size() > 0) {
                    fee_price = calcFee(ret.whole_fee, price_value);
                    discount = 0;
                }
                // 收取服务费为0.01取消收取服务费用
                if (fee_price < 0.02) fee_price = 0;
                // Fees under 0.02 were zeroed just above, so a price of 1 with a computed fee of
                // 0.01 gives an income of 1.
                double income_value = price_value - fee_price;
                Logger.info("TradeCostHelper", "calcFee", fee_price + " " + discount + " " + income_value);
                fee_view.setText("平台服务费：" + StringUtils.formatAmount(fee_price) + "元");
                income.setText("实际到账：" + StringUtils.formatAmount(income_value) + "元");
                fee_price_layout.setVisibility(View.VISIBLE);
                // A discount is shown only when it is strictly between 0 and 10; 0 means none was
                // computed.
                if (discount > 0 && discount < 10) {
                    discount_view.setText("（" + StringUtils.formatAmount(discount) + "折）");
                    discount_view.setVisibility(View.VISIBLE);
                } else {
                    discount_view.setVisibility(View.INVISIBLE);
                }
            } else {
                fee_price_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            fee_price_layout.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    private double calcFee(TradeCostModel.FeeConfig feeConfig, double price) {
        for (int i = 0; i < feeConfig.fee_config.size(); i++) {
            TradeCostModel.Fee fee = feeConfig.fee_config.get(i);
            // Each tier covers the range (start, end]. With tiers 0–100 and 100–500, a price of
            // exactly 100 falls in the first. The first matching tier wins, and no match gives a
            // fee of 0.
            if (fee.start < price && fee.end >= price) {
                // The fee is price times rate divided by 100, using divideRoundUp to 2 places. For
                // example, a price of 250 at rate 3 gives 7.5.
                double fee_price = ArithmeticUtil.divideRoundUp(ArithmeticUtil.multiply2(price, fee.rate), 100, 2);
                // 封顶值约束
                if (feeConfig.top_fee >= 0 && fee_price > feeConfig.top_fee) fee_price = feeConfig.top_fee;
                // Returned after the cap check. A negative top_fee leaves the fee uncapped, while
                // a top_fee of 5 turns the 7.5 above into 5.
                return fee_price;
            }
        }
        return 0;
    }
}
