/*
 * Renders one row per recharge product: title and logo, channel icon and name, seller label,
 * arrival tags, seven-day turnover, seller credibility icons, price, discount and a badge for the
 * cheapest product. Rows are recycled through a ViewHolder kept in the row's tag. Every optional
 * element is explicitly shown or hidden on each bind, so a reused row keeps nothing from its
 * previous product. The holder builds the three-color text of tv_tag_yuji_daozhang once, and
 * getView only toggles its visibility.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.FixGridLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/*充值*/
public class RechargeListAdapter extends BaseAdapter {

    private List<ProductInfoModel> productList;
    private Context context;
    private LayoutInflater inflater;

    public RechargeListAdapter(Context context, List<ProductInfoModel> productList) {
        this.context = context;
        this.productList = productList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getProduct return the same entry; getProduct gives callers the typed model
        // without a cast.
        return getProduct(position);
    }

    public ProductInfoModel getProduct(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // A new holder binds its fields and builds the colored tag text, so that work runs
            // only when a row is first inflated, not on each reuse.
            convertView = inflater.inflate(R.layout.recharge_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductInfoModel model = productList.get(position);

        //游戏名
        holder.titleView.setText(StringUtils.formatTitle(model.product_title));
        //游戏Logo
        if (model.game_pic != null) {
            // When game_pic is null the image is cleared, so a recycled row does not keep its
            // previous logo.
            holder.imageView.setImageURI(Uri.parse(model.game_pic));
        } else {
            holder.imageView.setImageURI((Uri) null);
        }

        holder.iconView.setImageURI(Uri.parse(model.channel_icon_url));
        if(model.channel_name!=null){
            // Every occurrence of the kehuduan string resource is removed from the channel name
            // before it is shown.
            holder.tv_channel_name.setText(model.channel_name.replace(context.getString(R.string.kehuduan),""));
            holder.tv_channel_name.setVisibility(View.VISIBLE);
        }else{
            holder.tv_channel_name.setVisibility(View.GONE);
        }

        //商家名称、自营发货
        if (StringUtils.isNotEmpty(model.seller_shop_name)) {
            // When self_shop is set, a fixed label on a red background is shown whatever the shop
            // name is; the name then only decides whether the label appears.
            if (model.self_shop) {
                holder.sellerView.setText(R.string.ziyingfahuo);
                holder.sellerView.setBackgroundColor(0xffff5555);
            } else {
                // Longer names are cut to six characters: a ten-character name keeps characters 0
                // to 5, and then the shangpufahuo suffix is appended.
                String shopName = model.seller_shop_name.length() > 6 ? model.seller_shop_name.substring(0, 6) : model.seller_shop_name;
                holder.sellerView.setText(shopName + context.getString(R.string.shangpufahuo));
                holder.sellerView.setBackgroundColor(0xff888888);
            }
            holder.sellerView.setVisibility(View.VISIBLE);
        } else {
            holder.sellerView.setVisibility(View.GONE);
        }

        //即时到账，预计到账时间
        if(model.second_charge){
            holder.tv_tag_second_charge.setVisibility(View.VISIBLE);
            holder.tv_tag_yuji_daozhang.setVisibility(View.GONE);
        }else{
            holder.tv_tag_second_charge.setVisibility(View.GONE);
            holder.tv_tag_yuji_daozhang.setVisibility(View.VISIBLE);
        }

        //可领红包
        if (model.enable_redenvelope) {
            holder.tv_tag_can_draw_redpack.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_can_draw_redpack.setVisibility(View.GONE);

        }

        //七天交易量
        if (model.turnover > 0) {
            holder.turnOverView.setText(context.getString(R.string.seven_day_turnover) + "：" + model.turnover + "%");
        } else if (model.turnover == -1) {
            holder.turnOverView.setText(context.getString(R.string.seven_day_turnover) + "："
                    + context.getString(R.string.no_data));
        } else {
            holder.turnOverView.setText(R.string.seven_day_no_deal);
        }

        //商品卖家的信用图标列表
        List<String> shopCredibleImgs = model.shop_credible_imgs;

        // Credibility icons appear only when self_shop is false and at least one icon URL is
        // present.
        if (!model.self_shop && shopCredibleImgs != null && shopCredibleImgs.size() > 0) {
            // The grid is emptied first because a recycled row still holds the icons of its
            // earlier product; without this step the icons would pile up.
            holder.fixGridShopCredibleLayout.removeAllViews();
            holder.fixGridShopCredibleLayout.setCellHeight(AppHelper.dpToPx(12));
            holder.fixGridShopCredibleLayout.setCellWidth(AppHelper.dpToPx(14));
            // One icon view is inflated per URL, in list order, into cells 12 dp high and 14 dp
            // wide.
            for (int i = 0; i < shopCredibleImgs.size(); i++) {
                View v = inflater.inflate(R.layout.flag_shop_credible_view,null);
                SimpleDraweeView shopCredibleImageView = (SimpleDraweeView) v.findViewById(R.id.flag_shop_credible_image_view);
                shopCredibleImageView.setImageURI(Uri.parse(shopCredibleImgs.get(i)));
                holder.fixGridShopCredibleLayout.addView(v);
            }
            holder.shopCredibleLayout.setVisibility(View.VISIBLE);
        }else{
            holder.shopCredibleLayout.setVisibility(View.GONE);
        }

        //显示当前商品的价格
        holder.priceView.setText("￥" + StringUtils.formatNumber(model.product_price));

        //折扣容器
        double discount = model.product_discount_info;
        // The discount shows only when trade_mode is not 22 and the value lies strictly between 0
        // and 10: 8.5 is shown, while 0 and 10 hide it.
        if (model.trade_mode != 22 && discount > 0 && discount < 10) {
            holder.discountView.setText(StringUtils.formatNumber(discount) + context.getString(R.string.zhe));
            holder.discountView.setVisibility(View.VISIBLE);
        } else {
            holder.discountView.setVisibility(View.GONE);
        }

        //可用红包
        if (model.red_envelope_usable) {
            holder.tv_tag_can_use_redpack.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_can_use_redpack.setVisibility(View.GONE);
        }


        //显示连冲优惠信息
        double sdcMaxDiscount = model.sdc_max_discount_info;
        // This uses the same open range as the discount: a value strictly between 0 and 10 shows a
        // fixed note, and anything else hides it.
        if (sdcMaxDiscount > 0 && sdcMaxDiscount < 10) {
            holder.sdcDiscountInfoView.setText("(后续充值有优惠)");
            holder.sdcDiscountInfoView.setVisibility(View.VISIBLE);
        } else {
            holder.sdcDiscountInfoView.setVisibility(View.GONE);
        }

        //商品是否最便宜
        if (model.is_cheapest_product) {
            holder.productTips.setVisibility(View.VISIBLE);
            // The badge image depends on self_shop, and the row background switches to the light
            // pink selector.
            holder.productTips.setImageResource(model.self_shop ? R.drawable.product_tips_tuijian : R.drawable.product_tips_tuiguang);
            holder.itemContent.setBackgroundResource(R.drawable.layout_bg_light_pink_selector);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space reserved when the product is not
            // the cheapest.
            holder.productTips.setVisibility(View.INVISIBLE);
            holder.itemContent.setBackgroundResource(R.drawable.layout_button_selector);

        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.image_view)
        SimpleDraweeView imageView;

        @Bind(R.id.sub_type_icon_view)
        SimpleDraweeView iconView;

        @Bind(R.id.title_view)
        TextView titleView;

        @Bind(R.id.shop_credible_layout)
        LinearLayout shopCredibleLayout;

        @Bind(R.id.flags_fix_shop_credible_layout)
        FixGridLayout fixGridShopCredibleLayout;


        @Bind(R.id.price_view)
        TextView priceView;

        @Bind(R.id.turn_over_view)
        TextView turnOverView;

        @Bind(R.id.discount_view)
        TextView discountView;

        @Bind(R.id.product_tips)
        ImageView productTips;

        @Bind(R.id.item_content)
        LinearLayout itemContent;

        @Bind(R.id.seller_view)
        TextView sellerView;

        @Bind(R.id.tv_tag_can_use_redpack)
        TextView tv_tag_can_use_redpack;

        @Bind(R.id.tv_tag_can_draw_redpack)
        TextView tv_tag_can_draw_redpack;

        @Bind(R.id.tv_channel_name)
        TextView tv_channel_name;

        @Bind(R.id.tv_tag_second_charge)
        TextView tv_tag_second_charge;

        @Bind(R.id.tv_tag_yuji_daozhang)
        TextView tv_tag_yuji_daozhang;

        @Bind(R.id.sdc_discount)
        TextView sdcDiscountInfoView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // The tag text is built from three string resources colored grey, red and grey, and
            // each color spans its whole segment. The strings come from the application instance,
            // not from the row's context.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString greyStart = new SpannableString(FendedexApplication.getInstance().getString(R.string.yuji));
            greyStart.setSpan(new ForegroundColorSpan(0xff888888), 0, greyStart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(greyStart);

            SpannableString red = new SpannableString(FendedexApplication.getInstance().getString(R.string.yuji_daozhang_shijian));
            red.setSpan(new ForegroundColorSpan(0xffff5555), 0, red.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(red);

            SpannableString greyEnd = new SpannableString(FendedexApplication.getInstance().getString(R.string.daozhang));
            greyEnd.setSpan(new ForegroundColorSpan(0xff888888), 0, greyEnd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(greyEnd);

            tv_tag_yuji_daozhang.setText(builder);
        }
    }
}
