/*
 * Binds ProductInfoModel entries to recharge grid cells. Each cell shows the title, game picture,
 * channel icon and name, a seller label, the price, a discount, an sdc discount note, tag views,
 * and a badge. getView reuses the ViewHolder stored in the row's tag. The holder's views are
 * filled by ButterKnife through the matching ViewBinder class when the holder is built. Every view
 * whose visibility depends on the product is set to shown or hidden on each call, so a recycled
 * cell never keeps another product's state.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FvRechargeGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ProductInfoModel> products;

    public FvRechargeGridAdapter(Context context, List<ProductInfoModel> products) {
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
        // Delegates to getProduct, which returns the typed model for callers that want it without
        // casting.
        return getProduct(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public ProductInfoModel getProduct(int position) {
        return products.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.fv_recharge_grid_item, null);
            // The holder constructor binds its views and sets the fixed multi-colored text once,
            // so that work only happens for newly inflated rows.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ProductInfoModel product = products.get(position);

        holder.titleView.setText(StringUtils.formatText(product.product_title));
        if (product.game_pic != null) {
            Uri uri = Uri.parse(product.game_pic);
            holder.imageView.setImageURI(uri);
        } else {
            // Passing null clears the picture so a recycled cell does not show the previous
            // product's image. The cast selects the Uri overload of setImageURI.
            holder.imageView.setImageURI((Uri) null);
        }

        holder.iconView.setImageURI(Uri.parse(product.channel_icon_url));

        if (product.channel_name != null) {
            // Removes every occurrence of the R.string.kehuduan text from the channel name before
            // showing it. A null name hides the label instead.
            holder.tv_channel_name.setText(product.channel_name.replace(context.getString(R.string.kehuduan), ""));
            holder.tv_channel_name.setVisibility(View.VISIBLE);
        } else {
            holder.tv_channel_name.setVisibility(View.GONE);
        }

        // When self_shop is true, the R.string.ziyingfahuo label is shown on red. Otherwise the
        // label is at most the first 6 characters of the shop name followed by
        // R.string.shangpufahuo, shown on gray; for example, a 9-character name is cut to 6. An
        // empty or missing shop name hides the label.
        if (StringUtils.isNotEmpty(product.seller_shop_name)) {
            if (product.self_shop) {
                holder.sellerView.setText(R.string.ziyingfahuo);
                holder.sellerView.setBackgroundColor(0xffff5555);
            } else {
                holder.sellerView.setText((product.seller_shop_name.length() > 6 ? product.seller_shop_name
                        .substring(0, 6) : product.seller_shop_name) + context.getString(R.string.shangpufahuo));
                holder.sellerView.setBackgroundColor(0xff888888);
            }
            holder.sellerView.setVisibility(View.VISIBLE);
        } else {
            holder.sellerView.setVisibility(View.GONE);
        }

        // Exactly one of the two tags is visible: second_charge shows its own tag, and otherwise
        // the tag carrying the colored text built in the holder is shown.
        if (product.second_charge) {
            holder.tv_tag_second_charge.setVisibility(View.VISIBLE);
            holder.tv_tag_yuji_daozhang.setVisibility(View.GONE);
        } else {
            holder.tv_tag_second_charge.setVisibility(View.GONE);
            holder.tv_tag_yuji_daozhang.setVisibility(View.VISIBLE);
        }

        holder.priceView.setText("￥" + String.valueOf(product.product_price));

        double discount = product.product_discount_info;
        // Shown only for values strictly between 0 and 10 and when trade_mode is not 22. For
        // example, 8.5 displays as 8.5 followed by R.string.zhe, while 0 or 10 hides the view.
        if (product.trade_mode != 22 && discount > 0 && discount < 10) {
            holder.discountView.setText(discount + context.getString(R.string.zhe));
            holder.discountView.setVisibility(View.VISIBLE);
        } else {
            holder.discountView.setVisibility(View.GONE);
        }

        if (product.red_envelope_usable) {
            holder.tv_tag_can_use_redpack.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_can_use_redpack.setVisibility(View.GONE);
        }


        double sdcDiscount = product.sdc_max_discount_info;
        // Uses the same 0-to-10 range check as the discount, but without the trade_mode condition.
        // The text is wrapped in parentheses around R.string.houxudaichong, the value and
        // R.string.zhe.
        if (sdcDiscount > 0 && sdcDiscount < 10) {
            String s = "(" + context.getString(R.string.houxudaichong) + sdcDiscount + context.getString(R.string.zhe) + ")";
            holder.sdcDiscountInfoView.setText(s);
            holder.sdcDiscountInfoView.setVisibility(View.VISIBLE);
        } else {
            holder.sdcDiscountInfoView.setVisibility(View.GONE);
        }

        // The badge drawable depends on self_shop: product_tips_tuijian when it is true,
        // product_tips_tuiguang otherwise.
        if (product.is_cheapest_product) {
            holder.productTips.setVisibility(View.VISIBLE);
            holder.productTips.setImageResource(product.self_shop ? R.drawable.product_tips_tuijian :
                    R.drawable.product_tips_tuiguang);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the cell layout stays the
            // same whether or not a product gets a badge.
            holder.productTips.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.item_content)
        LinearLayout itemContent;
        @Bind(R.id.image_view)
        SimpleDraweeView imageView;
        @Bind(R.id.sub_type_icon_view)
        SimpleDraweeView iconView;
        @Bind(R.id.tv_channel_name)
        TextView tv_channel_name;

        @Bind(R.id.title_view)
        TextView titleView;

        @Bind(R.id.tv_tag_second_charge)
        TextView tv_tag_second_charge;
        @Bind(R.id.tv_tag_yuji_daozhang)
        TextView tv_tag_yuji_daozhang;
        @Bind(R.id.tv_tag_can_use_redpack)
        TextView tv_tag_can_use_redpack;

        @Bind(R.id.price_view)
        TextView priceView;

        @Bind(R.id.discount_view)
        TextView discountView;

        @Bind(R.id.seller_view)
        TextView sellerView;

        @Bind(R.id.sdc_discount)
        TextView sdcDiscountInfoView;

        @Bind(R.id.product_tips)
        ImageView productTips;

        public ViewHolder(View view) {
            // Must run first, because the fields stay null until binding and the text set at the
            // end of the constructor needs tv_tag_yuji_daozhang.
            ButterKnife.bind(this, view);
            // Builds one text from three string resources colored gray, red and gray. The text
            // does not depend on a product, so it is set once per holder. The strings come from
            // the application instance rather than the adapter's context.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString yuji = new SpannableString(FendedexApplication.getInstance().getString(R.string.yuji));
            yuji.setSpan(new ForegroundColorSpan(0xff888888), 0, yuji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(yuji);

            SpannableString daozhangshijian = new SpannableString(FendedexApplication.getInstance().getString(R.string.yuji_daozhang_shijian));
            daozhangshijian.setSpan(new ForegroundColorSpan(0xffff5555), 0, daozhangshijian.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(daozhangshijian);

            SpannableString daozhang = new SpannableString(FendedexApplication.getInstance().getString(R.string.daozhang));
            daozhang.setSpan(new ForegroundColorSpan(0xff888888), 0, daozhang.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(daozhang);

            tv_tag_yuji_daozhang.setText(builder);
        }
    }
}
