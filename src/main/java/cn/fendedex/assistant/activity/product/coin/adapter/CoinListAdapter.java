/*
 * Feeds a list view with product rows, one row per ProductInfoModel in the list given to the
 * constructor. getView reuses row views through an ItemHolder kept in the view's tag. It then
 * fills each row with the title, the price, the channel and server text, a seven-day turnover line
 * and a per-yuan ratio, scaled into plain, R.string.wan or R.string.yi units. The list is held by
 * reference, so changes to it appear once notifyDataSetChanged is called.
 */
package cn.fendedex.assistant.activity.product.coin.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品列表
 */
public class CoinListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Backing rows for the adapter. getCount, getItem and getView index into it directly, so it
     * must not be null.
     */
    private List<ProductInfoModel> products;

    public CoinListAdapter(Context context, List<ProductInfoModel> products) {

        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the position rather than the product
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        // A new row is inflated and its child views are looked up once. Later calls with a
        // recycled convertView take them from the tag instead.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.gold_list_item, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image_view);
            holder.title = (TextView) convertView.findViewById(R.id.title_view);
            holder.ratio = (TextView) convertView.findViewById(R.id.ratio_view);
            holder.typeServer = (TextView) convertView.findViewById(R.id.type_server_view);
            holder.price = (TextView) convertView.findViewById(R.id.price_view);
            holder.turnOverLayout = (LinearLayout) convertView.findViewById(R.id.turn_over_layout);
            holder.turnOverView = (TextView) convertView.findViewById(R.id.turn_over_view);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Reset to the placeholder first so a recycled row does not keep the previous product's
        // picture. It is replaced below only when game_pic is not null.
        holder.image.setImageResource(R.drawable.default_product);
        holder.title.setText(StringUtils.formatText(products.get(position).product_title));
        holder.price.setText("￥" + StringUtils.formatPrice(products.get(position).product_price));
        holder.typeServer.setText(context.getString(R.string.fuwuqi_m) + products.get(position).channel_name + "/" + products.get(position).server_name);

        // A positive turnover is shown as a percentage and -1 shows the no-data text. Any other
        // value, such as 0, shows the seven-day no-deal text.
        if (products.get(position).turnover > 0) {
            holder.turnOverView.setText(context.getString(R.string.seven_day_turnover) + "："
                    + products.get(position).turnover + "%");
        } else if (products.get(position).turnover == -1) {
            holder.turnOverView.setText(context.getString(R.string.seven_day_turnover) + "：" + context.getString(R.string.no_data));
        } else {
            holder.turnOverView.setText(context.getString(R.string.seven_day_no_deal));
        }

        // 换算比例
        int coinCount = products.get(position).coin_count;
        double productPrice = products.get(position).product_price;
        // A zero price skips the division and falls to the else branch, which shows 0.
        if (productPrice != 0) {
            double ratio = coinCount / productPrice;
            // When the coin count divides evenly by the price, a ratio under 10000 is shown as a
            // whole number: 5000 coins for 10 gives 500. Larger ratios are divided by 10000 or
            // 100000000 and rounded half up to two places. For example, 300000 coins for 2 gives
            // 150000, shown as 15.0 followed by R.string.wan.
            if (coinCount % productPrice == 0) {
                if (ratio < 10000)
                    holder.ratio.setText(context.getString(R.string.one_yuan_get) + (int) ratio
                            + products.get(position).product_subtype_name);
                else if (ratio < 100000000)
                    holder.ratio.setText(context.getString(R.string.one_yuan_get)
                            + new BigDecimal(ratio / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                            + context.getString(R.string.wan)
                            + products.get(position).product_subtype_name);
                else
                    holder.ratio.setText(context.getString(R.string.one_yuan_get)
                            + new BigDecimal(ratio / 100000000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                            + context.getString(R.string.yi)
                            + products.get(position).product_subtype_name);

            } else {
                // An uneven ratio keeps two decimals even under 10000: 100 coins for 3 gives
                // 33.333..., shown as 33.33. The larger bands scale the same way as in the even
                // case.
                if (ratio < 10000)
                    holder.ratio.setText(context.getString(R.string.one_yuan_get)
                            + new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                            + products.get(position).product_subtype_name);
                else if (ratio < 100000000)
                    holder.ratio.setText(context.getString(R.string.one_yuan_get)
                            + new BigDecimal(ratio / 10000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                            + context.getString(R.string.wan)
                            + products.get(position).product_subtype_name);
                else
                    holder.ratio.setText(context.getString(R.string.one_yuan_get)
                            + new BigDecimal(ratio / 100000000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                            + context.getString(R.string.yi)
                            + products.get(position).product_subtype_name);
            }
        } else {
            holder.ratio.setText(context.getString(R.string.one_yuan_get)  + "0" + products.get(position).product_subtype_name);
        }

        // With no picture URL, the placeholder set earlier stays.
        if (products.get(position).game_pic != null) {
            holder.image.setImageURI(Uri.parse(products.get(position).game_pic));
        }

        return convertView;
    }

    /**
     * Caches a row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    static class ItemHolder {

        SimpleDraweeView image;
        TextView title;
        TextView ratio;
        TextView typeServer;
        LinearLayout turnOverLayout;
        TextView turnOverView;
        TextView price;
    }

}
