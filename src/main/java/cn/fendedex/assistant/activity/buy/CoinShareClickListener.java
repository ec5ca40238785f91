/*
 * Builds the share text and link for a coin product and opens the share dialog through ShareHelper
 * when the share button is clicked. Nothing happens until activity.product has been loaded.
 */
package cn.fendedex.assistant.activity.buy;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareHelper;

import java.math.BigDecimal;

class CoinShareClickListener implements View.OnClickListener{
    final CoinDetailActivity activity;

    CoinShareClickListener(CoinDetailActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.product != null) {

            String exchange = "";
            // The one-yuan exchange phrase is added only when price and coin count are both
            // positive, which also keeps the division below off a zero divisor; otherwise exchange
            // stays empty and the content has an empty segment between two commas.
            if(activity.product.product_price>0&&activity.product.coin_count>0) {
                // An exact ratio is shown as a whole number, e.g. 500 coins at price 10 gives 50;
                // any other ratio goes through BigDecimal and is rounded half-up to two decimals.
                if (activity.product.coin_count % activity.product.product_price == 0) {
                    int tempExchange = (int) (activity.product.coin_count / activity.product.product_price);
                    exchange = activity.getString(R.string.one_yuan_get) + tempExchange + activity.product.product_subtype_name;
                } else {
                    BigDecimal b = new BigDecimal(activity.product.coin_count / activity.product.product_price);
                    double tempExchange = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    exchange = activity.getString(R.string.one_yuan_get) + tempExchange + activity.product.product_subtype_name;
                }
            }
            String content = activity.getString(R.string.i_see_8868_have) +
                    "《" + activity.product.game_name + "》" +
                    activity.getString(R.string.is_selling) +
                    "，" + exchange +
                    "，" + activity.getString(R.string.how_cheap_coming_see);
            // The link is built from product.product_id, while the share-code request below takes
            // activity.productId.
            String link = ShareHelper.buildShareUrl(7, activity.product.product_id);
            GetShareCodeParam getShareCodeParam = new GetShareCodeParam();
            getShareCodeParam.setType(1);
            getShareCodeParam.setProduct_id(activity.productId);
            ShareHelper.showShareDialog(activity, null, link, content, activity.productTitle,
                    activity.gamePic, getShareCodeParam);
        }
    }
}
