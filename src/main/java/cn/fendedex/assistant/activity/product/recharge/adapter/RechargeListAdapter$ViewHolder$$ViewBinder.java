/*
 * Fills a RechargeListAdapter.ViewHolder from one row view. bind finds seventeen required child
 * views under source and casts each into the holder field named in its quoted description. unbind
 * sets those seventeen fields back to null. No click handlers are attached, so the holder only
 * gains view references. If an id is missing from the row layout, or a view has the wrong type,
 * binding stops there with an error that names the field.
 */
package cn.fendedex.assistant.activity.product.recharge.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.fendedex.assistant.R;

/**
 * The binding ButterKnife's processor writes for RechargeListAdapter.ViewHolder's @Bind fields
 * (annotation processing is off in this build, so it is kept in the sources like the other
 * $$ViewBinder classes).
 */
public class RechargeListAdapter$ViewHolder$$ViewBinder<T extends RechargeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the row view, so every id must exist inside that one row.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    // The field names do not always follow the ids, as with sub_type_icon_view stored as iconView.
    // The quoted description is what names the field in an error.
    view = finder.findRequiredView(source, R.id.sub_type_icon_view, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.sub_type_icon_view, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.shop_credible_layout, "field 'shopCredibleLayout'");
    target.shopCredibleLayout = finder.castView(view, R.id.shop_credible_layout, "field 'shopCredibleLayout'");
    // flags_fix_shop_credible_layout is held as fixGridShopCredibleLayout, separately from
    // shop_credible_layout above.
    view = finder.findRequiredView(source, R.id.flags_fix_shop_credible_layout, "field 'fixGridShopCredibleLayout'");
    target.fixGridShopCredibleLayout = finder.castView(view, R.id.flags_fix_shop_credible_layout, "field 'fixGridShopCredibleLayout'");
    view = finder.findRequiredView(source, R.id.price_view, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price_view, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.turn_over_view, "field 'turnOverView'");
    target.turnOverView = finder.castView(view, R.id.turn_over_view, "field 'turnOverView'");
    view = finder.findRequiredView(source, R.id.discount_view, "field 'discountView'");
    target.discountView = finder.castView(view, R.id.discount_view, "field 'discountView'");
    view = finder.findRequiredView(source, R.id.product_tips, "field 'productTips'");
    target.productTips = finder.castView(view, R.id.product_tips, "field 'productTips'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.seller_view, "field 'sellerView'");
    target.sellerView = finder.castView(view, R.id.seller_view, "field 'sellerView'");
    // The four tag views and the channel name keep their ids as their field names.
    view = finder.findRequiredView(source, R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'");
    target.tv_tag_can_use_redpack = finder.castView(view, R.id.tv_tag_can_use_redpack, "field 'tv_tag_can_use_redpack'");
    view = finder.findRequiredView(source, R.id.tv_tag_can_draw_redpack, "field 'tv_tag_can_draw_redpack'");
    target.tv_tag_can_draw_redpack = finder.castView(view, R.id.tv_tag_can_draw_redpack, "field 'tv_tag_can_draw_redpack'");
    view = finder.findRequiredView(source, R.id.tv_channel_name, "field 'tv_channel_name'");
    target.tv_channel_name = finder.castView(view, R.id.tv_channel_name, "field 'tv_channel_name'");
    view = finder.findRequiredView(source, R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'");
    target.tv_tag_second_charge = finder.castView(view, R.id.tv_tag_second_charge, "field 'tv_tag_second_charge'");
    view = finder.findRequiredView(source, R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'");
    target.tv_tag_yuji_daozhang = finder.castView(view, R.id.tv_tag_yuji_daozhang, "field 'tv_tag_yuji_daozhang'");
    // sdc_discount is held as sdcDiscountInfoView, the last of the seventeen lookups.
    view = finder.findRequiredView(source, R.id.sdc_discount, "field 'sdcDiscountInfoView'");
    target.sdcDiscountInfoView = finder.castView(view, R.id.sdc_discount, "field 'sdcDiscountInfoView'");
  }

  /**
   * Clears the same seventeen fields bind set, so the holder stops referring to the row's child
   * views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.iconView = null;
    target.titleView = null;
    target.shopCredibleLayout = null;
    target.fixGridShopCredibleLayout = null;
    target.priceView = null;
    target.turnOverView = null;
    target.discountView = null;
    target.productTips = null;
    target.itemContent = null;
    target.sellerView = null;
    target.tv_tag_can_use_redpack = null;
    target.tv_tag_can_draw_redpack = null;
    target.tv_channel_name = null;
    target.tv_tag_second_charge = null;
    target.tv_tag_yuji_daozhang = null;
    target.sdcDiscountInfoView = null;
  }
}
