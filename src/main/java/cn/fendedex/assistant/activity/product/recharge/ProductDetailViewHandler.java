/*
 * Renders the shared product summary block of a detail screen: image, title, zone, seller badge,
 * tags, price and discounts. The constructor binds the annotated fields inside the given item
 * view, builds the fixed three-part arrival-time tag and wires the take-envelope button. After
 * that, bindProduct can be called again and again, once per product shown, and it sets each view's
 * text and visibility from that product. sourceType, the product type id passed in, decides
 * whether the seller badge and the sdc discount apply.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.app.Activity;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProductDetailViewHandler {

    // 领取红包的请求码
    public static final int REDPACKET_REQUEST_CODE = 0;

    /**
     * sourceType is compared with "5" and "4" in bindProduct; the fields below it hold the last
     * bound product's id and prices.
     */
    String sourceType;
    String productId;
    double productPrice;
    double sellPrice;

    @Bind(R.id.product_img)
    SimpleDraweeView iv;
    @Bind(R.id.product_name)
    TextView tvProductName;
    @Bind(R.id.product_server)
    TextView tvProductServer;
    @Bind(R.id.seller_view)
    TextView sellerView;

    // tag
    @Bind(R.id.tv_tag_second_charge)
    TextView tv_tag_second_charge;
    @Bind(R.id.tv_tag_yuji_daozhang)
    TextView tv_tag_yuji_daozhang;
    @Bind(R.id.tv_tag_can_draw_redpack)
    TextView tv_tag_can_draw_redpack;
    @Bind(R.id.tv_tag_can_use_redpack)
    TextView tv_tag_can_use_redpack;

    @Bind(R.id.price_view)
    TextView tvProductPrice;

    // 折扣
    @Bind(R.id.discount_view)
    TextView tvProductDiscount;
    // sdc 折扣
    @Bind(R.id.sdc_discount)
    TextView tvProductSdcDiscount;
    // 获取红包
    @Bind(R.id.take_redenvelope_btn)
    TextView takeRedenvelopeBtn;

    public ProductDetailViewHandler(Activity activity, View itemView, String productTypeId) {
        sourceType = productTypeId;
        ButterKnife.bind(this, itemView);

        // The tag text is three string resources joined together, the outer two in one colour and
        // the middle one in another; EXCLUSIVE_EXCLUSIVE keeps text inserted later at a span's
        // edges from taking its colour.
        SpannableStringBuilder style =new SpannableStringBuilder();
        String text1 = activity.getString(R.string.yuji);
        SpannableString spannable1 = new SpannableString(text1);
        spannable1.setSpan(new ForegroundColorSpan(0xFF888888),0,spannable1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(spannable1);

        String text2 = activity.getString(R.string.yuji_daozhang_shijian);
        SpannableString spannable2 = new SpannableString(text2);
        spannable2.setSpan(new ForegroundColorSpan(0xFFFF5555),0,spannable2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(spannable2);

        String text3 = activity.getString(R.string.daozhang);
        SpannableString spannable3 = new SpannableString(text3);
        spannable3.setSpan(new ForegroundColorSpan(0xFF888888),0,spannable3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.append(spannable3);

        tv_tag_yuji_daozhang.setText(style);
        // 获取红包按钮点击
        takeRedenvelopeBtn.setOnClickListener(new RedpackClickListener(this, activity));
    }

    /**
     * Branches below set visibility both ways because the same views are rebound when another
     * product is shown, so a view hidden for one product must be made visible again for the next.
     */
    public void bindProduct(Activity activity, ProductInfoModel product) {
        productId = product.product_id;
        productPrice = product.product_price;
        sellPrice = product.sell_price;
        if (product.game_pic != null) {
            iv.setImageURI(Uri.parse(product.game_pic));
        }

        tvProductName.setText(product.product_title);
        // An empty server name falls back to the all-area text, giving area_service, a full-width
        // colon, the subtype, a slash, then the zone.
        String zoneSeverName = (TextUtils.isEmpty(product.server_name)) ? activity.getString(R.string.all_area_can_use) : product.server_name;
        tvProductServer.setText(activity.getString(R.string.area_service) + "：" + product.product_subtype_name + "/" + zoneSeverName);

        if (StringUtils.isNotEmpty(product.seller_shop_name))
            sellerView.setText(activity.getString(R.string.shop_name) + ": " + product.seller_shop_name);
        else
            sellerView.setVisibility(View.GONE);

        // This sets the final state of sellerView and replaces whatever the lines above set: a
        // seller badge appears only for source types other than "5" that have a shop name.
        if (!"5".equals(sourceType) && StringUtils.isNotEmpty(product.seller_shop_name)) {
            if (product.self_shop) {
                sellerView.setText(R.string.ziyingfahuo);
                sellerView.setBackgroundColor(0xFFFF5555);
            } else {
                // Shop names longer than six characters are cut to their first six; e.g. a
                // nine-character name keeps characters 0 to 5 before the shop suffix is added.
                String shopName = (product.seller_shop_name.length() > 6) ? product.seller_shop_name.substring(0, 6) : product.seller_shop_name;
                sellerView.setText(shopName + activity.getString(R.string.shangpufahuo));
                sellerView.setBackgroundColor(0xFF888888);
            }
            sellerView.setVisibility(View.VISIBLE);
        } else {
            sellerView.setVisibility(View.GONE);
        }

        if (product.second_charge) {
            tv_tag_second_charge.setVisibility(View.VISIBLE);
            tv_tag_yuji_daozhang.setVisibility(View.GONE);
        } else {
            tv_tag_second_charge.setVisibility(View.GONE);
            tv_tag_yuji_daozhang.setVisibility(View.VISIBLE);
        }
        // 处理可领取红包相关的部分
        if (product.enable_redenvelope) {
            // 订单中有可领取的红包
            tv_tag_can_draw_redpack.setVisibility(View.VISIBLE);
            // A product that already holds its envelope keeps the can-draw tag but loses the take
            // button.
            if (product.alread_take_envelope) {
                // 已领取红包
                takeRedenvelopeBtn.setVisibility(View.GONE);
            } else {
                // 未领取红包
                takeRedenvelopeBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // 订单中无可领取的红包
            tv_tag_can_draw_redpack.setVisibility(View.GONE);
            takeRedenvelopeBtn.setVisibility(View.GONE);
        }

        // 价格显示
        tvProductPrice.setText("￥" + StringUtils.formatNumber(product.product_price));
        // 折扣信息
        if (product.trade_mode != 22 && product.product_discount_info > 0 && product.product_discount_info < 10) {
            // Reached only for trade modes other than 22 with a discount strictly between 0 and
            // 10; e.g. 8.5 is shown with the zhe suffix, while 0 or 10 hides the view.
            tvProductDiscount.setVisibility(View.VISIBLE);
            tvProductDiscount.setText(StringUtils.formatNumber(product.product_discount_info) + activity.getString(R.string.zhe));
        } else {
            tvProductDiscount.setVisibility(View.GONE);
        }

        // 处理是否可以使用红包
        if (product.red_envelope_usable) {
            // 可以使用红包
            tv_tag_can_use_redpack.setVisibility(View.VISIBLE);
        } else {
            // 不可以使用红包
            tv_tag_can_use_redpack.setVisibility(View.GONE);
        }

        // sdc 折扣，仅类型 4 显示
        if ("4".equals(sourceType)) {
            double sdcMaxDiscount = product.sdc_max_discount_info;
            // Same open range as the plain discount, so 0, 10 and anything outside them hide the
            // sdc text.
            if (sdcMaxDiscount > 0 && sdcMaxDiscount < 10) {
                tvProductSdcDiscount.setText("(" + activity.getString(R.string.houxudaichong) + StringUtils.formatNumber(sdcMaxDiscount) + activity.getString(R.string.zhe_qi) + ")");
                tvProductSdcDiscount.setVisibility(View.VISIBLE);
            } else {
                tvProductSdcDiscount.setVisibility(View.GONE);
            }
        } else {
            // 其他类型隐藏 sdc 折扣
            tvProductSdcDiscount.setVisibility(View.GONE);
        }
    }
}
