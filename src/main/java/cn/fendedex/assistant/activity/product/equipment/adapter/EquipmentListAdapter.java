/*
 * Binds product rows to a recycled list-item layout, one row per ProductInfoModel in the caller's
 * list. getView either inflates a new row and caches its child views in a ViewHolder stored as the
 * row's tag, or takes that holder back from a recycled row. It then sets the image, title, price,
 * area/server text, seven-day turnover and a coins-per-yuan ratio on every call, so a recycled row
 * never keeps text or pictures from the product it showed before.
 */
package cn.fendedex.assistant.activity.product.equipment.adapter;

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

public class EquipmentListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, not copied, and count and items are read from it on
     * every call, so changes to it show up after notifyDataSetChanged.
     */
    private List<ProductInfoModel> products;
    private LayoutInflater inflater;

    public EquipmentListAdapter(Context mcontext, List<ProductInfoModel> po) {
        context = mcontext;
        products = po;
        inflater = LayoutInflater.from(mcontext);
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
        // The row position doubles as its id, so an id stays tied to a product only while the list
        // order is unchanged.
        return position;
    }

    /**
     * Position must be within 0 to getCount() minus one, because every value below is read through
     * products.get(position).
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child lookups are done once and cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.equipment_list_item, null);

            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image_view);
            holder.title = (TextView) convertView.findViewById(R.id.title_view);
            holder.ratio = (TextView) convertView.findViewById(R.id.ratio_view);
            holder.typeServer = (TextView) convertView.findViewById(R.id.type_server_view);
            holder.price = (TextView) convertView.findViewById(R.id.price_view);

            holder.turnOverLayout = (LinearLayout) convertView.findViewById(R.id.turn_over_layout);
            holder.turnOverView = (TextView) convertView.findViewById(R.id.turn_over_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resetting to the placeholder first means a recycled row shows it, not the previous
        // product's picture, while the new image loads or when the product has no image at all.
        holder.image.setImageResource(R.drawable.default_product);
        String[] imgs_small = products.get(position).getImgs_small();
        // The first small image wins, and game_pic is only a fallback when there are no small
        // images.
        if(imgs_small != null && imgs_small.length>0)
            holder.image.setImageURI(Uri.parse(imgs_small[0]));
        else if (products.get(position).game_pic != null) {
            holder.image.setImageURI(Uri.parse(products.get(position).game_pic));
        }

        holder.title.setText(StringUtils.formatTitle(products.get(position).product_title));
        holder.price.setText("￥" + StringUtils.formatPrice(products.get(position).product_price));

        holder.typeServer.setText(context.getString(R.string.area_service) + "：" + products.get(position).channel_name + "/"
                + products.get(position).server_name);

        // Turnover is a percentage: 35 shows as the label plus "35%", -1 shows the no_data text,
        // and 0 or any other non-positive value shows seven_day_no_deal.
        if (products.get(position).turnover > 0) {
            holder.turnOverView.setText(context.getString(R.string.seven_day_turnover) + "：" + products.get(position).turnover + "%");
        } else {
            if (products.get(position).turnover == -1) {
                holder.turnOverView.setText(context.getString(R.string.seven_day_turnover) + "："
                        + context.getString(R.string.no_data));
            } else {
                holder.turnOverView.setText(context.getString(R.string.seven_day_no_deal));
            }
        }
        double ratio_d, ratio_rounded_d;

        int coin_count = products.get(position).coin_count;
        double dealPrice = products.get(position).product_price;
        // A zero price skips the division entirely and shows only the prefix and subtype name,
        // with no number.
        if (dealPrice != 0d) {
            ratio_d = (double) coin_count / dealPrice;
            // A zero remainder means the coins divide evenly by the price, so the ratio can be
            // printed through an int cast; for example 5000 coins at 50 gives 100.
            if (coin_count % dealPrice == 0d) {
                if (ratio_d < 10000d) {
                    holder.ratio.setText(context.getString(R.string.one_yuan_get)
                            + (int)ratio_d
                            + products.get(position).product_subtype_name);
                } else if (ratio_d < 100000000d) {
                    // Ratios from 10,000 up to below 100,000,000 are divided by 10,000 and rounded
                    // half-up to two places before the 万 suffix; 150000 coins at 3 gives 50000,
                    // which prints as 5.0 because the rounded double is concatenated.
                    ratio_rounded_d = new BigDecimal(ratio_d / 10000d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.ratio.setText(context.getString(R.string.one_yuan_get) + ratio_rounded_d + "万"
                            + products.get(position).product_subtype_name);
                } else {
                    // From 100,000,000 up, the ratio is divided by 100,000,000 and rounded to two
                    // places before the 亿 suffix.
                    ratio_rounded_d = new BigDecimal(ratio_d / 100000000d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.ratio.setText(context.getString(R.string.one_yuan_get) + ratio_rounded_d + "亿"
                            + products.get(position).product_subtype_name);
                }
            } else {
                if (ratio_d < 10000) {
                    // An uneven division below 10,000 keeps two decimals; 1000 coins at 3 gives
                    // 333.333..., shown as 333.33.
                    ratio_rounded_d = new BigDecimal(ratio_d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.ratio.setText(context.getString(R.string.one_yuan_get)
                            + ratio_rounded_d + products.get(position).product_subtype_name);
                } else if (ratio_d < 100000000d) {
                    ratio_rounded_d = new BigDecimal(ratio_d / 10000d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.ratio.setText(context.getString(R.string.one_yuan_get) + ratio_rounded_d + "万"
                            + products.get(position).product_subtype_name);
                } else {
                    ratio_rounded_d = new BigDecimal(ratio_d / 100000000d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    holder.ratio.setText(context.getString(R.string.one_yuan_get) + ratio_rounded_d + "亿"
                            + products.get(position).product_subtype_name);
                }
            }
        } else {
            holder.ratio.setText(context.getString(R.string.one_yuan_get)
                    + products.get(position).product_subtype_name);
        }

        return convertView;
    }

    /**
     * Child views of one row, looked up once at inflation and reused each time that row is
     * recycled.
     */
    static class ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView ratio;
        TextView typeServer;
        TextView price;
        LinearLayout turnOverLayout;
        TextView turnOverView;
    }

}
