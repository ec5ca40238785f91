/*
 * Binds ProductInfoModel entries to grid cells. Each cell shows the title, a ￥-prefixed price, the
 * server name, a thumbnail loaded by URI, and a line stating how much of the product's subtype one
 * yuan buys. Cells are recycled through a CoinHolder stored as the view's tag. getView sets every
 * holder field on each call, so a reused cell does not keep an earlier product's text or image.
 * The amount per yuan is coin_count divided by product_price, scaled to 万 or 亿 units once it
 * reaches 10,000 or 100,000,000.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

public class CoinGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ProductInfoModel> products;

    public CoinGridAdapter(Context context, List<ProductInfoModel> products) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;

    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int arg0) {
        return products.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CoinHolder holder = null;
        if (convertView == null) {
            holder = new CoinHolder();
            convertView = inflater.inflate(R.layout.fv_coin_grid_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.coin_title_view);
            holder.priceView = (TextView) convertView.findViewById(R.id.coin_price_view);
            holder.ratioView = (TextView) convertView.findViewById(R.id.coin_ratio_view);
            holder.thumbView = (SimpleDraweeView) convertView.findViewById(R.id.coin_thumb_view);
            holder.areaView = (TextView) convertView.findViewById(R.id.txt_area);
            convertView.setTag(holder);
        } else {
            holder = (CoinHolder) convertView.getTag();
        }

        // Clears any image left from a recycled cell first. If game_pic is null, the cell keeps
        // this empty image.
        holder.thumbView.setImageResource(0);
        holder.titleView.setText(products.get(position).product_title);
        holder.priceView.setText("￥" + products.get(position).product_price);
        holder.areaView.setText(products.get(position).server_name);

        // coin is an int and price is a double, so coin / price below is a floating-point
        // division.
        int coin = products.get(position).coin_count;
        double price = products.get(position).product_price;

        // A zero price would make the division infinite or NaN, so that case prints 0 instead.
        if (price != 0) {
            double ratio = coin / price;
            // Checks for exact division on doubles. Coin 1000 at price 10 gives ratio 100 with no
            // remainder, so it prints as the integer 100. Coin 100 at price 3 leaves a remainder,
            // so it goes to the branch that rounds 33.333… to 33.33.
            if (coin % price == 0) {
                if (ratio < 10000) {
                    holder.ratioView.setText("1元获得" + (int) ratio + products.get(position).product_subtype_name);
                } else {
                    if (ratio < 100000000) {
                        // Scales to 万 with two decimals, rounding half up. Coin 1000000 at price 5
                        // gives ratio 200000, and 200000 / 10000 = 20.0, shown as 1元获得20.0万
                        // followed by the subtype name.
                        holder.ratioView.setText("1元获得" + new BigDecimal(ratio / 10000).setScale(2, BigDecimal.ROUND_HALF_UP)
                                .doubleValue() + "万" + products.get(position).product_subtype_name);
                    } else {
                        // Ratios of 100,000,000 or more use 亿 the same way; for example, ratio
                        // 250000000 shows 2.5亿.
                        holder.ratioView.setText("1元获得" + new BigDecimal(ratio / 100000000).setScale(2, BigDecimal.ROUND_HALF_UP)
                                .doubleValue() + "亿" + products.get(position).product_subtype_name);
                    }
                }
            } else {
                if (ratio < 10000) {
                    // Below 10,000, a non-exact ratio keeps two rounded decimals. Converting back
                    // to double drops trailing zeros, so 12.50 prints as 12.5.
                    holder.ratioView.setText("1元获得" + new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                            + products.get(position).product_subtype_name);
                } else {
                    if (ratio < 100000000) {
                        holder.ratioView.setText("1元获得" + new BigDecimal(ratio / 10000).setScale(2, BigDecimal.ROUND_HALF_UP)
                                .doubleValue() + "万" + products.get(position).product_subtype_name);
                    } else {
                        holder.ratioView.setText("1元获得" + new BigDecimal(ratio / 100000000).setScale(2, BigDecimal.ROUND_HALF_UP)
                                .doubleValue() + "亿" + products.get(position).product_subtype_name);
                    }
                }
            }
        } else {
            holder.ratioView.setText("1元获得" + 0 + products.get(position).product_subtype_name);
        }

        // Only a non-null game_pic is parsed and loaded.
        if (products.get(position).game_pic != null) {
            Uri uri = Uri.parse(products.get(position).game_pic);
            holder.thumbView.setImageURI(uri);
        }

        return convertView;
    }

    /**
     * Static, so holders do not reference the adapter. One instance is attached to each inflated
     * cell.
     */
    static class CoinHolder {
        TextView titleView;
        TextView priceView;
        TextView ratioView;
        SimpleDraweeView thumbView;
        TextView areaView;
    }
}
